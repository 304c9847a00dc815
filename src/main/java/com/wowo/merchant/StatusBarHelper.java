/*
 * Colours an activity's status bar and chooses light or dark icons for it.
 */
package com.wowo.merchant;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    /**
     * @param darkFont true for dark status bar icons on a light colour
     */
    public static void setStatusBarColor(Activity activity, int color, boolean darkFont) {
        Window window = activity.getWindow();
        // The window must draw the system bar backgrounds for the colour set next to appear.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decorView = window.getDecorView();
        // Starts from the current flags so that only the light-status-bar bit changes and the
        // others stay as they were.
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
