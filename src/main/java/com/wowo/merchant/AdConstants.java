package com.wowo.merchant;

/**
 * Ad slot ids used when a feed item names none.
 */
public final class AdConstants {
    public static final String TT_DRAW_VIDEO_AD_ID = "tt_draw_video";
    public static final String KUAIMA_VIDEO_AD_ID = "km_video";

    private AdConstants() {
    }
}
