/*
 * Wraps the ad SDK's draw-feed request behind one listener callback: each loadAd starts a request
 * on the single TTAdNative built here, and only a non-empty answer reaches the caller.
 */
package com.wowo.merchant;

import android.content.Context;

import cn.etouch.logger.Logger;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import java.util.List;

/**
 * Loads draw video ads; the first ad of each answer goes to the listener set before its loadAd.
 */
public class DrawAdLoader {
    private final TTAdNative adNative;
    private OnAdLoadedListener listener;

    public DrawAdLoader(Context context) {
        adNative = new TTAdNative(context);
    }

    public void setOnAdLoadedListener(OnAdLoadedListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adId) {
        // Copied now so that a listener set after this call does not receive this request's ad.
        final OnAdLoadedListener listener = this.listener;
        adNative.loadDrawFeedAd(adId, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Failures are only logged; the listener is not called.
                Logger.e("Draw ad failed: " + code + " " + message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // Null or empty lists are ignored, as is every ad after the first.
                if (listener != null && ads != null && !ads.isEmpty()) {
                    listener.onAdLoaded(ads.get(0));
                }
            }
        });
    }

    public interface OnAdLoadedListener {
        void onAdLoaded(TTDrawFeedAd ad);
    }
}
