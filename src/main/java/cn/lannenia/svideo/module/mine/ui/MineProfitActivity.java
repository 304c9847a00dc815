/*
 * Shows the coin or cash balance picked by the "tab" extra, and from the cash tab opens the Alipay
 * page with the cash balance. The tab is fixed in onCreate. The balance is fetched again on each
 * onResume, so it refreshes when the page returns to the front, for example after a withdrawal.
 */
package cn.lannenia.svideo.module.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.svideo.R;
import cn.lannenia.svideo.module.task.model.bean.ProfitBean;
import cn.lannenia.svideo.module.task.ui.AliPayBindActivity;

import com.wowo.merchant.ApiClient;
import com.wowo.merchant.UrlConstants;

/**
 * The coin or cash balance, chosen by the extra "tab" ("coin" or "cash"). The cash tab can
 * withdraw the whole cash balance.
 */
public class MineProfitActivity extends AppCompatActivity {
    private TextView mBalanceTxt;
    private TextView mWithdrawTxt;
    private boolean cashTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_profit);
        mBalanceTxt = findViewById(R.id.profit_balance_txt);
        mWithdrawTxt = findViewById(R.id.profit_withdraw_txt);
        // Any value other than "cash", including a missing extra, selects the coin tab.
        cashTab = "cash".equals(getIntent().getStringExtra("tab"));
        setTitle(cashTab ? R.string.profit_cash_title : R.string.profit_coin_title);
        mWithdrawTxt.setVisibility(cashTab ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApiClient.request(UrlConstants.USER_PROFIT_URL, ProfitBean.class, data -> {
            ProfitBean profit = (ProfitBean) data;
            // The balance and its unit string are joined as plain text; the cash balance is shown
            // exactly as the server formatted it.
            mBalanceTxt.setText(cashTab ? profit.money_balance + getString(R.string.common_str_yuan)
                    : profit.gold_balance + getString(R.string.common_str_coin));
            // The click listener is set only once a balance has arrived, so a tap before the first
            // answer does nothing. It carries the money_balance string from that answer.
            mWithdrawTxt.setOnClickListener(v -> startActivity(new Intent(this, AliPayBindActivity.class)
                    .putExtra(AliPayBindActivity.EXTRA_AMOUNT, profit.money_balance)));
        });
    }
}
