/*
 * Supplies the horizontal limited-offer list in HomeLimitView. It reads that view's resource list
 * directly for its count and pictures, inflates one item layout per holder, and builds
 * HomeLimitViewHolder instances that send clicks back through the same view.
 */
package com.seldelin.shequ.common.widght.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;

class HomeLimitAdapter extends RecyclerView.Adapter {
    final HomeLimitView homeLimitView;

    HomeLimitAdapter(HomeLimitView homeLimitView) {
        this.homeLimitView = homeLimitView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLimitViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createLimitViewHolder is the only source of holders for this
        // adapter.
        bindLimitItem((HomeLimitViewHolder)holder,position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows nothing before setResource is called.
        return homeLimitView.resource == null ? 0 : homeLimitView.resource.size();
    }

    public void bindLimitItem(HomeLimitViewHolder holder,int position) {
        // Default images are set on the loader before each display, so this item falls back to
        // business_type_default while loading or on failure.
        CommonUtils.getBitmapUtils(homeLimitView.getContext()).configDefaultLoadFailedImage(R.drawable.business_type_default);
        CommonUtils.getBitmapUtils(homeLimitView.getContext()).configDefaultLoadingImage(R.drawable.business_type_default);
        CommonUtils.getBitmapUtils(homeLimitView.getContext()).display(holder.image, homeLimitView.resource.get(position).getPicture());

        // Only the last item shows its bottom space; with 5 items, position 4 shows it. Other
        // positions hide it again because holders are reused.
        if (position == getItemCount() - 1){
            holder.bottomSpace.setVisibility(View.VISIBLE);
        } else {
            holder.bottomSpace.setVisibility(View.GONE);
        }
    }

    public HomeLimitViewHolder createLimitViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(homeLimitView.getContext()).inflate(R.layout.item_home_limit,
                parent,
                false);
        return new HomeLimitViewHolder(homeLimitView,itemView);
    }
}
