/*
 * Exercises the task page against the stub server: its first load, pull-to-refresh, task credits,
 * sign-in, reward and invite dialogs, clipboard invite codes, links to the profit page and RxBus
 * events. Helpers open the page and wait for the three task rows, find a row by position, count
 * the request bodies the server received on a path, and pick the last shown dialog of a type.
 * Outcomes are read from screen text, shown dialogs and the server's request log, and most checks
 * wait because answers arrive later.
 */
package cn.lannenia.svideo.module.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.svideo.R;
import cn.lannenia.svideo.StubServerTest;
import cn.lannenia.svideo.module.mine.ui.MineProfitActivity;

import com.hwangjr.rxbus.RxBus;
import com.wowo.merchant.CoinRewardDialog;
import com.wowo.merchant.InviteCodeDialog;
import com.wowo.merchant.LoginSuccessDialog;
import com.wowo.merchant.RewardVideoCompleteEvent;
import com.wowo.merchant.RewardVideoStartEvent;
import com.wowo.merchant.SignInDialog;
import com.wowo.merchant.TaskRefreshEvent;
import com.wowo.merchant.UrlConstants;
import com.wowo.merchant.WithdrawSuccessEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class TaskPageActivityTest extends StubServerTest {
    /**
     * The application's clipboard, which the page reads for invite codes; tests set it before
     * calling checkClipboard or before opening the page.
     */
    private final ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CLIPBOARD_SERVICE);

    /**
     * Opens the page and waits for its task list.
     */
    private TaskPageActivity open(ActivityController<TaskPageActivity> controller) {
        TaskPageActivity page = controller.get();
        RecyclerView tasks = page.findViewById(R.id.task_recycler_view);
        // Three rows, one for each task the stub server lists.
        await(() -> tasks.getChildCount() == 3);
        return page;
    }

    private TaskPageActivity open(Intent intent) {
        return open(launch(TaskPageActivity.class, intent));
    }

    /**
     * Uses the child index as the list position, which holds while the three rows are laid out
     * from the top of an unscrolled list.
     */
    private static View task(TaskPageActivity page, int position) {
        return ((RecyclerView) page.findViewById(R.id.task_recycler_view)).getChildAt(position);
    }

    private int count(String path) {
        return server.received(path).size();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /**
     * The dialog of this type shown last, or null.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        T last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Each match overwrites the previous one, so the match latest in the shown list wins;
            // dialogs of other types are skipped.
            last = type.isInstance(dialog) ? type.cast(dialog) : last;
        }
        return last;
    }

    private static void pull(View layout) {
        // A downward drag of 300 pixels (y from 100 to 400) over 100 ms, which the refresh layout
        // takes as a pull.
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void opensWithProfitTasksAndPageStat() {
        TaskPageActivity page = open(new Intent().putExtra("from", ""));
        assertEquals(Color.TRANSPARENT, page.getWindow().getStatusBarColor());
        assertEquals(page.getString(R.string.task_title), page.getTitle());
        assertEquals(Typeface.BOLD, ((TextView) page.findViewById(R.id.cash_txt)).getTypeface().getStyle());
        // The first open signs in: StubServer credits 50 coins for a one-day streak, and 50 * 100
        // / 1000 = 5 cents gives 0.05元.
        assertEquals("50金币", text(page, R.id.coin_txt));
        assertEquals("0.05元", text(page, R.id.cash_txt));
        assertEquals("看视频领金币", text(task(page, 0), R.id.task_title_txt));
        assertEquals("+300金币", text(task(page, 0), R.id.task_coin_txt));
        await(() -> !stats("view", -1).isEmpty());
        // An empty "from" extra is reported as "bars" in the page-view stat.
        assertEquals("{\"from\":\"bars\"}", stats("view", -1).get(0).get("args").getAsString());
    }

    @Test
    public void pullReloadsAndUnreachableServerShowsError() {
        TaskPageActivity page = open(new Intent());
        View refresh = page.findViewById(R.id.task_refresh_layout);
        pull(refresh);
        // Two of each: the first load plus the pull fetch both the profit and the task list again.
        await(() -> count(UrlConstants.USER_PROFIT_URL) == 2 && count(UrlConstants.TASK_LIST_URL) == 2);
        // A new pull counts only once the last one has finished.
        await(() -> {
            pull(refresh);
            return count(UrlConstants.TASK_LIST_URL) == 3;
        });

        // With the server gone, a fresh page shows the reload error in place of its content, with
        // zero balances.
        server.stop();
        TaskPageActivity offline = launch(TaskPageActivity.class, new Intent()).get();
        View error = offline.findViewById(R.id.task_empty_error_view);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, offline.findViewById(R.id.task_content_layout).getVisibility());
        assertEquals(offline.getString(R.string.common_error_reload), text(offline, R.id.task_empty_error_view));
        assertEquals("0金币", text(offline, R.id.coin_txt));
        assertEquals("0.00元", text(offline, R.id.cash_txt));
    }

    @Test
    public void taskClickCreditsOnce() {
        TaskPageActivity page = open(new Intent());
        // Row 2 is read_news, worth 100 coins, so 50 + 100 = 150.
        task(page, 2).performClick();
        await(() -> text(page, R.id.coin_txt).equals("150金币"));
        assertEquals("100金币", message(shown(CoinRewardDialog.class)));
        assertEquals("已完成", text(task(page, 2), R.id.task_action_txt));
        await(() -> stats("view", -3).size() == 1);
        assertEquals("{\"key\":\"read_news\"}", stats("view", -3).get(0).get("args").getAsString());

        CoinRewardDialog first = shown(CoinRewardDialog.class);
        first.dismiss();
        // StubServer refuses a task already done, so no coins are credited and no new reward
        // dialog appears.
        task(page, 2).performClick();
        // The stat goes after the refused request, so its answer is in by then.
        await(() -> stats("view", -3).size() == 2);
        await(() -> true);
        // Still two profit fetches: the refusal does not reload the balance.
        assertEquals(2, count(UrlConstants.USER_PROFIT_URL));
        assertTrue(!first.isShowing());
    }

    @Test
    public void signInShowsOnFirstOpenOfTheDayOnly() {
        open(new Intent());
        SignInDialog signIn = shown(SignInDialog.class);
        // A one-day streak pays 50 * 1 coins.
        assertEquals("已连续签到1天，获得50金币", message(signIn));
        open(new Intent());
        // The second open asks again, but on the same day StubServer answers signed=false without
        // paying, so no new dialog appears and the last one shown is still the first.
        assertEquals(2, count(UrlConstants.SIGN_IN_URL));
        assertSame(signIn, shown(SignInDialog.class));
    }

    @Test
    public void coinDialogWaitsForResume() {
        ActivityController<TaskPageActivity> controller = launch(TaskPageActivity.class, new Intent());
        TaskPageActivity page = open(controller);
        // While the page is resumed, the dialog shows at once.
        page.showCoinDialog(100);
        assertEquals("100金币", message(shown(CoinRewardDialog.class)));
        shown(CoinRewardDialog.class).dismiss();

        controller.pause();
        // While paused, the calls are held, and after resume only the last amount is shown.
        page.showCoinDialog(300);
        page.showCoinDialog(500);
        controller.resume();
        // After 400 ms nothing is showing yet, and by 500 ms the 500-coin dialog is, so the held
        // dialog appears after a delay within that window.
        idleFor(400);
        assertTrue(!shown(CoinRewardDialog.class).isShowing());
        idleFor(100);
        assertTrue(shown(CoinRewardDialog.class).isShowing());
        assertEquals("500金币", message(shown(CoinRewardDialog.class)));
        await(() -> stats("view", -601).size() == 2);
    }

    @Test
    public void loginBonusLeadsToInviteCodeBinding() {
        // The code sits between 【 and 】 after 邀请码; the page offers it for binding once the login
        // dialog is closed.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "填我的邀请码【LN8888】一起赚金币"));
        TaskPageActivity page = open(new Intent().putExtra("loginCoin", 500L));
        LoginSuccessDialog login = shown(LoginSuccessDialog.class);
        assertEquals("获得500金币", message(login));
        // The negative button closes the login bonus dialog and leads to the invite code dialog.
        login.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> shown(InviteCodeDialog.class) != null);
        InviteCodeDialog invite = shown(InviteCodeDialog.class);
        assertEquals("邀请码：LN8888", message(invite));

        invite.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // StubServer pays INVITE_COIN, 500, for the first bind: 50 + 500 = 550.
        await(() -> text(page, R.id.coin_txt).equals("550金币"));
        assertEquals("500金币", message(shown(CoinRewardDialog.class)));
        await(() -> stats("click", -7).size() == 1);

        // A second bind is refused and pays nothing.
        shown(CoinRewardDialog.class).dismiss();
        invite.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> stats("click", -7).size() == 2);
        await(() -> true);
        assertTrue(!shown(CoinRewardDialog.class).isShowing());
        // Two profit fetches: one from the first load and one from the paid bind; the refused bind
        // adds none.
        assertEquals(2, count(UrlConstants.USER_PROFIT_URL));
    }

    @Test
    public void clipboardWithoutCodeShowsNothingAndUnknownCodeIsRefused() {
        TaskPageActivity page = open(new Intent());
        clipboard.clearPrimaryClip();
        page.checkClipboard();
        // None of these has both 邀请码 and a non-empty code in 【】, so no invite dialog is shown.
        for (String text : new String[]{"", "没有标题【LN8888】", "邀请码 LN8888", "邀请码【】"}) {
            clipboard.setPrimaryClip(ClipData.newPlainText("", text));
            page.checkClipboard();
        }
        assertEquals(null, shown(InviteCodeDialog.class));

        clipboard.setPrimaryClip(ClipData.newPlainText("", "邀请码【LN8888】"));
        page.checkClipboard();
        // The later clipboard text wins, so the bind that follows must be refused, because
        // StubServer accepts only LN8888.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "邀请码【NOPE】"));
        page.checkClipboard();
        shown(InviteCodeDialog.class).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> stats("click", -7).size() == 1);
        await(() -> true);
        assertEquals(null, shown(CoinRewardDialog.class));
    }

    @Test
    public void profitAreasOpenProfitPage() {
        TaskPageActivity page = open(new Intent());
        page.findViewById(R.id.coin_layout).performClick();
        Intent coin = shadowOf(page).getNextStartedActivity();
        assertEquals(MineProfitActivity.class.getName(), coin.getComponent().getClassName());
        // The coin area opens the profit page on its coin tab and the cash area on its cash tab,
        // and each area reports its own click stat.
        assertEquals("coin", coin.getStringExtra("tab"));
        await(() -> true);
        page.findViewById(R.id.cash_layout).performClick();
        assertEquals("cash", shadowOf(page).getNextStartedActivity().getStringExtra("tab"));
        await(() -> stats("click", -1).size() == 1 && stats("click", -2).size() == 1);
    }

    @Test
    public void busEventsReloadAndClaimRewardVideos() {
        TaskPageActivity page = open(new Intent());
        // A withdrawal success reloads only the profit.
        RxBus.get().post(new WithdrawSuccessEvent());
        await(() -> count(UrlConstants.USER_PROFIT_URL) == 2);

        RxBus.get().post(new TaskRefreshEvent());
        await(() -> true);
        // A task refresh does not reload at once; after 500 ms both the profit and the task list
        // are fetched again.
        assertEquals(1, count(UrlConstants.TASK_LIST_URL));
        idleFor(500);
        await(() -> count(UrlConstants.USER_PROFIT_URL) == 3 && count(UrlConstants.TASK_LIST_URL) == 2);

        // Each event is handled before the next is posted, as a video's start and end are apart.
        RxBus.get().post(new RewardVideoCompleteEvent("share_video"));
        await(() -> true);
        RxBus.get().post(new RewardVideoStartEvent("watch_video"));
        await(() -> true);
        RxBus.get().post(new RewardVideoCompleteEvent("watch_video"));
        // The share_video completion without a start sends nothing, so the watch_video start and
        // end make the only task-complete request.
        await(() -> count(UrlConstants.TASK_COMPLETE_URL) == 1);
        assertEquals("watch_video", server.received(UrlConstants.TASK_COMPLETE_URL).get(0).get("key").getAsString());
        idleFor(500);
        // After the reload, row 0 (watch_video) reads done and row 1 (share_video) is still open.
        await(() -> text(task(page, 0), R.id.task_action_txt).equals("已完成"));
        assertEquals("去完成", text(task(page, 1), R.id.task_action_txt));
    }
}
