package com.wowo.merchant;

public final class NumberFormatUtil {
    private NumberFormatUtil() {
    }

    /**
     * The count in units of ten thousand with one decimal, cut rather than rounded: 12345 gives
     * "1.2".
     */
    public static String formatTenThousand(long count) {
        return count / 10000 + "." + count % 10000 / 1000;
    }
}
