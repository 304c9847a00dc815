/*
 * Binds task rows: each shows a title, its coin reward and an action label reading done or to-do.
 * Holders are created with the base adapter's item click listener. Each bind reads the task at
 * that position from getDataList().
 */
package cn.lannenia.svideo.module.task.component.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lannenia.svideo.R;
import cn.lannenia.svideo.module.task.model.bean.TaskBean;

import com.wowo.merchant.BaseRecyclerAdapter;
import com.wowo.merchant.BaseViewHolder;

public class TaskListAdapter extends BaseRecyclerAdapter<TaskBean> {

    public TaskListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskHolder(mLayoutInflater.inflate(R.layout.item_task, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskHolder taskHolder = (TaskHolder) holder;
        TaskBean task = getDataList().get(position);
        taskHolder.mTitleTxt.setText(task.title);
        // The reward is formatted through the task_coin_reward string, with the coin count as its
        // argument.
        taskHolder.mCoinTxt.setText(mContext.getString(R.string.task_coin_reward, task.coin));
        taskHolder.mActionTxt.setText(task.done ? R.string.task_done : R.string.task_todo);
        // A done task's action is disabled; both text and enabled state are set on every bind
        // because holders are reused for other tasks.
        taskHolder.mActionTxt.setEnabled(!task.done);
    }

    /**
     * Looks up the three text views once per inflated row rather than on each bind.
     */
    static class TaskHolder extends BaseViewHolder {
        final TextView mTitleTxt;
        final TextView mCoinTxt;
        final TextView mActionTxt;

        TaskHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            mTitleTxt = itemView.findViewById(R.id.task_title_txt);
            mCoinTxt = itemView.findViewById(R.id.task_coin_txt);
            mActionTxt = itemView.findViewById(R.id.task_action_txt);
        }
    }
}
