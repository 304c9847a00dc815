package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the ad SDK's native ad (see TTAdNative).
 */
public interface TTNativeAd {
    String getTitle();

    String getDescription();

    String getButtonText();

    TTImage getIcon();

    List<TTImage> getImageList();

    /**
     * 5 is a video ad; the others are image layouts.
     */
    int getImageMode();

    /**
     * 4 is an app download.
     */
    int getInteractionType();

    /**
     * The container reports onAdShow once it is on screen; a click on the clickable view reports
     * onAdCreativeClick.
     */
    void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
