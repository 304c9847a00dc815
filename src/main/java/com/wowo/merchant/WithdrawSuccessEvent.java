package com.wowo.merchant;

/**
 * Posted on RxBus once the server has paid a withdrawal.
 */
public class WithdrawSuccessEvent {
}
