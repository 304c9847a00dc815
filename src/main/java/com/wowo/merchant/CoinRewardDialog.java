/*
 * A titled alert dialog whose message carries a coin amount; its one OK button has no listener, so
 * a tap only closes the dialog.
 */
package com.wowo.merchant;

import android.app.AlertDialog;
import android.content.Context;

import cn.lannenia.svideo.R;

public class CoinRewardDialog extends AlertDialog {

    public CoinRewardDialog(Context context) {
        super(context);
        setTitle(R.string.coin_reward_title);
        setButton(BUTTON_POSITIVE, context.getString(R.string.common_ok), (OnClickListener) null);
    }

    public void setCoinText(String coin) {
        setMessage(getContext().getString(R.string.coin_reward_msg, coin));
    }
}
