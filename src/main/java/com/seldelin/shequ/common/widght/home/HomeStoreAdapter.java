/*
 * Binds the store list of HomeRecyclerView. Item count, data and context all come from that view's
 * fields, so the adapter holds no data of its own. Each bound row gets the store's picture, name,
 * rating, type, address, formatted distance and an optional label. It also gets a click handler
 * that opens StoreInfoActivity with that store as an extra.
 */
package com.seldelin.shequ.common.widght.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.life.StoreInfoActivity;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.Store;

class HomeStoreAdapter extends RecyclerView.Adapter {

    final HomeRecyclerView homeRecyclerView;

    HomeStoreAdapter(HomeRecyclerView homeRecyclerView) {
        this.homeRecyclerView = homeRecyclerView;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        return (homeRecyclerView.stores == null || homeRecyclerView.stores.isEmpty()) ? 0 : homeRecyclerView.stores.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(homeRecyclerView.context).inflate(R.layout.item_home_v2_give, parent, false);
        return new HomeStoreViewHolder(this, item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Store store = homeRecyclerView.stores.get(position);
        HomeStoreViewHolder storeHolder = (HomeStoreViewHolder) holder;

        // Default images are set on the loader right before display, so a missing or still-loading
        // picture shows shop_defaultpic.
        CommonUtils.getBitmapUtils(homeRecyclerView.context).configDefaultLoadFailedImage(R.drawable.shop_defaultpic);
        CommonUtils.getBitmapUtils(homeRecyclerView.context).configDefaultLoadingImage(R.drawable.shop_defaultpic);
        CommonUtils.getBitmapUtils(homeRecyclerView.context).display(storeHolder.icon, store.getImg());
        storeHolder.nameText.setText(store.getName());
        storeHolder.ratingBar.setRating(store.getLevel());
        storeHolder.typeText.setText(store.getTypeName());
        storeHolder.addressText.setText(store.getAddress());
        storeHolder.distanceText.setText(CommonUtils.formatDistance(store.getDistance()));

        // Label 2 shows a theme-colored 新入驻 tag, label 1 shows a 热门 tag in the important color,
        // and any other value hides the tag. Every branch sets visibility because a recycled
        // holder may still show the previous store's tag.
        if (store.getLabel() == 2) {
            storeHolder.labelText.setText("新入驻");
            storeHolder.labelText.setTextColor(homeRecyclerView.getResources().getColor(R.color.app_theme_color));
            storeHolder.labelText.setBackgroundResource(R.drawable.shape_home_recommend_store_label);
            storeHolder.labelText.setVisibility(View.VISIBLE);
        } else if (store.getLabel() == 1) {
            storeHolder.labelText.setText("热门");
            storeHolder.labelText.setTextColor(homeRecyclerView.getResources().getColor(R.color.important_color));
            storeHolder.labelText.setBackgroundResource(R.drawable.shape_home_recommend_store_label_hot);
            storeHolder.labelText.setVisibility(View.VISIBLE);
        } else {
            storeHolder.labelText.setVisibility(View.GONE);
        }

        // A new listener on each bind captures this position's store, so a recycled row opens the
        // store it currently shows.
        storeHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(homeRecyclerView.context, StoreInfoActivity.class);
                intent.putExtra("store", store);
                homeRecyclerView.context.startActivity(intent);
            }
        });

    }
}
