/*
 * Declares the feed ad's cover image and its video callback interface.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's feed ad (see TTAdNative).
 */
public interface TTFeedAd extends TTNativeAd {
    TTImage getVideoCoverImage();

    void setVideoAdListener(VideoAdListener listener);

    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
