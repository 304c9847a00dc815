/*
 * Loading is synchronous: the listener gets its single ad before loadDrawFeedAd returns, and
 * onError is never called, whereas the real SDK fetches ads over the network, answers later and
 * can report failures.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's loader (the ad service cannot be had here). A draw ad request is
 * answered at once with one plain ad: a placeholder view that shows the ad's title, texts made
 * from the requested slot id, and no real video. A tap on the placeholder pauses or resumes it
 * when interruption is allowed.
 */
public class TTAdNative {
    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public void loadDrawFeedAd(String codeId, DrawFeedAdListener listener) {
        listener.onDrawFeedAdLoad(Collections.singletonList(new PlainDrawFeedAd(context, codeId)));
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    private static class PlainDrawFeedAd implements TTDrawFeedAd {
        private final String codeId;
        private final TextView adView;
        private VideoAdListener videoAdListener;
        private boolean canInterrupt;
        private boolean paused;

        PlainDrawFeedAd(Context context, String codeId) {
            this.codeId = codeId;
            adView = new TextView(context);
            adView.setText(getTitle());
            adView.setTextColor(Color.WHITE);
            adView.setBackgroundColor(Color.DKGRAY);
            adView.setGravity(Gravity.CENTER);
            adView.setOnClickListener(v -> togglePause());
        }

        private void togglePause() {
            if (!canInterrupt) {
                return;
            }
            paused = !paused;
            if (videoAdListener == null) {
                return;
            }
            if (paused) {
                videoAdListener.onVideoAdPaused(this);
            } else {
                videoAdListener.onVideoAdContinuePlay(this);
            }
        }

        @Override
        public String getTitle() {
            return "Ad " + codeId;
        }

        @Override
        public String getDescription() {
            return "Placeholder video ad for slot " + codeId;
        }

        @Override
        public String getButtonText() {
            return "Download";
        }

        @Override
        public TTImage getIcon() {
            return new TTImage(null);
        }

        @Override
        public List<TTImage> getImageList() {
            return Collections.emptyList();
        }

        @Override
        public int getImageMode() {
            // The ad type is fixed: this always reports a video ad (5), and getInteractionType
            // always reports an app download (4), whatever the slot, while the SDK reports each
            // ad's actual type.
            return 5;
        }

        @Override
        public int getInteractionType() {
            return 4;
        }

        @Override
        public TTImage getVideoCoverImage() {
            return new TTImage(null);
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, View clickView,
                                               AdInteractionListener listener) {
            clickView.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            if (container.isAttachedToWindow()) {
                listener.onAdShow(this);
                return;
            }
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.onAdShow(PlainDrawFeedAd.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public void setVideoAdListener(VideoAdListener listener) {
            videoAdListener = listener;
        }

        @Override
        public View getAdView() {
            return adView;
        }

        @Override
        public void setActivityForDownloadApp(Activity activity) {
            // Nothing is downloaded by the placeholder.
        }

        @Override
        public void setCanInterruptVideoPlay(boolean canInterrupt) {
            this.canInterrupt = canInterrupt;
        }

        @Override
        public void setPauseIcon(Bitmap icon, int sizeDp) {
            // The placeholder draws no pause icon.
        }
    }
}
