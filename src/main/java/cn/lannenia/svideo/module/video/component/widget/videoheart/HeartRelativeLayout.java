/*
 * Turns touches that reach this layout into single-tap and double-tap callbacks through a
 * GestureDetector. Double taps are passed on only after setEnableDoubleClick(true). A single tap
 * is reported only once the detector has ruled out a double tap, so it arrives slightly after the
 * finger lifts.
 */
package cn.lannenia.svideo.module.video.component.widget.videoheart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Reports single taps and, when enabled, double taps on the area not taken by a clickable child.
 */
public class HeartRelativeLayout extends RelativeLayout {
    private final GestureDetector detector;
    private boolean enableDoubleClick;
    private OnTouchActionListener touchListener;

    public HeartRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector receive the rest of the
                // gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (touchListener != null) {
                    touchListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // With double taps disabled, the second tap is still swallowed, and no single tap
                // is reported for it.
                if (enableDoubleClick && touchListener != null) {
                    touchListener.onDoubleTap();
                }
                return true;
            }
        });
    }

    public void setEnableDoubleClick(boolean enable) {
        this.enableDoubleClick = enable;
    }

    public void setTouchListener(OnTouchActionListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Always consumes the event, so touches reaching this layout never pass on to views behind
        // it.
        return true;
    }

    public interface OnTouchActionListener {
        void onSingleTap();

        void onDoubleTap();
    }
}
