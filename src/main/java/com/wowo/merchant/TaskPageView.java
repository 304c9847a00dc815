package com.wowo.merchant;

import cn.lannenia.svideo.module.task.model.bean.ProfitBean;
import cn.lannenia.svideo.module.task.model.bean.SignInBean;
import cn.lannenia.svideo.module.task.model.bean.TaskBean;

import java.util.List;

public interface TaskPageView {
    void showErrorView(boolean isShowReload);

    void showProfit(ProfitBean profit);

    void showTaskList(List<TaskBean> taskBeans);

    void showSignInDialog(SignInBean signInBean);

    void showCoinDialog(int got);

    void showInviteCodeDialog(String inviteCode);

    void finishRefresh();

    /**
     * Reloads the task list a little later.
     */
    void refreshTaskList();

    void notifyTaskChanged(int position);

    void showLoginSuccess(long loginCoin);

    /**
     * Reads the clipboard and hands its text to TaskPagePresenter.handleClipboardTxt.
     */
    void checkClipboard();
}
