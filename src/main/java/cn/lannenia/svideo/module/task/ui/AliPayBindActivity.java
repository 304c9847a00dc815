/*
 * Collects a name, an account and an id number and submits them, with the amount from
 * EXTRA_AMOUNT, as a withdrawal. onBindEditChanged enables the withdraw button only when
 * StringUtil.isNull is false for all three fields. A success posts a WithdrawSuccessEvent on RxBus
 * and closes the page; a failure shows the server's reason as a toast.
 */
package cn.lannenia.svideo.module.task.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.lannenia.svideo.R;

import com.hwangjr.rxbus.RxBus;
import com.wowo.merchant.ApiClient;
import com.wowo.merchant.DataCallback;
import com.wowo.merchant.StringUtil;
import com.wowo.merchant.UrlConstants;
import com.wowo.merchant.WithdrawSuccessEvent;

/**
 * Binds an Alipay account and withdraws the amount handed in as EXTRA_AMOUNT (yuan) to it.
 */
public class AliPayBindActivity extends AppCompatActivity {
    public static final String EXTRA_AMOUNT = "amount";

    EditText mBindNameTxt;
    EditText mBindAccountTxt;
    EditText mBindIdTxt;
    TextView mWithdrawActionTxt;
    TextView mBindDescTxt;

    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_bind);
        setTitle(R.string.bind_title);
        // Must run after setContentView and before any view field is read below.
        ButterKnife.bind(this);
        // The amount is kept as the string received and sent back unchanged in the request.
        amount = getIntent().getStringExtra(EXTRA_AMOUNT);
        mBindDescTxt.setText(getString(R.string.bind_desc, amount));
        // Sets the button's state once before the user types anything.
        onBindEditChanged();
    }

    void onBindEditChanged() {
        mWithdrawActionTxt.setEnabled(!StringUtil.isNull(mBindNameTxt.getText().toString())
                && !StringUtil.isNull(mBindAccountTxt.getText().toString())
                && !StringUtil.isNull(mBindIdTxt.getText().toString()));
    }

    void onCompleteClick() {
        // The three fields are read at the moment of the tap, so later edits do not change a
        // request already sent.
        ApiClient.request(UrlConstants.WITHDRAW_URL, null, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // Posted before finish so that subscribers learn of the withdrawal even as this
                // page closes.
                RxBus.get().post(new WithdrawSuccessEvent());
                finish();
            }

            @Override
            public void onFailure(String reason) {
                // The page stays open with its input intact, so the user can try again.
                Toast.makeText(AliPayBindActivity.this, reason, Toast.LENGTH_SHORT).show();
            }
        }, "name", mBindNameTxt.getText().toString(), "account", mBindAccountTxt.getText().toString(),
                "id_number", mBindIdTxt.getText().toString(), "amount", amount);
    }
}
