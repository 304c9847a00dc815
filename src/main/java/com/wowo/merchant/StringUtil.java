package com.wowo.merchant;

import android.text.TextUtils;

public final class StringUtil {
    private StringUtil() {
    }

    /**
     * True for null and for the empty string.
     */
    public static boolean isNull(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }
}
