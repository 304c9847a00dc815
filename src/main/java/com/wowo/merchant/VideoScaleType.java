package com.wowo.merchant;

public enum VideoScaleType {
    /**
     * Fills the view, cutting off what overflows.
     */
    CENTER_CROP,
    /**
     * Shows the whole video, letterboxed.
     */
    FIT_CENTER
}
