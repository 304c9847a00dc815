package com.wowo.merchant;

import cn.etouch.logger.Logger;

/**
 * The answer to one request, delivered on the main thread.
 */
public interface DataCallback {
    void onSuccess(Object data);

    /**
     * @param reason the server's reason for a refusal, or what failed on the way
     */
    default void onFailure(String reason) {
        Logger.e(reason);
    }
}
