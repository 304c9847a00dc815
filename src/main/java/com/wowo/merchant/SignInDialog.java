/*
 * A titled dialog with a plain OK button that fills its message from a sign-in result and shows
 * itself.
 */
package com.wowo.merchant;

import android.app.AlertDialog;
import android.content.Context;

import cn.lannenia.svideo.R;
import cn.lannenia.svideo.module.task.model.bean.SignInBean;

public class SignInDialog extends AlertDialog {

    public SignInDialog(Context context) {
        super(context);
        setTitle(R.string.sign_in_title);
        setButton(BUTTON_POSITIVE, context.getString(R.string.common_ok), (OnClickListener) null);
    }

    public void showSignIn(SignInBean signIn) {
        // Takes the day count and coins from the bean, so signIn must not be null.
        setMessage(getContext().getString(R.string.sign_in_msg, signIn.days, signIn.coin));
        show();
    }
}
