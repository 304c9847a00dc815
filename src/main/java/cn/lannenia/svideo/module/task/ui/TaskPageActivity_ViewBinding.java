/*
 * Looks up the task page's views inside the given root view, stores them in TaskPageActivity's
 * fields, and sends clicks on the coin and cash layouts to the activity's onViewClicked. The
 * constructor fills the fields and attaches the listeners. unbind reverses this and can run only
 * once per binding.
 */
package cn.lannenia.svideo.module.task.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lannenia.svideo.R;
import cn.lannenia.svideo.baselib.component.widget.WeEmptyErrorView;
import cn.lannenia.svideo.baselib.component.widget.smartrefresh.WeRefreshLayout;
import cn.lannenia.svideo.common.widget.RichTextView;

/**
 * @name TaskPageActivity_ViewBinding.java
 * @description 任务页面绑定
 */
public class TaskPageActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as already cleared.
     */
    private TaskPageActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these two views.
     */
    private View coinLayout;
    private View cashLayout;

    @UiThread
    public TaskPageActivity_ViewBinding(TaskPageActivity target, View view) {
        this.target = target;
        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.mWeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.task_refresh_layout, "field 'mWeRefreshLayout'", WeRefreshLayout.class);
        target.mCoinTxt = Utils.findRequiredViewAsType(view, R.id.coin_txt, "field 'mCoinTxt'", RichTextView.class);
        target.mCashTxt = Utils.findRequiredViewAsType(view, R.id.cash_txt, "field 'mCashTxt'", RichTextView.class);
        target.mTaskRecyclerView = Utils.findRequiredViewAsType(view, R.id.task_recycler_view, "field 'mTaskRecyclerView'", RecyclerView.class);
        target.mTaskContentLayout = Utils.findRequiredViewAsType(view, R.id.task_content_layout, "field 'mTaskContentLayout'", ScrollView.class);
        target.mEmptyErrorView = Utils.findRequiredViewAsType(view, R.id.task_empty_error_view, "field 'mEmptyErrorView'", WeEmptyErrorView.class);
        coinLayout = Utils.findRequiredView(view, R.id.coin_layout, "method 'onViewClicked'");
        // The debouncing listener ignores rapid repeat taps, so one burst of clicks reaches
        // onViewClicked once.
        coinLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        cashLayout = Utils.findRequiredView(view, R.id.cash_layout, "method 'onViewClicked'");
        cashLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads into a local so the field can be nulled right after the check; a second unbind
        // call throws.
        TaskPageActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWeRefreshLayout = null;
        target.mCoinTxt = null;
        target.mCashTxt = null;
        target.mTaskRecyclerView = null;
        target.mTaskContentLayout = null;
        target.mEmptyErrorView = null;

        // Removing the listeners drops the anonymous classes' hold on the activity.
        coinLayout.setOnClickListener(null);
        coinLayout = null;
        cashLayout.setOnClickListener(null);
        cashLayout = null;
    }

}
