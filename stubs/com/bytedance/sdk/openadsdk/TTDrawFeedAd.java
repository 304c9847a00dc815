package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Stand-in for the ad SDK's full-screen draw video ad (see TTAdNative).
 */
public interface TTDrawFeedAd extends TTFeedAd {
    View getAdView();

    void setActivityForDownloadApp(Activity activity);

    /**
     * When true, a tap on the ad view pauses or resumes its video.
     */
    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setPauseIcon(Bitmap icon, int sizeDp);
}
