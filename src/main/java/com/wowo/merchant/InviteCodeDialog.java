/*
 * A titled dialog that shows an invite code in its message and calls back when the user confirms
 * it.
 */
package com.wowo.merchant;

import android.app.AlertDialog;
import android.content.Context;

import cn.lannenia.svideo.R;

public class InviteCodeDialog extends AlertDialog {

    public InviteCodeDialog(Context context) {
        super(context);
        setTitle(R.string.invite_title);
    }

    public void setInviteCode(String inviteCode) {
        setMessage(getContext().getString(R.string.invite_msg, inviteCode));
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        // The confirm button exists only after this call; a tap runs the listener and then closes
        // the dialog.
        setButton(BUTTON_POSITIVE, getContext().getString(R.string.invite_confirm), (dialog, which) -> listener.onConfirm());
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
