/*
 * Called by PullRefreshLayout when a pull completes, with the layout itself passed in.
 */
package com.wowo.merchant;

import android.support.annotation.NonNull;

public interface OnPullRefreshListener {
    void onRefresh(@NonNull PullRefreshLayout refreshLayout);
}
