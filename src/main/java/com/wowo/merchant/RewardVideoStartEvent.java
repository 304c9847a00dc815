package com.wowo.merchant;

/**
 * Posted on RxBus when the reward video of a task starts.
 */
public class RewardVideoStartEvent {
    public String taskKey;

    public RewardVideoStartEvent(String taskKey) {
        this.taskKey = taskKey;
    }
}
