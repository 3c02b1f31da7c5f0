/*
 * Caches the views of one feedback row, found once in the constructor for FeedBackAdapter to fill.
 * answerLayout is the container the adapter shows or hides as a whole, depending on whether the
 * entry has an answer.
 */
package com.seldelin.shequ.activity.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;

class FeedBackViewHolder extends RecyclerView.ViewHolder {

    final FeedBackAdapter adapter;
    TextView nameText;
    TextView createTimeText;
    TextView contentText;
    TextView answerTimeText;
    TextView answerContentText;
    LinearLayout answerLayout;

    public FeedBackViewHolder(FeedBackAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameText = (TextView) itemView.findViewById(R.id.name);
        createTimeText = (TextView) itemView.findViewById(R.id.create_time);
        contentText = (TextView) itemView.findViewById(R.id.content);
        answerTimeText = (TextView) itemView.findViewById(R.id.answer_time);
        answerContentText = (TextView) itemView.findViewById(R.id.answer_content);
        answerLayout = (LinearLayout) itemView.findViewById(R.id.answer_layout);
    }
}
