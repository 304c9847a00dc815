package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's image reference (see TTAdNative).
 */
public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
