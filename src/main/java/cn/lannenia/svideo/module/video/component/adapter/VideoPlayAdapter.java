/*
 * Drives a RecyclerView of VideoBean items that mixes playable videos with two kinds of video ads.
 * getItemViewType picks the row kind from the item's type and ad source, and onCreateViewHolder
 * inflates the matching holder. onBindViewHolder then routes to bindVideo, bindTtAd or loadKmAd,
 * or to updatePraise for a payload on a plain video row. Loaded ads and fetched play URLs are
 * written back onto the VideoBean, so later binds reuse them. The host reports the visible
 * position through setCurrentPosition, receives playback, praise and ad events through
 * ActionListener, and calls releasePlayers to stop every player the adapter has bound.
 */
package cn.lannenia.svideo.module.video.component.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.etouch.logger.Logger;
import cn.lannenia.svideo.R;
import cn.lannenia.svideo.advert.kuaima.ETKuaiMaAd;
import cn.lannenia.svideo.advert.kuaima.ETKuaiMaAdData;
import cn.lannenia.svideo.advert.kuaima.ETKuaiMaAdListener;
import cn.lannenia.svideo.common.ui.AppBaseActivity;
import cn.lannenia.svideo.module.video.component.widget.VideoPlayView;
import cn.lannenia.svideo.module.video.component.widget.videoheart.HeartRelativeLayout;
import cn.lannenia.svideo.module.video.model.bean.VideoBean;
import cn.lannenia.svideo.module.video.model.bean.VideoPathBean;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.wowo.merchant.AdConstants;
import com.wowo.merchant.BaseRecyclerAdapter;
import com.wowo.merchant.BaseViewHolder;
import com.wowo.merchant.CountDownHelper;
import com.wowo.merchant.DataCallback;
import com.wowo.merchant.DrawAdLoader;
import com.wowo.merchant.ImageLoadConfig;
import com.wowo.merchant.ImageLoader;
import com.wowo.merchant.NumberFormatUtil;
import com.wowo.merchant.StringUtil;
import com.wowo.merchant.VideoModel;
import com.wowo.merchant.VideoScaleType;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayAdapter extends BaseRecyclerAdapter<VideoBean> {
    /**
     * The first full bind of a plain video holder adds it here, so releasePlayers can reach every
     * player created.
     */
    private List<VideoPlayHolder> holders = new ArrayList<>();
    /**
     * One draw-ad loader shared by every toutiao row, including kuaima rows that fall back to it.
     */
    private DrawAdLoader adLoader;

    /**
     * Shared by every VideoPlayHolder for play-path requests. releasePlayers cancels whatever is
     * still pending.
     */
    private VideoModel mVideoModel = new VideoModel();

    /**
     * The position the host reports as on screen. When a fetched path arrives it is compared with
     * the holder's adapter position.
     */
    private int currentPosition;

    /**
     * May stay null. Every call site checks it before use.
     */
    private ActionListener actionListener;

    /**
     * Ad binding casts the context to AppBaseActivity, so the adapter must be built with one
     * whenever ad rows can appear.
     */
    public VideoPlayAdapter(Context context) {
        super(context);
        this.adLoader = new DrawAdLoader(context);
    }

    /**
     * Setting this does not start or switch playback. It is read only when a fetched path arrives.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Stops and releases each player in holders, then cancels pending path requests. An exception
     * from any step is logged and ends the remaining steps. The list itself is kept.
     */
    public void releasePlayers() {
        try {
            for (VideoPlayHolder holder : holders) {
                holder.mVideoView.stopPlayback();
                holder.mVideoView.release();
            }
            mVideoModel.cancelRequests();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    // 256: normal video, 257: toutiao draw ad, 258: kuaima video ad
    @Override
    public int getItemViewType(int position) {
        // The order of checks matters. feed_item_type "video" wins over any ad source, then
        // "toutiao" is tested, then "liyue". A null item or an unknown source gives 256. Example:
        // type "ad" with source "liyue" returns 258, while type "video" with the same source
        // returns 256.
        VideoBean item = getDataList().get(position);
        if (item != null) {
            String itemType = item.feed_item_type;
            String adSource = "";
            if (item.ad_config != null) {
                adSource = item.ad_config.source;
            }
            if (StringUtil.equals(itemType, "video")) {
                return 256;
            }
            if (StringUtil.equals(adSource, "toutiao")) {
                return 257;
            }
            if (StringUtil.equals(adSource, "liyue")) {
                return 258;
            }
        }
        return 256;
    }

    /**
     * With a payload, ad rows still rebind fully, while a plain video row only refreshes praise.
     * That path casts the first payload to int, so payloads sent to video rows must be Integer
     * values such as 273.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The type is recomputed from the current item, and the holder casts below rely on it
        // matching the type the holder was created for.
        int viewType = getItemViewType(position);
        if (!payloads.isEmpty()) {
            if (viewType == 257) {
                bindTtAd((VideoTtAdHolder) holder, getDataList().get(position), position);
            } else if (viewType == 258) {
                loadKmAd((VideoKmAdHolder) holder, getDataList().get(position), position);
            } else {
                updatePraise((VideoPlayHolder) holder, getDataList().get(position), position, (int) payloads.get(0));
            }
        } else {
            if (viewType == 257) {
                bindTtAd((VideoTtAdHolder) holder, getDataList().get(position), position);
            } else if (viewType == 258) {
                loadKmAd((VideoKmAdHolder) holder, getDataList().get(position), position);
            } else {
                bindVideo((VideoPlayHolder) holder, getDataList().get(position), position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own layout. Any type other than 257 or 258 gets the plain video
        // row.
        if (viewType == 257) {
            return new VideoTtAdHolder(mLayoutInflater.inflate(R.layout.item_video_tt_ad_view, parent, false), mOnItemClickListener);
        } else if (viewType == 258) {
            return new VideoKmAdHolder(mLayoutInflater.inflate(R.layout.item_video_km_ad_view, parent, false), mOnItemClickListener);
        }
        return new VideoPlayHolder(mLayoutInflater.inflate(R.layout.item_video_play_view, parent, false), mOnItemClickListener);
    }

    /**
     * Fills a kuaima row from bean.mETKuaiMaAdData, always reading the first ad, its first
     * creative and that creative's first media file. A missing element anywhere throws and is
     * logged by the outer catch, leaving the views set so far in place.
     */
    private void showKmAd(final VideoKmAdHolder kmHolder, final VideoBean bean) {
        try {
            final ETKuaiMaAdData adData = bean.mETKuaiMaAdData;
            kmHolder.mAdTitleTxt.setText(adData.kuaiMaVideoData.ads.get(0).inline.title);
            kmHolder.mTitleTxt.setText(adData.kuaiMaVideoData.ads.get(0).inline.desc);
            kmHolder.mVideoView.setVideoPath(adData.kuaiMaVideoData.ads.get(0).inline.creatives.get(0).linear.media_files.get(0).media.url);
            if (StringUtil.isNull(adData.source_icon)) {
                kmHolder.mAdIconImg.setVisibility(View.GONE);
            } else {
                kmHolder.mAdIconImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(mContext, kmHolder.mAdIconImg, adData.source_icon, new ImageLoadConfig.Options(-1, -1));
            }
            // The creative's button text is used when present; otherwise the label comes from a
            // string resource.
            kmHolder.mAdActionTxt.setText(StringUtil.isNull(adData.kuaiMaVideoData.ads.get(0).inline.creatives.get(0).linear.click_btn_content) ?
                    mContext.getResources().getString(R.string.today_detail_txt) :
                    adData.kuaiMaVideoData.ads.get(0).inline.creatives.get(0).linear.click_btn_content);
            // video_type 2 gets a cropped, full-bleed player and cover. Any other value fits the
            // video inside the view.
            if (adData.video_type == 2) {
                kmHolder.mVideoView.setScaleType(VideoScaleType.CENTER_CROP);
                kmHolder.mVideoView.loadCover(adData.kuaiMaVideoData.ads.get(0).inline.cover, ImageView.ScaleType.CENTER_CROP, true);
            } else {
                kmHolder.mVideoView.setScaleType(VideoScaleType.FIT_CENTER);
                kmHolder.mVideoView.loadCover(adData.kuaiMaVideoData.ads.get(0).inline.cover, ImageView.ScaleType.FIT_CENTER, true);
            }

            kmHolder.mAdActionTxt.setVisibility(View.VISIBLE);
            kmHolder.mAdTitleTxt.setVisibility(View.VISIBLE);
            // The draw-ad container is hidden because this row plays the kuaima video in its own
            // player.
            kmHolder.mVideoAdLayout.setVisibility(View.GONE);
            kmHolder.mVideoBottomView.setVisibility(View.VISIBLE);
            kmHolder.mAdActionTxt.setBackgroundResource(R.drawable.shape_video_ad_btn_bg);
            // Re-arms VideoKmAdHolder.startCountdown for the ad just shown.
            kmHolder.canStartCountdown = true;

            kmHolder.mAdActionTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adData.onClicked(false);
                }
            });

            // report playback events (200 start, 201 progress, 205 complete) to the ad tracker
            kmHolder.mVideoView.setVideoPlayListener(new VideoPlayView.OnVideoPlayListener() {
                @Override
                public void onVideoStart() {
                    try {
                        // Start reports zero progress and zero duration.
                        adData.onTongjiTrack(System.currentTimeMillis(), 200, 0.0f, 0);
                    } catch (Exception e) {
                        Logger.e(e.getMessage());
                    }
                }

                @Override
                public void onVideoPause() {
                    try {
                        // Progress is the fraction played, and duration is in whole seconds by
                        // integer division. At 3000 of 15000 ms this sends 0.2 and 15.
                        float progress = (float) kmHolder.mVideoView.getCurrentPosition() / kmHolder.mVideoView.getDuration();
                        adData.onTongjiTrack(System.currentTimeMillis(), 201, progress, kmHolder.mVideoView.getDuration() / 1000);
                    } catch (Exception e) {
                        Logger.e(e.getMessage());
                    }
                }

                @Override
                public void onVideoStop() {
                    try {
                        float progress = (float) kmHolder.mVideoView.getCurrentPosition() / kmHolder.mVideoView.getDuration();
                        // Stop sends the same event code and figures as pause.
                        adData.onTongjiTrack(System.currentTimeMillis(), 201, progress, kmHolder.mVideoView.getDuration() / 1000);
                    } catch (Exception e) {
                        Logger.e(e.getMessage());
                    }
                }

                @Override
                public void onVideoComplete() {
                    try {
                        // Completion always reports full progress, 1.0.
                        adData.onTongjiTrack(System.currentTimeMillis(), 205, 1.0f, kmHolder.mVideoView.getDuration() / 1000);
                    } catch (Exception e) {
                        Logger.e(e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Prepares a kuaima row for touch and playback, then shows the cached ad or requests one. Rows
     * without ad_config are left untouched. A single tap toggles playback, and double-click is
     * switched off on the heart layout.
     */
    private void loadKmAd(final VideoKmAdHolder kmHolder, final VideoBean bean, int position) {
        if (kmHolder != null && bean != null && bean.ad_config != null) {
            kmHolder.mHeartLayout.setEnableDoubleClick(false);
            kmHolder.mHeartLayout.setTouchListener(new KmAdTouchListener(bean, kmHolder));
            kmHolder.mVideoView.setHideProgress(true);
            kmHolder.mVideoView.setRepeatMode(0);
            if (StringUtil.equals(bean.ad_config.source, "liyue")) {
                // A bean that already holds ad data is shown without a new request, so scrolling
                // back does not reload it.
                if (bean.mETKuaiMaAdData != null) {
                    showKmAd(kmHolder, bean);
                } else {
                    if (!StringUtil.equals(bean.ad_config.source, "liyue")) {
                        bean.ad_config.source = "liyue";
                        bean.ad_config.ad_id = AdConstants.KUAIMA_VIDEO_AD_ID;
                    }
                    // An empty ad id is replaced by the default kuaima video id before loading.
                    if (StringUtil.isNull(bean.ad_config.ad_id)) {
                        bean.ad_config.ad_id = AdConstants.KUAIMA_VIDEO_AD_ID;
                    }
                    // The context must be an AppBaseActivity, or this cast throws.
                    final ETKuaiMaAd kuaiMaAd = new ETKuaiMaAd((AppBaseActivity) mContext, bean.ad_config.source, bean.ad_config.ad_id, new ETKuaiMaAdListener() {
                        @Override
                        public void onADLoaded(List<ETKuaiMaAdData> dataList) {
                            if (dataList != null && !dataList.isEmpty()) {
                                // Only the first ad of a batch is kept, and it is stored on the
                                // bean for later binds. A null or empty list leaves the row as it
                                // was.
                                bean.mETKuaiMaAdData = dataList.get(0);
                                showKmAd(kmHolder, bean);
                            }
                        }

                        @Override
                        public void onNoAD() {
                            Logger.d("There is no kuai ma ad, so use tou tiao ad now!");
                            // When no kuaima ad is available, the same holder shows a toutiao draw
                            // ad instead.
                            bindTtAdFallback(kmHolder, bean);
                        }
                    });
                    kuaiMaAd.loadAD();
                }
            }
        }
    }

    /**
     * Rebinds a plain video row in this order: reset the one-shot error retry, set or fetch the
     * play URL, choose crop mode and cover, then fill praise and title. The listeners are
     * recreated on each bind so that taps refer to the current bean.
     */
    private void bindVideo(final VideoPlayHolder holder, final VideoBean bean, int position) {
        if (holder != null && bean != null) {
            holder.mVideoView.setHideProgress(false);
            holder.mVideoView.setRepeatMode(2);
            // Clearing the flag lets the first play error on the new item trigger one path request
            // again.
            holder.setRequested(false);
            holder.mHeartLayout.setEnableDoubleClick(true);
            // An empty play_url is fetched asynchronously. The path arrives later in
            // requestPlayPath and is cached on the bean.
            if (StringUtil.isNull(bean.play_url)) {
                holder.requestPlayPath(bean);
            } else {
                holder.mVideoView.setVideoPath(bean.play_url);
            }
            // Direction "V" crops to fill. Any other value, including null, fits the whole frame.
            if (StringUtil.equals(bean.direction, "V")) {
                holder.mVideoView.setScaleType(VideoScaleType.CENTER_CROP);
                holder.mVideoView.loadCover(bean.img_url, ImageView.ScaleType.CENTER_CROP, true);
            } else {
                holder.mVideoView.setScaleType(VideoScaleType.FIT_CENTER);
                holder.mVideoView.loadCover(bean.img_url, ImageView.ScaleType.FIT_CENTER, true);
            }
            if (bean.stats != null) {
                // A zero or negative count shows the like label instead of a number.
                if (bean.stats.praise > 0) {
                    holder.mPraiseTxt.setText(formatCount(bean.stats.praise));
                } else {
                    holder.mPraiseTxt.setText(mContext.getResources().getString(R.string.video_like_title));
                }
                holder.mPraiseImg.setImageResource(bean.stats.hasPraised() ? R.drawable.home_icon_dianzan_selected : R.drawable.home_icon_dianzan_normal);
            } else {
                holder.mPraiseTxt.setText(mContext.getResources().getString(R.string.video_like_title));
                holder.mPraiseImg.setImageResource(R.drawable.home_icon_dianzan_normal);
            }
            holder.mVideoTitleTxt.setText(bean.title);
            // The contains check keeps a recycled holder from being added twice.
            if (!holders.contains(holder)) {
                holders.add(holder);
            }
            holder.mVideoPraiseLayout.setOnClickListener(new PraiseClickListener(bean));
            holder.mHeartLayout.setTouchListener(new PlayTouchListener(bean, holder));
        }
    }

    // payload 273 refreshes only the praise state
    private void updatePraise(VideoPlayHolder holder, VideoBean bean, int position, int payload) {
        // Payloads other than 273, or a bean without stats, leave the row unchanged.
        if (holder != null && bean != null && payload == 273 && bean.stats != null) {
            holder.mPraiseImg.setImageResource(bean.stats.hasPraised() ? R.drawable.home_icon_dianzan_selected : R.drawable.home_icon_dianzan_normal);
            if (bean.stats.praise > 0) {
                holder.mPraiseTxt.setText(formatCount(bean.stats.praise));
            } else {
                holder.mPraiseTxt.setText(mContext.getResources().getString(R.string.video_like_title));
            }
        }
    }

    /**
     * Prepares a toutiao row. When the bean has no draw ad yet, it requests one; the result is
     * stored on the bean and bound to this holder. When the bean already has an ad, no request is
     * made and only the bottom views below are shown.
     */
    private void bindTtAd(VideoTtAdHolder holder, VideoBean bean, int position) {
        if (holder != null && bean != null && bean.ad_config != null) {
            holder.mHeartLayout.setEnableDoubleClick(false);
            if (bean.mDrawFeedAd == null) {
                // Any other source is rewritten to toutiao with the default draw-ad id, and the ad
                // container is made visible.
                if (!StringUtil.equals(bean.ad_config.source, "toutiao")) {
                    bean.ad_config.source = "toutiao";
                    bean.ad_config.ad_id = AdConstants.TT_DRAW_VIDEO_AD_ID;
                    holder.mVideoAdLayout.setVisibility(View.VISIBLE);
                }
                // Also covers a toutiao source that arrives with an empty id.
                if (StringUtil.isNull(bean.ad_config.ad_id)) {
                    bean.ad_config.ad_id = AdConstants.TT_DRAW_VIDEO_AD_ID;
                }
                // The loader is shared; each loadAd hands its ad to the listener set just before it.
                adLoader.setOnAdLoadedListener(drawFeedAd -> {
                    bean.mDrawFeedAd = drawFeedAd;
                    holder.bindDrawAd(bean.mDrawFeedAd);
                });
                adLoader.loadAd(bean.ad_config.ad_id);
            }

            holder.mAdActionTxt.setVisibility(View.VISIBLE);
            holder.mAdTitleTxt.setVisibility(View.VISIBLE);
            holder.mVideoBottomView.setVisibility(View.VISIBLE);
            holder.mAdActionTxt.setBackgroundResource(R.drawable.shape_video_ad_btn_bg);
        }
    }

    /**
     * Follows the same steps as bindTtAd, but for a kuaima row whose ad request found nothing, and
     * binds through VideoKmAdHolder.bindDrawAd. It has no ad_config null check and relies on
     * loadKmAd having made one.
     */
    private void bindTtAdFallback(VideoKmAdHolder holder, VideoBean bean) {
        if (holder != null && bean != null) {
            holder.mHeartLayout.setEnableDoubleClick(false);
            if (bean.mDrawFeedAd == null) {
                // Coming from a liyue row, this always rewrites the source to toutiao, so
                // getItemViewType returns 257 for this item from then on.
                if (!StringUtil.equals(bean.ad_config.source, "toutiao")) {
                    bean.ad_config.source = "toutiao";
                    bean.ad_config.ad_id = AdConstants.TT_DRAW_VIDEO_AD_ID;
                    holder.mVideoAdLayout.setVisibility(View.VISIBLE);
                }
                if (StringUtil.isNull(bean.ad_config.ad_id)) {
                    bean.ad_config.ad_id = AdConstants.TT_DRAW_VIDEO_AD_ID;
                }
                // As in bindTtAd, the loaded ad goes to whichever listener was set most recently
                // on the shared loader.
                adLoader.setOnAdLoadedListener(drawFeedAd -> {
                    bean.mDrawFeedAd = drawFeedAd;
                    holder.bindDrawAd(bean.mDrawFeedAd);
                });
                adLoader.loadAd(bean.ad_config.ad_id);
            }

            holder.mAdActionTxt.setVisibility(View.VISIBLE);
            holder.mAdTitleTxt.setVisibility(View.VISIBLE);
            holder.mVideoBottomView.setVisibility(View.VISIBLE);
            holder.mAdActionTxt.setBackgroundResource(R.drawable.shape_video_ad_btn_bg);
        }
    }

    /**
     * Counts up to 9999 are printed as plain digits, so 9999 gives "9999". Anything larger, such
     * as 10000, is formatted by formatTenThousand into the video_count_title string.
     */
    private String formatCount(long count) {
        if (count > 9999) {
            return mContext.getResources().getString(R.string.video_count_title, NumberFormatUtil.formatTenThousand(count));
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Common base of the three row holders. It passes the item-click listener to BaseViewHolder
     * and adds nothing of its own.
     */
    public class VideoBaseHolder extends BaseViewHolder {
        public VideoBaseHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener listener) {
            super(itemView, listener);
        }
    }

    /**
     * Row for a toutiao draw ad. The ad supplies its own view, which goes into mVideoAdLayout, and
     * the action button runs a five-second highlight countdown.
     */
    public class VideoTtAdHolder extends VideoBaseHolder {
        @BindView(R.id.video_heart_layout)
        HeartRelativeLayout mHeartLayout;

        @BindView(R.id.video_title_txt)
        TextView mTitleTxt;

        @BindView(R.id.video_ad_Layout)
        public FrameLayout mVideoAdLayout;

        @BindView(R.id.video_ad_action_txt)
        TextView mAdActionTxt;

        @BindView(R.id.video_ad_title_txt)
        TextView mAdTitleTxt;

        @BindView(R.id.video_bottom_view)
        View mVideoBottomView;

        @BindView(R.id.video_ad_icon_img)
        ImageView mAdIconImg;

        @BindView(R.id.video_ad_tag_img)
        ImageView mAdTagImg;

        /**
         * Replaced on every bindDrawAd. It is null until the first ad is bound, and onAdShow and
         * stopCountdown skip it while null.
         */
        public CountDownHelper countDown;

        /**
         * Set when the countdown finishes, so a later onAdShow for the same ad does not restart
         * it. Each bindDrawAd clears it.
         */
        private boolean adFinished;

        public VideoTtAdHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Installs a draw ad into this row. It replaces the container's content with the ad view,
         * sets the button text and icons, and forwards video pause and resume and creative clicks
         * to actionListener. It then builds a new five-second countdown. A null ad changes
         * nothing.
         */
        public void bindDrawAd(TTDrawFeedAd ad) {
            if (ad != null) {
                // Requires the adapter's context to be an AppBaseActivity.
                ad.setActivityForDownloadApp((AppBaseActivity) mContext);
                ad.setCanInterruptVideoPlay(true);
                ad.setPauseIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.video_icon_play), 60);
                // Clearing the container first keeps a recycled row from showing two ad views.
                mVideoAdLayout.removeAllViews();
                mVideoAdLayout.addView(ad.getAdView());
                mAdActionTxt.setText(ad.getButtonText());
                mAdActionTxt.setBackgroundResource(R.drawable.shape_video_ad_btn_bg);
                mAdIconImg.setImageResource(R.drawable.img_jinritoutiao);
                mAdTagImg.setVisibility(View.VISIBLE);
                adFinished = false;
                ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ttFeedAd) {

                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {

                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {

                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                        if (actionListener != null) {
                            actionListener.onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                        if (actionListener != null) {
                            actionListener.onVideoAdResumed();
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {

                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {

                    }
                });
                // mAdActionTxt is passed as the second view beside the container, and creative
                // clicks are forwarded to actionListener.
                ad.registerViewForInteraction(mVideoAdLayout, mAdActionTxt, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                        if (actionListener != null) {
                            actionListener.onAdCreativeClicked();
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                        // Each show restarts the highlight countdown unless it has already
                        // finished for this ad.
                        if (countDown != null && !adFinished) {
                            mAdActionTxt.setBackgroundResource(R.drawable.shape_video_ad_btn_bg);
                            countDown.start();
                        }
                    }
                });
                mTitleTxt.setText(ad.getDescription());
                mAdTitleTxt.setText(ad.getTitle());
                // Runs 5000 ms with a 1000 ms interval. onTick does nothing; only onFinish has an
                // effect.
                countDown = new CountDownHelper(5000, 1000);
                countDown.setOnCountDownListener(new CountDownHelper.OnCountDownListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // On finish, the button switches to the selected background and fades from
                        // half to full opacity over 500 ms.
                        if (mAdActionTxt != null) {
                            adFinished = true;
                            mAdActionTxt.setBackgroundResource(R.drawable.shape_video_ad_btn_bg_selected);
                            mAdActionTxt.setAlpha(0.5f);
                            mAdActionTxt.animate().alpha(1f).setDuration(500).start();
                        }
                    }
                });
            }
        }

        /**
         * Cancels any running countdown and restores the normal button background. adFinished is
         * left as it is, so a finished ad is not highlighted again on its next show.
         */
        public void stopCountdown() {
            if (countDown != null) {
                countDown.cancel();
            }
            mAdActionTxt.setBackgroundResource(R.drawable.shape_video_ad_btn_bg);
        }
    }

    /**
     * Row for a kuaima video ad played in its own VideoPlayView. When no kuaima ad is available,
     * the same row can host a toutiao draw ad through bindDrawAd.
     */
    public class VideoKmAdHolder extends VideoBaseHolder {
        @BindView(R.id.video_view)
        public VideoPlayView mVideoView;

        @BindView(R.id.video_ad_Layout)
        public FrameLayout mVideoAdLayout;

        @BindView(R.id.video_heart_layout)
        HeartRelativeLayout mHeartLayout;

        @BindView(R.id.video_title_txt)
        TextView mTitleTxt;

        @BindView(R.id.video_ad_action_txt)
        TextView mAdActionTxt;

        @BindView(R.id.video_ad_title_txt)
        TextView mAdTitleTxt;

        @BindView(R.id.video_bottom_view)
        View mVideoBottomView;

        @BindView(R.id.video_ad_icon_img)
        ImageView mAdIconImg;

        @BindView(R.id.video_ad_tag_img)
        ImageView mAdTagImg;

        /**
         * Replaced both by bindDrawAd and by startCountdown.
         */
        public CountDownHelper countDown;

        /**
         * Gate for startCountdown. It is false while a countdown started there is running, and is
         * set back by that countdown's finish, by stopCountdown and by showKmAd.
         */
        public boolean canStartCountdown = true;

        public VideoKmAdHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            ButterKnife.bind(this, itemView);
            mVideoView.setManualAutoPlay(true);
        }

        /**
         * Works like VideoTtAdHolder.bindDrawAd, but without video pause and resume forwarding and
         * without a finished flag, so every onAdShow restarts the countdown.
         */
        public void bindDrawAd(TTDrawFeedAd ad) {
            if (ad != null) {
                ad.setActivityForDownloadApp((AppBaseActivity) mContext);
                ad.setCanInterruptVideoPlay(true);
                ad.setPauseIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.video_icon_play), 60);
                mVideoAdLayout.removeAllViews();
                mVideoAdLayout.addView(ad.getAdView());
                mAdActionTxt.setText(ad.getButtonText());
                mAdActionTxt.setBackgroundResource(R.drawable.shape_video_ad_btn_bg);
                mAdIconImg.setImageResource(R.drawable.img_jinritoutiao);
                mAdTagImg.setVisibility(View.VISIBLE);
                ad.registerViewForInteraction(mVideoAdLayout, mAdActionTxt, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                        if (actionListener != null) {
                            actionListener.onAdCreativeClicked();
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                        if (countDown != null) {
                            mAdActionTxt.setBackgroundResource(R.drawable.shape_video_ad_btn_bg);
                            countDown.start();
                        }
                    }
                });
                mTitleTxt.setText(ad.getDescription());
                mAdTitleTxt.setText(ad.getTitle());
                countDown = new CountDownHelper(5000, 1000);
                countDown.setOnCountDownListener(new CountDownHelper.OnCountDownListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (mAdActionTxt != null) {
                            mAdActionTxt.setBackgroundResource(R.drawable.shape_video_ad_btn_bg_selected);
                            mAdActionTxt.setAlpha(0.5f);
                            mAdActionTxt.animate().alpha(1f).setDuration(500).start();
                        }
                    }
                });
            }
        }

        /**
         * Starts a fresh five-second countdown unless one started here is still running; repeated
         * calls in that window are ignored. Any countdown built by bindDrawAd is replaced by the
         * new one.
         */
        public void startCountdown() {
            if (!canStartCountdown) {
                return;
            }
            canStartCountdown = false;
            countDown = new CountDownHelper(5000, 1000);
            countDown.setOnCountDownListener(new CountDownHelper.OnCountDownListener() {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (mAdActionTxt != null) {
                        mAdActionTxt.setBackgroundResource(R.drawable.shape_video_ad_btn_bg_selected);
                        mAdActionTxt.setAlpha(0.5f);
                        mAdActionTxt.animate().alpha(1f).setDuration(500).start();
                        canStartCountdown = true;
                    }
                }
            });
            countDown.start();
        }

        /**
         * Cancels whichever countdown is current, re-arms startCountdown and restores the normal
         * button background.
         */
        public void stopCountdown() {
            if (countDown != null) {
                countDown.cancel();
            }
            canStartCountdown = true;
            mAdActionTxt.setBackgroundResource(R.drawable.shape_video_ad_btn_bg);
        }
    }

    /**
     * Callbacks to the host. All are optional, because the adapter checks actionListener for null
     * before each call.
     */
    public interface ActionListener {
        /**
         * Called only when a fetched play path arrives for the row at currentPosition, and passes
         * that position.
         */
        void onVideoReady(int index);

        void onPraiseClicked(VideoBean bean);

        void onHeartDoubleTapped(VideoBean bean);

        /**
         * Raised only by toutiao ads in VideoTtAdHolder.
         */
        void onVideoAdPaused();

        void onVideoAdResumed();

        void onAdCreativeClicked();
    }

    /**
     * Captures the bean at bind time. bindVideo installs a new one on each bind, so a recycled row
     * reports its current item.
     */
    class PraiseClickListener implements View.OnClickListener {
        private VideoBean bean;

        public PraiseClickListener(VideoBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            if (actionListener != null) {
                actionListener.onPraiseClicked(bean);
            }
        }
    }

    /**
     * Touch handler for plain video rows, holding the bean and holder of the bind that created it.
     */
    class PlayTouchListener implements HeartRelativeLayout.OnTouchActionListener {
        private VideoBean bean;
        private VideoPlayHolder holder;

        public PlayTouchListener(VideoBean bean, VideoPlayHolder holder) {
            this.bean = bean;
            this.holder = holder;
        }

        @Override
        public void onSingleTap() {
            if (holder != null && holder.mVideoView != null) {
                holder.mVideoView.togglePlay();
            }
        }

        /**
         * Double tap plays the Lottie praise animation and reports the bean. Any change to the
         * praise state is left to the host.
         */
        @Override
        public void onDoubleTap() {
            if (holder != null && holder.mPraiseAnimView != null) {
                holder.mPraiseAnimView.playAnimation();
                if (actionListener != null) {
                    actionListener.onHeartDoubleTapped(bean);
                }
            }
        }
    }

    class KmAdTouchListener implements HeartRelativeLayout.OnTouchActionListener {
        private VideoBean bean;
        private VideoKmAdHolder kmHolder;

        public KmAdTouchListener(VideoBean bean, VideoKmAdHolder kmHolder) {
            this.bean = bean;
            this.kmHolder = kmHolder;
        }

        @Override
        public void onSingleTap() {
            if (kmHolder != null && kmHolder.mVideoView != null) {
                kmHolder.mVideoView.togglePlay();
            }
        }

        /**
         * Double tap is ignored here. loadKmAd also turns off double-click on the heart layout.
         */
        @Override
        public void onDoubleTap() {

        }
    }

    /**
     * Row for a plain video. It is the player's error listener and fetches a fresh play path once
     * per bind, using the shared mVideoModel for path requests.
     */
    public class VideoPlayHolder extends VideoBaseHolder implements VideoPlayView.OnPlayErrorListener {
        @BindView(R.id.video_heart_layout)
        HeartRelativeLayout mHeartLayout;

        @BindView(R.id.video_view)
        public VideoPlayView mVideoView;

        @BindView(R.id.video_title_txt)
        TextView mVideoTitleTxt;

        @BindView(R.id.video_praise_img)
        public ImageView mPraiseImg;

        @BindView(R.id.video_praise_layout)
        RelativeLayout mVideoPraiseLayout;

        @BindView(R.id.video_praise_txt)
        TextView mPraiseTxt;

        @BindView(R.id.video_praise_anim_view)
        public LottieAnimationView mPraiseAnimView;

        /**
         * One-shot flag for onPlayError. It is set on the first error and cleared by bindVideo
         * through setRequested.
         */
        private boolean requested;

        public VideoPlayHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            ButterKnife.bind(this, itemView);
            // Registering this holder as the error listener is what makes onPlayError fire.
            mVideoView.setPlayErrorListener(this);
            this.requested = false;
        }

        /**
         * Requests the play path for bean.item_id through the shared model. A response with a
         * non-empty url is cached on the bean even if this row has moved on, but is applied to the
         * player only while the row still shows that bean.
         */
        public void requestPlayPath(final VideoBean bean) {
            Logger.d("Current video path is empty, so request new path now!");
            mVideoModel.requestVideoPath(bean.item_id, new DataCallback() {
                @Override
                public void onSuccess(Object o) {
                    onPathLoaded((VideoPathBean) o);
                }

                public void onPathLoaded(VideoPathBean data) {
                    if (data != null && !StringUtil.isNull(data.url)) {
                        // The URL is cached before the position check, so a later bind of this
                        // bean uses it directly instead of requesting again.
                        bean.play_url = data.url;
                        // A holder rebound to another item meanwhile keeps that item's video.
                        if (getAdapterPosition() < 0 || getDataList().indexOf(bean) != getAdapterPosition()) {
                            return;
                        }
                        mVideoView.setVideoPath(data.url);
                        // Only the row at the host's current position triggers onVideoReady. Other
                        // rows just get their path set.
                        if (currentPosition == getAdapterPosition()) {
                            Logger.d("Current video is new video path now, so play this video!" + actionListener);
                            if (actionListener != null) {
                                actionListener.onVideoReady(currentPosition);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Only the first error after a bind issues a request. Later errors are ignored until
         * bindVideo clears the flag.
         */
        @Override
        public void onPlayError() {
            if (!requested) {
                requested = true;
                // The item re-requested is this holder's own. Its position is bounds-checked first,
                // so an empty list or an unbound holder requests nothing.
                if (getDataList() != null && !getDataList().isEmpty() && getAdapterPosition() >= 0 && getAdapterPosition() < getDataList().size()) {
                    requestPlayPath(getDataList().get(getAdapterPosition()));
                }
            }
        }

        public void setRequested(boolean requested) {
            this.requested = requested;
        }
    }
}
