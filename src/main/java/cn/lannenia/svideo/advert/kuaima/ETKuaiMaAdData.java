package cn.lannenia.svideo.advert.kuaima;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.wowo.merchant.ApiClient;
import com.wowo.merchant.UrlConstants;

/**
 * One answer of the ad server; its first ad is the one shown.
 */
public class ETKuaiMaAdData {
    public ETKuaiMaVideoData kuaiMaVideoData;
    /**
     * The ad source's logo; empty for none.
     */
    public String source_icon;
    /**
     * 2 for a portrait video.
     */
    public int video_type;

    transient Activity activity;

    private ETKuaiMaVideoData.Ad firstAd() {
        return kuaiMaVideoData.ads.get(0);
    }

    /**
     * Opens the ad's link and reports the click.
     *
     * @param fromVideo true when the video itself was clicked rather than the action button
     */
    public void onClicked(boolean fromVideo) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(firstAd().inline.creatives.get(0).linear.click_through)));
        ApiClient.request(UrlConstants.KUAIMA_CLICK_URL, null, null, "id", firstAd().id, "from_video", fromVideo);
    }

    /**
     * Reports a playback event (200 start, 201 pause or stop, 205 complete).
     *
     * @param progress the part of the video played, from 0 to 1
     * @param seconds  the video's length
     */
    public void onTongjiTrack(long time, int event, float progress, int seconds) {
        ApiClient.request(UrlConstants.KUAIMA_TRACK_URL, null, null, "id", firstAd().id, "time", time,
                "event", event, "progress", progress, "seconds", seconds);
    }
}
