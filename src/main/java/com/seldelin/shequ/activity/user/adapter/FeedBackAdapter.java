/*
 * RecyclerView adapter for feedback entries built on BaseRecyclerAdapter. Each row shows the
 * author's name, creation time and content, and it shows the answer block with its time only when
 * an answer exists.
 */
package com.seldelin.shequ.activity.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.widght.BaseRecyclerAdapter;
import com.seldelin.shequ.model.FeedBack;

public class FeedBackAdapter extends BaseRecyclerAdapter {


    public FeedBackAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItem(int i, RecyclerView.ViewHolder viewHolder) {
        FeedBack feedBack = (FeedBack) dataList.get(i);
        FeedBackViewHolder holder = (FeedBackViewHolder) viewHolder;
        // A null answer and an empty answer both hide the answer block, and it is shown again
        // otherwise, which recycled holders need. The answer text and time are set in either case.
        if (feedBack.getAnswerContent() == null || "".equals(feedBack.getAnswerContent())) {
            holder.answerLayout.setVisibility(View.GONE);
        } else {
            holder.answerLayout.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(feedBack.getName());
        holder.createTimeText.setText(CommonUtils.formatChineseDateTime(feedBack.getCreateTime()));
        holder.contentText.setText(feedBack.getContent());
        holder.answerTimeText.setText(CommonUtils.formatChineseDateTime(feedBack.getAnswerTime()));
        holder.answerContentText.setText(feedBack.getAnswerContent());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the layout parameters of the row's root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_feedback, null, false);
        return new FeedBackViewHolder(this, view);
    }
}
