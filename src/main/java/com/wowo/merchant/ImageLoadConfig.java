package com.wowo.merchant;

public class ImageLoadConfig {

    public static class Options {
        /**
         * The size the bitmap is scaled to; -1 keeps the downloaded size.
         */
        public final int width;
        public final int height;

        public Options(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
