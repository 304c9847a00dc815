/*
 * Requests the video ads of one slot from the ad server and passes the outcome to a listener.
 * loadAD posts the source and slot id. A non-empty answer gets the activity attached and is handed
 * on as a one-item list. An empty answer or a failed request ends in onNoAD.
 */
package cn.lannenia.svideo.advert.kuaima;

import cn.lannenia.svideo.common.ui.AppBaseActivity;

import com.wowo.merchant.ApiClient;
import com.wowo.merchant.DataCallback;
import com.wowo.merchant.UrlConstants;

import java.util.Collections;

/**
 * Asks the ad server for the video ads of one slot.
 */
public class ETKuaiMaAd {
    private final AppBaseActivity activity;
    private final String source;
    private final String adId;
    private final ETKuaiMaAdListener listener;

    public ETKuaiMaAd(AppBaseActivity activity, String source, String adId, ETKuaiMaAdListener listener) {
        this.activity = activity;
        this.source = source;
        this.adId = adId;
        this.listener = listener;
    }

    /**
     * An answer with ads gives onADLoaded; no ads, or no answer, gives onNoAD.
     */
    public void loadAD() {
        ApiClient.request(UrlConstants.KUAIMA_AD_URL, ETKuaiMaAdData.class, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                ETKuaiMaAdData adData = (ETKuaiMaAdData) data;
                // A missing level or an empty list counts as no ad, so ETKuaiMaAdData can later
                // read ads.get(0) without a check.
                if (adData.kuaiMaVideoData == null || adData.kuaiMaVideoData.ads == null
                        || adData.kuaiMaVideoData.ads.isEmpty()) {
                    listener.onNoAD();
                    return;
                }
                // The activity is attached here because onClicked opens the ad link through it.
                adData.activity = activity;
                listener.onADLoaded(Collections.singletonList(adData));
            }

            @Override
            public void onFailure(String reason) {
                listener.onNoAD();
            }
        }, "source", source, "ad_id", adId);
    }
}
