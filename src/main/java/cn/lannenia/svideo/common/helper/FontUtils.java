/*
 * Builds the bold condensed sans-serif system typeface used for numbers.
 */
package cn.lannenia.svideo.common.helper;

import android.content.Context;
import android.graphics.Typeface;

public final class FontUtils {
    private FontUtils() {
    }

    /**
     * The typeface for numbers.
     */
    public static Typeface getTypeface(Context context) {
        // Falls back to the default family on a device without a condensed font.
        return Typeface.create("sans-serif-condensed", Typeface.BOLD);
    }
}
