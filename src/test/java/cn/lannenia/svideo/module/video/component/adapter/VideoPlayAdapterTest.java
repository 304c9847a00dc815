/*
 * Checks the launcher feed's adapter: binding plain videos, fetching a play path when an item has
 * none, praise and taps on the player, play errors, and the three kinds of ad row. Each test opens
 * MainActivity, waits for six items, then scrolls to a position to get its bound holder and reads
 * the player's VideoView and cover by child index. Results come from view state, shadows of the
 * video views, log lines, and the request bodies StubServer kept.
 */
package cn.lannenia.svideo.module.video.component.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import cn.lannenia.svideo.R;
import cn.lannenia.svideo.StubServerTest;
import cn.lannenia.svideo.module.main.ui.MainActivity;
import cn.lannenia.svideo.module.video.component.widget.VideoPlayView;

import com.google.gson.JsonObject;
import com.wowo.merchant.UrlConstants;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The adapter as the launcher's feed holds it: v1 (no path, 9999 praises), toutiao ad, v2, liyue
 * ad, v3, liyue ad the server has none for.
 */
public class VideoPlayAdapterTest extends StubServerTest {
    /**
     * Set by open(), which every test calls first.
     */
    private ActivityController<MainActivity> controller;
    private RecyclerView feed;
    private VideoPlayAdapter adapter;

    private void open() {
        controller = launch(MainActivity.class, new Intent());
        feed = controller.get().findViewById(R.id.main_recycler_view);
        // Six items: StubServer's three videos, a toutiao ad after v1, a liyue ad after v2, and
        // the sold-out liyue ad last.
        await(() -> feed.getAdapter().getItemCount() == 6);
        adapter = (VideoPlayAdapter) feed.getAdapter();
    }

    @SuppressWarnings("unchecked")
    private <T extends RecyclerView.ViewHolder> T holder(int position) {
        // Scrolling first makes sure a holder is bound for a position that may be off screen; the
        // cast relies on the caller asking for the holder kind of that row.
        feed.scrollToPosition(position);
        await(() -> feed.findViewHolderForAdapterPosition(position) != null);
        return (T) feed.findViewHolderForAdapterPosition(position);
    }

    /**
     * Child 0 of the player is taken as its VideoView and child 1 as its cover image.
     */
    private static VideoView video(VideoPlayView view) {
        return (VideoView) view.getChildAt(0);
    }

    private static ImageView cover(VideoPlayView view) {
        return (ImageView) view.getChildAt(1);
    }

