/*
 * Wraps a vertical list in pull-to-refresh and an empty-result text. initView inflates the layout
 * and wires a LinearLayoutManager and a scroll listener that tracks the last visible position in
 * lastPosition. Both the pull and the load-more trigger turn the refresh spinner on before calling
 * the listener, so the caller needs to call hideRefreshing when its load finishes. Load-more
 * detection only works with an adapter given through setAdapter, since the scroll check reads the
 * stored field.
 */
package com.seldelin.shequ.common.widght;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;

/**
 * RecyclerView inside a SwipeRefreshLayout with an empty-result view. Pull-to-refresh calls
 * listener.onPullToRefresh. Stopping the scroll at the last item calls listener.onScrolledToEnd.
 */
public class CustomRecyclerView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    private Context context;
    SwipeRefreshLayout refreshLayout;
    private TextView emptyView;
    LinearLayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    /**
     * One past the last visible position, so it equals the item count exactly when the final item
     * is on screen.
     */
    int lastPosition;
    RecyclerAttachListener listener;

    public CustomRecyclerView(Context context) {
        this(context, null, 0);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.custom_recycler_view, this, true);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyView = (TextView) findViewById(R.id.empty_result);

        refreshLayout.setColorSchemeResources(R.color.top_bar_color, R.color.bottom_color);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // 滑动停止且已到列表末尾时加载更多
                if (adapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition == adapter.getItemCount()) {
                    refreshLayout.setRefreshing(true);
                    if (listener != null) {
                        listener.onScrolledToEnd(recyclerView);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Updated on every scroll callback so the idle check reads the position the list
                // stopped at.
                lastPosition = layoutManager.findLastVisibleItemPosition() + 1;
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        if (listener != null)
            listener.onPullToRefresh(recyclerView);
    }

    /**
     * Hides the whole refresh layout, list included, and no method here shows it again.
     */
    public void showEmpty(String content, Drawable icon) {
        refreshLayout.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        emptyView.setText(content);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    public void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    public void showRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    public RecyclerAttachListener getListener() {
        return listener;
    }

    public RecyclerView getRecycler() {
        return recyclerView;
    }

    /**
     * Stored as well as set so the load-more check can compare against its item count.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same as showEmpty but keeps the empty view's existing drawables.
     */
    public void setEmptyResult(String msg) {
        refreshLayout.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        emptyView.setText(msg);
    }

    public void setListener(RecyclerAttachListener listener) {
        this.listener = listener;
    }
}
