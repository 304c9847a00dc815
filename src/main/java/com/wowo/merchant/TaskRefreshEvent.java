package com.wowo.merchant;

/**
 * Posted on RxBus when the task page should reload its profit and task list.
 */
public class TaskRefreshEvent {
}
