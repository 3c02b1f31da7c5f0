/*
 * Shows the home page store list inside a larger scrolling page, together with a progress bar and
 * a trailing text view. Its RecyclerView has nested scrolling off and an explicit height equal to
 * the item count times one row height, so every row is laid out at full size. setStores starts
 * from a new list and appendStores adds a page to it. Each of them resizes the list before
 * notifying HomeStoreAdapter, which reads the package-private stores and context fields directly.
 */
package com.seldelin.shequ.common.widght.home;

import android.content.Context;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.Store;

import java.util.List;

public class HomeRecyclerView extends FrameLayout {

    Context context;

    private RecyclerView recyclerView;

    private HomeStoreAdapter adapter;

    private TextView addMoreText;

    private ContentLoadingProgressBar progressBar;

    List<Store> stores;

    public HomeRecyclerView(Context context) {
        this(context, null, 0);
    }

    public HomeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_home_v2_recycler, this, true);
        this.context = context;
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        addMoreText = (TextView) findViewById(R.id.add_more);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar);
        // Scroll gestures go to the surrounding page rather than to this list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HomeStoreAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * For example, a 100 px row dimension and 12 stores give a 1200 px list. getDimension returns
     * pixels as a float, which is truncated to int here.
     */
    private void setListHeight(int size) {
        int itemHeight = (int) getResources().getDimension(R.dimen.home_recycler_item_height);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = itemHeight * size;
        recyclerView.setLayoutParams(params);
    }

    /**
     * 追加下一页数据
     * @param result
     */
    public void appendStores(List<Store> result){
        // A null or empty page hides the progress bar and shows the add_more text instead of
        // changing the list.
        if (result == null || result.isEmpty()){
            progressBar.hide();
            addMoreText.setVisibility(View.VISIBLE);
        } else {
            // Needs stores to have been set by an earlier non-empty setStores. With 10 stores and
            // 5 new ones, the insert starts at 10, covers 5 items, and the height becomes 15 rows.
            int startPosition = stores.size();
            // Adds into the same list instance that setStores received, not a copy.
            stores.addAll(result);
            setListHeight(stores.size());
            adapter.notifyItemRangeInserted(startPosition, result.size());
        }
    }


    /**
     * 列表是否可见
     * @return
     */
    public boolean isListVisible() {
        return recyclerView.getVisibility() == View.VISIBLE ;
    }

    public HomeStoreAdapter getAdapter() {
        return adapter;
    }

    public List<Store> getStores() {
        return stores;
    }

    public void setRecyclerViewStatus(boolean status){
        if (status){
            recyclerView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(GONE);
        }
    }

    public void setStores(List<Store> result) {
        if (result == null || result.isEmpty()){
            progressBar.hide();
            addMoreText.setVisibility(View.VISIBLE);
        } else {
            stores = result;
            setListHeight(stores.size());
            progressBar.show();
            adapter.notifyDataSetChanged();
        }
    }
}
