/*
 * Base for RecyclerView adapters that wrap a data list with an optional header row at position 0
 * and an optional footer row after the last item. getItemCount recomputes and caches itemCount,
 * and getItemViewType and onBindViewHolder use that cached value to find the footer, so a count
 * must be taken before types are asked for. View type 0 is a data row created and bound by the
 * subclass through onCreateItemViewHolder and onBindItem. Types 1 and 2 are the header and footer,
 * which sit in ExtraViewHolder and are never bound. addData turns the footer on when it receives
 * an empty batch, and setData turns it off.
 */
package com.seldelin.shequ.common.widght;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.chinabank.R;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> dataList;
    private boolean showFooter = false;
    private boolean showHeader=false;
    protected Context context;
    private int itemCount;
    private View headerView;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // With no data list, neither the header nor the footer is counted.
        if (dataList == null) {
            return 0;
        }

        // Example: 5 items with both header and footer gives 7 rows, and the footer sits at
        // position 6.
        itemCount = dataList.size();

        if(showHeader){
            itemCount++;
        }

        if(showFooter)
            itemCount++;
        return itemCount;

    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if(showHeader && position==0)
            viewType = 1;
        // Relies on itemCount as cached by the most recent getItemCount call.
        if(showFooter && (position + 1 == itemCount))
            viewType = 2;

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Every header holder wraps the same headerView instance, given full width and
        // wrap-content height.
        if(viewType == 1){
            //header
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder = new ExtraViewHolder(this, headerView);
        }else if(viewType == 2){
            //footer
            View view = LayoutInflater.from(context).inflate(R.layout.custom_recycler_foot_view, viewGroup, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The footer is inflated fresh from custom_recycler_foot_view each time a footer
            // holder is needed.
            viewHolder = new ExtraViewHolder(this, view);
        }else if(viewType==0){
            viewHolder = onCreateItemViewHolder(viewGroup,viewType);
        }
        return viewHolder;
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItem(int position, RecyclerView.ViewHolder holder);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        //根据view类型
        if((!showHeader || position != 0) && (!showFooter || (position + 1) != itemCount)){
            // The adapter position is passed through unchanged, so with a header shown, position 1
            // corresponds to dataList index 0.
            onBindItem(position,viewHolder);
        }
    }

    public void addHeaderView(View headerView){
        if(headerView==null)
            return;
        // A null header is ignored and leaves any earlier header in place.
        this.headerView=headerView;
        showHeader = true;
    }
    public void setData(List<T> dataList) {
        this.dataList = dataList;
        // Replacing the data hides the footer; neither this method nor addData notifies observers.
        showFooter = false;
    }

    public void addData(List<T> dataList) {
        // A null or empty batch, while loading more is enabled, shows the footer instead of
        // appending anything.
        if((dataList == null || dataList.isEmpty()) && loadMoreEnabled){
            showFooter = true;
        }else{
            if (this.dataList == null) {
                // The first batch is kept by reference, so later addAll calls also grow the
                // caller's list.
                this.dataList = dataList;
            }else {
                this.dataList.addAll(dataList);
            }
        }

    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Gates the footer branch in addData; it starts as true.
     */
    private boolean loadMoreEnabled = true;

}
