package com.wowo.merchant;

/**
 * Posted on RxBus when the reward video of a task is watched to the end.
 */
public class RewardVideoCompleteEvent {
    public String taskKey;

    public RewardVideoCompleteEvent(String taskKey) {
        this.taskKey = taskKey;
    }
}
