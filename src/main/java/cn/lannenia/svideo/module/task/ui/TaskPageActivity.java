/*
 * Task and coin-earning screen: it shows the coin and cash balances, a non-scrolling task list
 * inside a refreshable scroll view, and several dialogs, while TaskPagePresenter loads the data
 * and calls back through TaskPageView to decide what is shown. onCreate binds views, registers
 * with RxBus, starts the page load and hands the login coin from the intent to the presenter.
 * Withdrawal, task-refresh and reward-video events are forwarded to the presenter until onDestroy
 * unregisters. The visible flag, set in onResume and cleared in onPause, lets a coin reward raised
 * while the page is hidden wait until it returns.
 */
package cn.lannenia.svideo.module.task.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.etouch.logger.Logger;
import cn.lannenia.svideo.R;
import cn.lannenia.svideo.baselib.component.widget.WeEmptyErrorView;
import cn.lannenia.svideo.baselib.component.widget.smartrefresh.WeRefreshLayout;
import cn.lannenia.svideo.common.helper.FontUtils;
import cn.lannenia.svideo.common.ui.AppBaseActivity;
import cn.lannenia.svideo.common.widget.RichTextView;
import cn.lannenia.svideo.module.mine.ui.MineProfitActivity;
import cn.lannenia.svideo.module.task.component.adapter.TaskListAdapter;
import cn.lannenia.svideo.module.task.model.bean.ProfitBean;
import cn.lannenia.svideo.module.task.model.bean.SignInBean;
import cn.lannenia.svideo.module.task.model.bean.TaskBean;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.wowo.merchant.BaseRecyclerAdapter;
import com.wowo.merchant.CoinRewardDialog;
import com.wowo.merchant.InviteCodeDialog;
import com.wowo.merchant.LoginSuccessDialog;
import com.wowo.merchant.OnPullRefreshListener;
import com.wowo.merchant.PullRefreshLayout;
import com.wowo.merchant.RewardVideoCompleteEvent;
import com.wowo.merchant.RewardVideoStartEvent;
import com.wowo.merchant.SignInDialog;
import com.wowo.merchant.StatsHelper;
import com.wowo.merchant.StatusBarHelper;
import com.wowo.merchant.StringUtil;
import com.wowo.merchant.TaskPagePresenter;
import com.wowo.merchant.TaskPageView;
import com.wowo.merchant.TaskRefreshEvent;
import com.wowo.merchant.UrlConstants;
import com.wowo.merchant.WithdrawSuccessEvent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 金币赚钱、任务列表
 */
