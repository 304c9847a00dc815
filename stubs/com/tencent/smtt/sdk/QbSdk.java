package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for Tencent's X5 browser core SDK. The X5 core is a renderer that cannot be had here,
 * so initX5Environment answers at once through the callback that the core is not there.
 */
public class QbSdk {

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        /**
         * @param isX5Core true when the X5 core serves web views, false when the system one does
         */
        void onViewInitFinished(boolean isX5Core);
    }
}
