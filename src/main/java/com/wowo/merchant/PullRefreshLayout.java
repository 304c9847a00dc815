/*
 * Detects the pull in two stages: onInterceptTouchEvent remembers where the finger went down and
 * takes over a downward move past the touch slop when no visible child can scroll up, and
 * onTouchEvent fires on the lift if the finger is still past the slop. The refreshing flag blocks
 * both stages until finishRefresh clears it.
 */
package com.wowo.merchant;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A downward pull, started while no child can scroll further up, calls onRefresh once; the
 * next pull counts only after finishRefresh.
 */
public class PullRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY;
    private OnPullRefreshListener listener;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform's minimum drag distance, so small jitters don't count as pulls.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void enableRefresh(boolean enable) {
        refreshEnabled = enable;
    }

    public void enableLoadMore(boolean enable) {
        // This layout has no load-more footer, so there is nothing to switch.
    }

    public void setOnRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    private boolean isPulled(MotionEvent event) {
        // Strictly greater and only downward: with a slop of 8, a lift 9 pixels below the down
        // point counts, 8 does not, and an upward move never does.
        return refreshEnabled && !refreshing && event.getY() - downY > touchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Stored on each down, so every gesture is measured from its own start.
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && isPulled(event) && !canChildScrollUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isPulled(event)) {
            refreshing = true;
            if (listener != null) {
                listener.onRefresh(this);
            }
        }
        // Consumes every event, so once the layout owns the gesture no child receives the rest of
        // it.
        return true;
    }

    private boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Hidden children are skipped; canScrollVertically(-1) is true when a child can still
            // scroll toward its top.
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }
}
