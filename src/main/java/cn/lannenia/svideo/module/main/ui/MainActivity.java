/*
 * Runs the vertical video feed one full-screen item at a time and opens the task page. playAt is
 * called when a scroll settles, when the list first arrives, and when the adapter reports a video
 * ready. It marks that item current, pauses the player that ran before, and starts the new one.
 * mPlayingView is the only record of which player runs. Praise changes edit the bean in place and
 * refresh its row.
 */
package cn.lannenia.svideo.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

import cn.etouch.logger.Logger;
import cn.lannenia.svideo.R;
import cn.lannenia.svideo.common.ui.AppBaseActivity;
import cn.lannenia.svideo.module.task.ui.TaskPageActivity;
import cn.lannenia.svideo.module.video.component.adapter.VideoPlayAdapter;
import cn.lannenia.svideo.module.video.component.widget.VideoPlayView;
import cn.lannenia.svideo.module.video.model.bean.VideoBean;

import com.wowo.merchant.VideoModel;

import java.util.List;

/**
 * The launcher: the video feed, one full-screen item at a time, and the way to the task page.
 */
public class MainActivity extends AppBaseActivity<Void, Void> implements VideoPlayAdapter.ActionListener {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private VideoPlayAdapter mAdapter;
    private VideoPlayView mPlayingView;

    @Override
    protected Class<Void> getPresenterClass() {
        return null;
    }

    @Override
    protected Class<Void> getViewClass() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mRecyclerView = findViewById(R.id.main_recycler_view);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Snaps each fling to a single item, so the first completely visible item is the one on
        // screen once scrolling ends.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mAdapter = new VideoPlayAdapter(this);
        mAdapter.setActionListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                // Reacting only to the idle state plays once per settled page; NO_POSITION, when
                // no item is fully visible, plays nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position != RecyclerView.NO_POSITION) {
                    playAt(position);
                }
            }
        });
        findViewById(R.id.main_task_txt).setOnClickListener(v -> startActivity(new Intent(this, TaskPageActivity.class)));
        new VideoModel().requestVideoList(data -> {
            mAdapter.setData((List<VideoBean>) data);
            // Posted so the list has laid out its first row; before layout
            // findViewHolderForAdapterPosition(0) finds no holder and nothing would play.
            mRecyclerView.post(() -> playAt(0));
        });
    }

    /**
     * Makes the item at position the on-screen one: the player shown before pauses and this
     * item's player starts.
     */
    private void playAt(int position) {
        mAdapter.setCurrentPosition(position);
        // A position with no laid-out holder gives null, so view stays null: the old player still
        // pauses and nothing starts.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        VideoPlayView view = null;
        if (holder instanceof VideoPlayAdapter.VideoPlayHolder) {
            view = ((VideoPlayAdapter.VideoPlayHolder) holder).mVideoView;
        } else if (holder instanceof VideoPlayAdapter.VideoKmAdHolder) {
            view = ((VideoPlayAdapter.VideoKmAdHolder) holder).mVideoView;
        }
        // Choosing the same view again skips the pause, so it simply keeps playing.
        if (mPlayingView != null && mPlayingView != view) {
            mPlayingView.pause();
        }
        mPlayingView = view;
        if (view != null) {
            view.play();
        }
    }

    @Override
    protected void onDestroy() {
        mAdapter.releasePlayers();
        super.onDestroy();
    }

    @Override
    public void onVideoReady(int index) {
        playAt(index);
    }

    @Override
    public void onPraiseClicked(VideoBean bean) {
        if (bean.stats == null) {
            return;
        }
        // hasPraised is read before is_praise flips, so both lines use the old state. A praised
        // count of 10 becomes 9 with is_praise 0, and an unpraised 10 becomes 11 with is_praise 1.
        bean.stats.praise += bean.stats.hasPraised() ? -1 : 1;
        bean.stats.is_praise = bean.stats.hasPraised() ? 0 : 1;
        // indexOf matches this very bean object, since VideoBean does not override equals.
        mAdapter.notifyItemChanged(mAdapter.getDataList().indexOf(bean), 273);
    }

    /**
     * A double tap praises a video not praised yet.
     */
    @Override
    public void onHeartDoubleTapped(VideoBean bean) {
        if (bean.stats != null && !bean.stats.hasPraised()) {
            onPraiseClicked(bean);
        }
    }

    @Override
    public void onVideoAdPaused() {
        Logger.d("Video ad paused");
    }

    @Override
    public void onVideoAdResumed() {
        Logger.d("Video ad resumed");
    }

    @Override
    public void onAdCreativeClicked() {
        Logger.d("Video ad creative clicked");
    }
}