    private static void touch(View view, long downTime, long time, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, 50, 50, 0));
    }

    private boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(log -> message.equals(log.msg));
    }

    @Test
    public void plainVideosBindAndTheFirstPlaysOnceItsPathArrives() {
        open();
        VideoPlayAdapter.VideoPlayHolder first = holder(0);
        String path = server.getBaseUrl() + "/media/v1.mp4";
        // v1 arrives with an empty play_url, so the adapter asks VIDEO_PATH_URL for it, plays the
        // answer and also stores it in the item.
        await(() -> path.equals(shadowOf(video(first.mVideoView)).getVideoPath()) && video(first.mVideoView).isPlaying());
        assertEquals(path, adapter.getDataList().get(0).play_url);
        assertEquals("v1", server.received(UrlConstants.VIDEO_PATH_URL).get(0).get("item_id").getAsString());
        // 9999 stays as digits, while 0 below shows the 点赞 label and 12345 shows as 1.2万.
        assertEquals("9999", first.mPraiseTxt.getText().toString());
        // v1 is vertical (V) and gets CENTER_CROP; v2 below is horizontal (H) and gets FIT_CENTER.
        assertEquals(ImageView.ScaleType.CENTER_CROP, cover(first.mVideoView).getScaleType());
        assertEquals(R.drawable.home_icon_dianzan_normal, shadowOf(first.mPraiseImg.getDrawable()).getCreatedFromResId());

        VideoPlayAdapter.VideoPlayHolder second = holder(2);
        assertEquals("城市夜景", second.mVideoTitleTxt.getText().toString());
        assertEquals("点赞", second.mPraiseTxt.getText().toString());
        assertEquals(ImageView.ScaleType.FIT_CENTER, cover(second.mVideoView).getScaleType());
        assertEquals("1.2万", ((VideoPlayAdapter.VideoPlayHolder) holder(4)).mPraiseTxt.getText().toString());
    }

    @Test
    public void praiseAndTaps() {
        open();
        VideoPlayAdapter.VideoPlayHolder first = holder(0);
        await(() -> video(first.mVideoView).isPlaying() && first.mPraiseAnimView.getComposition() != null);
        first.mVideoPraiseLayout.performClick();
        // Praising adds one: 9999 + 1 = 10000, shown as 1.0万; a second click takes it back.
        await(() -> first.mPraiseTxt.getText().toString().equals("1.0万"));
        assertSame(first, feed.findViewHolderForAdapterPosition(0));
        assertEquals(R.drawable.home_icon_dianzan_selected, shadowOf(first.mPraiseImg.getDrawable()).getCreatedFromResId());
        // Only the praise was rebound: a full bind would show the cover again.
        assertEquals(View.GONE, cover(first.mVideoView).getVisibility());
        first.mVideoPraiseLayout.performClick();
        await(() -> first.mPraiseTxt.getText().toString().equals("9999"));

        long time = SystemClock.uptimeMillis();
        touch(first.mHeartLayout, time, time, MotionEvent.ACTION_DOWN);
        touch(first.mHeartLayout, time, time + 50, MotionEvent.ACTION_UP);
        // A single tap, left alone for 400 ms, pauses the video.
        idleFor(400);
        assertFalse(video(first.mVideoView).isPlaying());

        time = SystemClock.uptimeMillis();
        touch(first.mHeartLayout, time, time, MotionEvent.ACTION_DOWN);
        touch(first.mHeartLayout, time, time + 50, MotionEvent.ACTION_UP);
        // A second down 100 ms after the first tap counts as a double tap: it starts the praise
        // animation and praises.
        touch(first.mHeartLayout, time + 100, time + 100, MotionEvent.ACTION_DOWN);
        assertTrue(first.mPraiseAnimView.isAnimating());
        await(() -> first.mPraiseTxt.getText().toString().equals("1.0万"));
    }

    @Test
    public void playErrorAsksOncePerBindAndLeavingDropsTheAnswer() {
        open();
        VideoPlayAdapter.VideoPlayHolder first = holder(0);
        await(() -> video(first.mVideoView).isPlaying());
        // With the url cleared, the error handler has to ask for a new path.
        adapter.getDataList().get(0).play_url = null;
        MediaPlayer.OnErrorListener error = shadowOf(video(first.mVideoView)).getOnErrorListener();
        error.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // Two errors in one bind send only one path request, so with the initial fetch the count
        // reaches two.
        error.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // The activity is destroyed before the answer lands, so the url stays null and nothing
        // plays.
        controller.pause().stop().destroy();
        await(() -> server.received(UrlConstants.VIDEO_PATH_URL).size() == 2);
        await(() -> true);
        assertNull(adapter.getDataList().get(0).play_url);
        assertFalse(video(first.mVideoView).isPlaying());
    }

    @Test
    public void offScreenPlayErrorAsksForItsOwnItemAndALateAnswerSparesTheRebind() {
        open();
        VideoPlayAdapter.VideoPlayHolder third = holder(4);
        adapter.getDataList().get(4).play_url = null;
        shadowOf(video(third.mVideoView)).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // Rebinding the holder to position 2 before v3's path arrives means the answer fills item
        // 4's data but leaves the holder on v2's path.
        adapter.bindViewHolder(third, 2);
        await(() -> adapter.getDataList().get(4).play_url != null);
        assertEquals("v3", server.received(UrlConstants.VIDEO_PATH_URL).get(1).get("item_id").getAsString());
        assertEquals(adapter.getDataList().get(2).play_url, shadowOf(video(third.mVideoView)).getVideoPath());
    }

    @Test
    public void toutiaoAdFillsItsHolderAndReportsToTheFeed() {
        open();
        VideoPlayAdapter.VideoTtAdHolder ad = holder(1);
        View adView = ad.mVideoAdLayout.getChildAt(0);
        assertEquals("Download", ad.mAdActionTxt.getText().toString());
        assertEquals("Ad tt_draw_video", ad.mAdTitleTxt.getText().toString());
        assertEquals("Placeholder video ad for slot tt_draw_video", ad.mTitleTxt.getText().toString());
        assertEquals(R.drawable.img_jinritoutiao, shadowOf(ad.mAdIconImg.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, ad.mAdTagImg.getVisibility());

        // After 5 s, the action button's background takes the action colour.
        idleFor(5000);
        assertEquals(controller.get().getColor(R.color.color_action),
                ((GradientDrawable) ad.mAdActionTxt.getBackground()).getColor().getDefaultColor());
        // Two clicks on the ad view pause and then resume it, and the action button reports a
        // creative click; each shows up as a log line.
        adView.performClick();
        adView.performClick();
        ad.mAdActionTxt.performClick();
        assertTrue(logged("Video ad paused") && logged("Video ad resumed") && logged("Video ad creative clicked"));
    }

    @Test
    public void kuaimaAdShowsPlaysAndReports() {
        open();
        VideoPlayAdapter.VideoKmAdHolder ad = holder(3);
        // Position 3 is a liyue ad whose content comes from StubServer's kuaima ad answer, so the
        // title is awaited.
        await(() -> ad.mAdTitleTxt.getText().toString().equals("快码视频广告"));
        assertEquals("一条来自广告服务器的视频广告", ad.mTitleTxt.getText().toString());
        assertEquals("立即下载", ad.mAdActionTxt.getText().toString());
        assertEquals(View.VISIBLE, ad.mAdIconImg.getVisibility());
        assertEquals(ImageView.ScaleType.CENTER_CROP, cover(ad.mVideoView).getScaleType());

        shadowOf(video(ad.mVideoView)).getOnPreparedListener().onPrepared(new MediaPlayer());
        ad.mVideoView.togglePlay();
        shadowOf(video(ad.mVideoView)).getOnCompletionListener().onCompletion(null);
        // The three steps above lead to three tracking reports, and the last carries progress 1.0.
        await(() -> server.received(UrlConstants.KUAIMA_TRACK_URL).size() == 3);
        List<JsonObject> track = server.received(UrlConstants.KUAIMA_TRACK_URL);
        assertEquals("[200, 201, 205]", track.stream().map(t -> t.get("event").getAsInt()).collect(Collectors.toList()).toString());
        assertEquals(1.0f, track.get(2).get("progress").getAsFloat(), 0f);

        ad.mAdActionTxt.performClick();
        Intent link = shadowOf(controller.get()).getNextStartedActivity();
        // The action button opens the ad's click-through URL and reports a click.
        assertEquals(server.getBaseUrl() + "/landing/km_video", link.getDataString());
        await(() -> server.received(UrlConstants.KUAIMA_CLICK_URL).size() == 1);
    }

    @Test
    public void liyueItemWithoutAdFallsBackToADrawAd() {
        open();
        holder(5);
        // ad3 asks the kuaima server with km_sold_out and gets no ads, so the item gets a toutiao
        // draw ad and its view type changes.
        await(() -> adapter.getDataList().get(5).mDrawFeedAd != null);
        assertEquals("km_sold_out", server.received(UrlConstants.KUAIMA_AD_URL).get(0).get("ad_id").getAsString());
        assertEquals("toutiao", adapter.getDataList().get(5).ad_config.source);
        assertEquals(257, adapter.getItemViewType(5));
    }
}
