/*
 * Holds the views of one film-order row and sends clicks on the whole row to the listener given at
 * construction, together with the row's layout position.
 */
package com.seldelin.shequ.filmorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.chinabank.R;

class FilmOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final FilmOrderAdapter adapter;
    OnItemClickListener listener;
    View divider;
    TextView name;
    TextView num;
    TextView timeTitle;
    TextView time;
    TextView hall;
    ImageView status;

    public FilmOrderViewHolder(FilmOrderAdapter adapter, View itemView, OnItemClickListener listener) {
        super(itemView);
        this.adapter = adapter;
        this.listener = listener;
        divider = itemView.findViewById(R.id.divider);
        name = (TextView) itemView.findViewById(R.id.tv_name);
        num = (TextView) itemView.findViewById(R.id.tv_num);
        timeTitle = (TextView) itemView.findViewById(R.id.tv_time_title);
        time = (TextView) itemView.findViewById(R.id.tv_time);
        hall = (TextView) itemView.findViewById(R.id.tv_hall);
        status = (ImageView) itemView.findViewById(R.id.iv_status);
        // The holder itself handles clicks on the entire row view.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // getLayoutPosition reports where the row sits in the current layout. With a null
            // listener, a click does nothing.
            listener.onItemClick(v, getLayoutPosition());
        }
    }
}
