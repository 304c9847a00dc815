/*
 * Relays each tick and the finish of a platform countdown to one listener, dropping them while
 * none is set; like any CountDownTimer it counts nothing until start() is called.
 */
package com.wowo.merchant;

import android.os.CountDownTimer;

public class CountDownHelper extends CountDownTimer {
    private OnCountDownListener listener;

    public CountDownHelper(long totalMillis, long intervalMillis) {
        super(totalMillis, intervalMillis);
    }

    /**
     * May be swapped during a run; later callbacks go to the new listener.
     */
    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface OnCountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
