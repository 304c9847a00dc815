package cn.etouch.logger;

import android.util.Log;

/**
 * Stand-in for the etouch logging library: each line goes to android.util.Log under one tag.
 */
public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
