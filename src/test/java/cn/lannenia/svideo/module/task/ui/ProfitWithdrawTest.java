/*
 * Drives the profit page and the Alipay withdrawal form against the stub server, checking
 * balances, field validation and the server's refusals. Each test launches activities, follows the
 * started intents from one screen to the next, and waits on screen text or toasts because balances
 * and answers arrive later. The last test earns coins on the task page, withdraws all the cash,
 * and checks the new balance on the task page.
 */
package cn.lannenia.svideo.module.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.lannenia.svideo.R;
import cn.lannenia.svideo.StubServerTest;
import cn.lannenia.svideo.module.mine.ui.MineProfitActivity;

import com.wowo.merchant.UrlConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProfitWithdrawTest extends StubServerTest {

    /**
     * Returns only once the balance line reads the expected text, so callers see loaded data
     * rather than the empty layout.
     */
    private MineProfitActivity openProfit(String tab, String balance) {
        MineProfitActivity profit = launch(MineProfitActivity.class, new Intent().putExtra("tab", tab)).get();
        await(() -> text(profit, R.id.profit_balance_txt).equals(balance));
        return profit;
    }

    /**
     * Checks the intent's target before launching it, so a wrong navigation fails here and not on
     * a later view lookup.
     */
    private AliPayBindActivity openBind(Intent intent) {
        assertEquals(AliPayBindActivity.class.getName(), intent.getComponent().getClassName());
        return launch(AliPayBindActivity.class, intent).get();
    }

    private static void fill(Activity bind, String name, String account, String id) {
        ((EditText) bind.findViewById(R.id.bind_name_txt)).setText(name);
        ((EditText) bind.findViewById(R.id.bind_account_txt)).setText(account);
        ((EditText) bind.findViewById(R.id.bind_id_txt)).setText(id);
    }

    @Test
    public void tabsShowTheirBalanceAndCashOffersWithdraw() {
        MineProfitActivity coin = openProfit("coin", "0金币");
        assertEquals(View.GONE, coin.findViewById(R.id.profit_withdraw_txt).getVisibility());

        // Cash reads 0.00元 because no coins were credited in this test; StubServer shows cash as
        // coins * 100 / 1000 cents.
        MineProfitActivity cash = openProfit("cash", "0.00元");
        cash.findViewById(R.id.profit_withdraw_txt).performClick();
        AliPayBindActivity bind = openBind(shadowOf(cash).getNextStartedActivity());
        assertEquals("本次提现0.00元，将转入以上支付宝账号", text(bind, R.id.bind_desc_txt));
    }

    @Test
    public void withdrawNeedsEveryFieldAndTheServerSaysWhyItRefuses() {
        AliPayBindActivity bind = openBind(new Intent(RuntimeEnvironment.getApplication(), AliPayBindActivity.class)
                .putExtra("amount", "5.00"));
        View withdraw = bind.findViewById(R.id.withdraw_action_txt);
        assertFalse(withdraw.isEnabled());
        fill(bind, "张三", "zhangsan@example.com", "");
        // With the id field still empty the button stays disabled; it is enabled only when all
        // three fields are filled.
        assertFalse(withdraw.isEnabled());
        ((EditText) bind.findViewById(R.id.bind_id_txt)).setText("110101199001011234");
        assertTrue(withdraw.isEnabled());
        ((EditText) bind.findViewById(R.id.bind_name_txt)).setText("");
        assertFalse(withdraw.isEnabled());

        // onCompleteClick is called directly because the button is disabled while the name is
        // empty; the toast matches the message StubServer sends with status 400 for any blank
        // field.
        bind.onCompleteClick();
        await(() -> "请填写完整的支付宝信息".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.bind_name_txt)).setText("张三");
        withdraw.performClick();
        // The form asks for 5.00, which is 500 cents, but the cash balance is 0, so StubServer
        // refuses the withdrawal and the form stays open.
        await(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void coinsEarnedOnTheTaskPageAreWithdrawn() {
        TaskPageActivity taskPage = launch(TaskPageActivity.class, new Intent()).get();
        RecyclerView tasks = taskPage.findViewById(R.id.task_recycler_view);
        await(() -> tasks.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            tasks.getChildAt(i).performClick();
            int done = i + 1;
            // done + 1 because the page's first load already fetched the profit once, and each
            // credited task fetches it again.
            await(() -> server.received(UrlConstants.USER_PROFIT_URL).size() == done + 1);
        }
        // 50 sign-in coins plus 300, 200 and 100 from the tasks make 650 coins, and 650 * 100 /
        // 1000 = 65 cents, shown as 0.65元.
        await(() -> text(taskPage, R.id.cash_txt).equals("0.65元"));

        taskPage.findViewById(R.id.cash_layout).performClick();
        MineProfitActivity cash = launch(MineProfitActivity.class, shadowOf(taskPage).getNextStartedActivity()).get();
        await(() -> text(cash, R.id.profit_balance_txt).equals("0.65元"));
        cash.findViewById(R.id.profit_withdraw_txt).performClick();
        AliPayBindActivity bind = openBind(shadowOf(cash).getNextStartedActivity());
        fill(bind, "张三", "zhangsan@example.com", "110101199001011234");
        bind.findViewById(R.id.withdraw_action_txt).performClick();

        await(bind::isFinishing);
        // Withdrawing all 65 cents leaves 0.00元, while the coin count stays 650 because StubServer
        // records withdrawals in cents, apart from the coins.
        await(() -> text(taskPage, R.id.cash_txt).equals("0.00元"));
        assertEquals("650金币", text(taskPage, R.id.coin_txt));
    }
}
