/*
 * Drives the task page: it asks the server for sign-in, profit, the task list, task completion and
 * invite binding, then pushes each answer to the TaskPageView it was built with. Profit and
 * task-list answers pass through one helper that also ends the pull refresh. It also remembers
 * which reward videos started, so a completion counts only after its start.
 */
package com.wowo.merchant;

import cn.lannenia.svideo.module.task.model.bean.ProfitBean;
import cn.lannenia.svideo.module.task.model.bean.SignInBean;
import cn.lannenia.svideo.module.task.model.bean.TaskBean;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TaskPagePresenter {
    /**
     * Gson needs the generic list type captured through a TypeToken subclass; it is built once and
     * shared.
     */
    private static final Type TASK_LIST_TYPE = new TypeToken<List<TaskBean>>() {
    }.getType();

    private final TaskPageView view;
    /**
     * "page/taskKey" of each reward video that started while this page listened.
     */
    private final Set<String> startedRewardVideos = new HashSet<>();

    public TaskPagePresenter(TaskPageView view) {
        this.view = view;
    }

    /**
     * Signs in first, so that the profit asked for next holds what the sign-in paid.
     */
    public void initTaskPage() {
        // A lambda here, so a failed sign-in falls back to DataCallback's logging and neither ends
        // the refresh nor shows the error view; the same holds for the other direct requests
        // below.
        ApiClient.request(UrlConstants.SIGN_IN_URL, SignInBean.class, data -> {
            SignInBean signIn = (SignInBean) data;
            // Only the first sign-in of the day is announced.
            if (signIn.signed) {
                view.showSignInDialog(signIn);
            }
        });
        requestUserProfit();
        getTaskList();
    }

    public void requestUserProfit() {
        load(UrlConstants.USER_PROFIT_URL, ProfitBean.class, data -> view.showProfit((ProfitBean) data));
    }

    @SuppressWarnings("unchecked")
    public void getTaskList() {
        load(UrlConstants.TASK_LIST_URL, TASK_LIST_TYPE, data -> view.showTaskList((List<TaskBean>) data));
    }

    /**
     * Either answer ends the refresh; a failure shows the error view.
     */
    private void load(String url, Type type, DataCallback show) {
        ApiClient.request(url, type, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                view.finishRefresh();
                show.onSuccess(data);
            }

            @Override
            public void onFailure(String reason) {
                view.finishRefresh();
                view.showErrorView(true);
            }
        });
    }

    public void handleCoinData(long loginCoin) {
        // Zero or negative amounts show nothing.
        if (loginCoin > 0) {
            view.showLoginSuccess(loginCoin);
        }
    }

    public void checkInviteCode() {
        view.checkClipboard();
    }

    /**
     * A text that holds findTitle gives the invite code between the first leftTag and the
     * rightTag after it.
     */
    public void handleClipboardTxt(String text, String findTitle, String leftTag, String rightTag) {
        // Example with findTitle X, leftTag [ and rightTag ]: X[AB] gives start 1 and end 4, and
        // as 4 > 2 the code AB is shown; X[] gives end 2 and nothing, and a text without [ gives
        // start and end -1, which also shows nothing.
        if (StringUtil.isNull(text) || !text.contains(findTitle)) {
            return;
        }
        int start = text.indexOf(leftTag);
        // The right tag is searched only after the left one, so one appearing earlier is passed
        // over.
        int end = start < 0 ? -1 : text.indexOf(rightTag, start + leftTag.length());
        if (end > start + leftTag.length()) {
            view.showInviteCodeDialog(text.substring(start + leftTag.length(), end));
        }
    }

    public void handleBindInviteCodeUrl(String url, String inviteCode) {
        ApiClient.request(url, Integer.class, data -> {
            view.showCoinDialog((Integer) data);
            requestUserProfit();
        }, "code", inviteCode);
    }

    public void handleTaskClick(TaskBean task, int position) {
        ApiClient.request(UrlConstants.TASK_COMPLETE_URL, Integer.class, data -> {
            // Marks the bean itself, then redraws only its row by the position given at click
            // time.
            task.done = true;
            view.notifyTaskChanged(position);
            view.showCoinDialog((Integer) data);
            requestUserProfit();
        }, "key", task.key);
    }

    public void handleRewardVideoStart(String page, String taskKey) {
        // Keyed by page and task, so the same task started on two pages is tracked separately.
        startedRewardVideos.add(page + "/" + taskKey);
    }

    public void handleRewardVideoComplete(String page, String taskKey) {
        // remove makes each start good for one completion: a second completion of feed/read after
        // the first finds nothing and sends no request.
        if (startedRewardVideos.remove(page + "/" + taskKey)) {
            // On success the whole task list is reloaded through the view rather than a single
            // row.
            ApiClient.request(UrlConstants.TASK_COMPLETE_URL, Integer.class, data -> view.refreshTaskList(), "key", taskKey);
        }
    }
}
