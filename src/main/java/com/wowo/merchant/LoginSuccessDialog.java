/*
 * A dialog whose title is a caller-given tip and whose message states the coins a login earned;
 * its close button reports back through a listener.
 */
package com.wowo.merchant;

import android.app.AlertDialog;
import android.content.Context;

import cn.lannenia.svideo.R;

public class LoginSuccessDialog extends AlertDialog {

    public LoginSuccessDialog(Context context) {
        super(context);
    }

    public void setTipText(String tip) {
        setTitle(tip);
    }

    public void setCoin(long coin) {
        setMessage(getContext().getString(R.string.login_coin_msg, coin));
    }

    public void setOnCloseListener(OnCloseListener listener) {
        // Without this call the dialog has no button.
        setButton(BUTTON_NEGATIVE, getContext().getString(R.string.common_close), (dialog, which) -> listener.onClose());
    }

    public interface OnCloseListener {
        void onClose();
    }
}
