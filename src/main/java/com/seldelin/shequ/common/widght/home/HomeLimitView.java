/*
 * Shows a titled, horizontally scrolling list of limited-offer pictures with a more button. The
 * adapter and each item holder read the package-private resource and onHomeLimitViewClickListener
 * fields directly, so setResource only swaps the list and asks the adapter to redraw. Item taps
 * arrive through HomeLimitViewHolder as onItemClick with the adapter position. Taps on the more
 * text arrive here and become onMoreClick.
 */
package com.seldelin.shequ.common.widght.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.HomeLimit;

import java.util.List;

/**
 * 首页中的限时优惠列表
 */

public class HomeLimitView extends LinearLayout implements View.OnClickListener {

    // 列表title栏的更多按钮
    private TextView moreTextView;

    private RecyclerView recyclerView;

    private HomeLimitAdapter adapter;

    // 点击事件回调
    HomeLimitClickListener onHomeLimitViewClickListener;

    // 数据源
    List<HomeLimit> resource;

    public HomeLimitView(Context context) {
        this(context, null, 0);
    }

    public HomeLimitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLimitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化创建视图
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_limit, this, true);
        moreTextView = (TextView) findViewById(R.id.tv_more);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Tells the RecyclerView that adapter content changes never change its own size, so it
        // skips re-measuring on updates.
        recyclerView.setHasFixedSize(true);
        // 横向滚动列表
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new HomeLimitAdapter(this);
        recyclerView.setAdapter(adapter);
        moreTextView.setOnClickListener(this);
    }

    public HomeLimitClickListener getOnHomeLimitViewClickListener() {
        return onHomeLimitViewClickListener;
    }

    public List<HomeLimit> getResource() {
        return resource;
    }

    @Override
    public void onClick(View v) {
        // The more text is the only view registered with this listener; the id check ignores
        // anything else.
        if (v.getId() == R.id.tv_more) {
            if (onHomeLimitViewClickListener != null){
                onHomeLimitViewClickListener.onMoreClick();
            }
        }
    }

    public void setOnHomeLimitViewClickListener(HomeLimitClickListener onHomeLimitViewClickListener) {
        this.onHomeLimitViewClickListener = onHomeLimitViewClickListener;
    }

    public void setResource(List<HomeLimit> resource) {
        this.resource = resource;
        // A full refresh is needed because the adapter keeps no copy and rereads resource on every
        // count and bind. A null list shows zero items.
        adapter.notifyDataSetChanged();
    }
}
