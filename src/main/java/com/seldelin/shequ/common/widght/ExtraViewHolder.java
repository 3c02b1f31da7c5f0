/*
 * Plain holder for BaseRecyclerAdapter's header and footer rows, keeping a reference to that
 * adapter.
 */
package com.seldelin.shequ.common.widght;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ExtraViewHolder extends
        RecyclerView.ViewHolder {
    BaseRecyclerAdapter adapter;

    public ExtraViewHolder(BaseRecyclerAdapter adapter,
                           View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