public class TaskPageActivity extends AppBaseActivity<TaskPagePresenter, TaskPageView>
        implements TaskPageView, OnPullRefreshListener, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.task_refresh_layout)
    WeRefreshLayout mWeRefreshLayout;
    @BindView(R.id.task_recycler_view)
    RecyclerView mTaskRecyclerView;
    @BindView(R.id.coin_txt)
    RichTextView mCoinTxt;
    @BindView(R.id.cash_txt)
    RichTextView mCashTxt;
    @BindView(R.id.task_empty_error_view)
    WeEmptyErrorView mEmptyErrorView;
    @BindView(R.id.task_content_layout)
    ScrollView mTaskContentLayout;

    private TaskListAdapter taskAdapter;
    private SignInDialog signInDialog;
    private String fromSource;
    private InviteCodeDialog inviteCodeDialog;
    private String shownInviteCode;
    private CoinRewardDialog coinDialog;

    /**
     * True between onResume and onPause; showCoinDialog shows the dialog at once only while this
     * is true.
     */
    public boolean visible;
    /**
     * Set when a coin reward arrives while the page is hidden; onResume consumes it once and shows
     * the stored dialog.
     */
    public boolean pendingCoinDialogShow;

    @Override
    protected Class<TaskPagePresenter> getPresenterClass() {
        return TaskPagePresenter.class;
    }

    @Override
    protected Class<TaskPageView> getViewClass() {
        return TaskPageView.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_page);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below receive
        // events for the whole life of the activity, including while it is paused.
        RxBus.get().register(this);
        // initViews needs the bound views and the presenter, so it runs after bind; the intent is
        // read afterwards, so initTaskPage is requested before handleCoinData.
        initViews();
        readIntentExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.visible = true;
        if (pendingCoinDialogShow) {
            // The flag is cleared before showing so a later resume does not reopen the dialog; the
            // dialog itself appears 500 ms later through runDelayed.
            pendingCoinDialogShow = false;
            if (coinDialog != null) {
                runDelayed(() -> coinDialog.show(), 500);
                // 弹出成功 统计
                StatsHelper.recordView(this, -601L, 2);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.visible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    private void initViews() {
        StatusBarHelper.setStatusBarColor(this,
                ContextCompat.getColor(this, R.color.color_transparent), false);
        setPageTitle(R.string.task_title);
        mCoinTxt.setTextWithUnit("0", getString(R.string.common_str_coin));
        mCashTxt.setTextWithUnit("0.00", getString(R.string.common_str_yuan));
        mCoinTxt.setTypeface(FontUtils.getTypeface(this));
        mCashTxt.setTypeface(FontUtils.getTypeface(this));
        mWeRefreshLayout.enableRefresh(true);
        // Only pull-to-refresh is enabled; onRefresh reloads both the profit figures and the task
        // list.
        mWeRefreshLayout.enableLoadMore(false);
        mWeRefreshLayout.setOnRefreshListener(this);
        mTaskRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Vertical scrolling is disabled on the list so the enclosing ScrollView scrolls the whole
        // page, the list included.
        mTaskRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        taskAdapter = new TaskListAdapter(this);
        taskAdapter.setOnItemClickListener(this);
        mTaskRecyclerView.setAdapter(taskAdapter);
        presenter.initTaskPage();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent !=null){
            // A missing extra gives a balance of 0, which is still passed to handleCoinData.
            long coinBalance = intent.getLongExtra("loginCoin", 0);
            fromSource = intent.getStringExtra("from");
            // When StringUtil.isNull accepts the value, the source falls back to "bars", which
            // getExtraParams later reports as args.from.
            if (StringUtil.isNull(fromSource)) {
                fromSource = "bars";
            }
            presenter.handleCoinData(coinBalance);
        }

    }

    @Override
    public void showErrorView(boolean isShowReload) {
        mEmptyErrorView.setErrorView(isShowReload);
        mEmptyErrorView.setVisibility(View.VISIBLE);
        mTaskContentLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.cash_layout, R.id.coin_layout})
    public void onViewClicked(View view) {
        // The stats id is -2 for the cash layout and -1 for the coin layout; any other view id
        // returns before anything is recorded.
        long id = 0;
        switch (view.getId()) {
            case R.id.cash_layout:
                // 打开现金收益
                Intent intentTx = new Intent(this, MineProfitActivity.class);
                intentTx.putExtra("tab", "cash");
                startActivity(intentTx);
                id = -2;
                break;
            case R.id.coin_layout:
                // 打开金币列表
                Intent intent = new Intent(this, MineProfitActivity.class);
                intent.putExtra("tab", "coin");
                startActivity(intent);
                id = -1;
                break;
            default:
                return;
        }
        StatsHelper.recordClick(this, id, 3);
    }

    @Override
    public void showProfit(ProfitBean profit) {
        // Profit data hides the error view and reveals the content, undoing showErrorView.
        mEmptyErrorView.setVisibility(View.GONE);
        mTaskContentLayout.setVisibility(View.VISIBLE);
        mCoinTxt.setTextWithUnit(String.valueOf(profit.gold_balance), getString(R.string.common_str_coin));
        mCashTxt.setTextWithUnit(profit.money_balance, getString(R.string.common_str_yuan));
    }

    @Override
    public void showTaskList(List<TaskBean> taskBeans) {
        taskAdapter.setData(taskBeans);
    }

    @Override
    public void showSignInDialog(SignInBean signInBean) {
        // Dialogs are created on first use and reused on later calls.
        if (signInDialog == null) {
            signInDialog = new SignInDialog(this);
        }
        signInDialog.showSignIn(signInBean);
        StatsHelper.recordView(this, -201L, 2);
    }

    @Override
    public void showCoinDialog(int got) {
        if (coinDialog == null) {
            coinDialog = new CoinRewardDialog(this);
        }
        coinDialog.setCoinText(String.valueOf(got));
        // While the page is hidden only the text is updated and showing is deferred; a second
        // reward before resume overwrites the text, so a single dialog with the latest amount
        // appears.
        if (visible) {
            coinDialog.show();
            // 弹出成功 统计
            StatsHelper.recordView(this, -601L, 2);
        } else {
            pendingCoinDialogShow = true;
        }
    }

    @Override
    public void showInviteCodeDialog(String inviteCode) {
        // The confirm listener is attached only on first creation; it binds the code shown last.
        shownInviteCode = inviteCode;
        if (inviteCodeDialog == null) {
            inviteCodeDialog = new InviteCodeDialog(this);
            inviteCodeDialog.setOnConfirmListener(new InviteCodeDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    presenter.handleBindInviteCodeUrl(UrlConstants.BIND_INVITE_CODE_URL, shownInviteCode);
                    StatsHelper.recordClick(TaskPageActivity.this, -7L, 2);
                }
            });
        }
        inviteCodeDialog.setInviteCode(inviteCode);
        inviteCodeDialog.show();
        // 弹出成功 统计
        StatsHelper.recordView(this, -7L, 2);
    }

    @Override
    public JSONObject getExtraParams() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Example: with fromSource "bars" the result is content_id -1, module 2 and args
        // "{\"from\":\"bars\"}"; args holds a JSON string, not a nested object.
        jsonObject.put("content_id", -1);
        jsonObject.put("module", 2);
        JSONObject jsonPos = new JSONObject();
        jsonPos.put("from", fromSource);
        jsonObject.put("args", jsonPos.toString());
        return jsonObject;
    }

    @Override
    public void finishRefresh() {
        mWeRefreshLayout.finishRefresh();
    }

    @Override
    public void refreshTaskList() {
        // The list is reloaded 500 ms later through runDelayed rather than at once.
        runDelayed(() -> presenter.getTaskList(), 500);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The task is taken from the adapter's current data at the clicked position; its key is
        // then logged for stats, and a failure there is only written to the log.
        presenter.handleTaskClick(taskAdapter.getDataList().get(position), position);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", taskAdapter.getDataList().get(position).key);
            StatsHelper.recordViewWithArgs(this, -3L, 2, "", jsonObject.toString(), "");
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    public void notifyTaskChanged(int position) {
        taskAdapter.notifyItemChanged(position);
    }

    @Override
    public void onRefresh(@NonNull PullRefreshLayout refreshLayout) {
        // 获取用户收益
        presenter.requestUserProfit();
        // 获取任务列表
        presenter.getTaskList();
    }

    @Override
    public void showLoginSuccess(long loginCoin) {
        // Even with zero delay the dialog is built in a later posted step, so the isFinishing
        // check skips it if the activity is closing by then; closing the dialog asks the presenter
        // to check the invite code.
        runDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            LoginSuccessDialog dialog = new LoginSuccessDialog(TaskPageActivity.this);
            dialog.setOnCloseListener(() -> presenter.checkInviteCode());
            dialog.setTipText(getString(R.string.login_success_tip));
            dialog.setCoin(loginCoin);
            dialog.show();
            StatsHelper.recordView(this, -101L, 2);
        }, 0);
    }

    @Override
    public void checkClipboard() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            ClipData clipData = cmb.getPrimaryClip();
            if (clipData != null) {
                // Only the first clip item is read, and only when it has text; the presenter gets
                // that text together with three localised strings.
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null && item.getText() != null) {
                    String copyText = item.getText().toString();
                    presenter.handleClipboardTxt(copyText, getString(R.string.task_find_title),
                            getString(R.string.task_left_tag_title), getString(R.string.task_right_tag_title));
                }
            }
        }
    }

    @Subscribe
    public void onWithdrawSuccess(WithdrawSuccessEvent event) {
        // 重新请求用户收益
        presenter.requestUserProfit();
    }

    @Subscribe
    public void onTaskRefresh(TaskRefreshEvent event) {
        // After 500 ms this runs the same profit and task-list reload as a pull to refresh.
        runDelayed(() -> onRefresh(mWeRefreshLayout), 500);
    }

    @Subscribe
    public void onRewardVideoStart(RewardVideoStartEvent event) {
        // The simple class name tells the presenter which screen received the reward-video event.
        presenter.handleRewardVideoStart(this.getClass().getSimpleName(), event.taskKey);
    }

    @Subscribe
    public void onRewardVideoComplete(RewardVideoCompleteEvent event) {
        presenter.handleRewardVideoComplete(this.getClass().getSimpleName(), event.taskKey);
    }
}
