package com.seldelin.shequ.common.widght;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter with one header row at position 0, followed by one row per item of
 * dataList. Subclasses create and bind the item rows.
 */
public abstract class HeaderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;

    protected Context context;
    protected List dataList;
    private View headerView;

    public HeaderRecyclerAdapter(Context context) {
        this.context = context;
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * position counts the header, so item i of dataList is bound at position i + 1.
     */
    protected abstract void onBindItem(int position, RecyclerView.ViewHolder holder);

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setData(List dataList) {
        this.dataList = dataList;
    }

    public void addData(List dataList) {
        if (this.dataList == null) {
            this.dataList = dataList;
        } else if (dataList != null) {
            this.dataList.addAll(dataList);
        }
    }

    public List getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return (headerView == null ? 0 : 1) + (dataList == null ? 0 : dataList.size());
    }

    @Override
    public int getItemViewType(int position) {
        return headerView != null && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            onBindItem(position, holder);
        }
    }
}
