/*
 * Handles a tap on one option label of a specification row, making it that row's only selected
 * label in the adapter's tables and then reporting the new summed prices to the adapter's
 * listener.
 */
package com.seldelin.shequ.activity.food.adapter;

import android.view.View;

import com.seldelin.shequ.model.GoodSpecificationDetails;

class SpecificationClickListener implements View.OnClickListener {

    final SpecificationAdapter adapter;
    int position;
    int childPosition;

    public SpecificationClickListener(SpecificationAdapter adapter, int position, int childPosition) {
        this.adapter = adapter;
        this.position = position;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {

        GoodSpecificationDetails newDetails = (GoodSpecificationDetails) v.getTag();

        //该类规格已有选中项
        if (adapter.selectedViews.containsKey(position)) {
            //若果用户是同一个点击效果，则退出
            View oldView = adapter.selectedViews.get(position);
            GoodSpecificationDetails oldDetails = (GoodSpecificationDetails) oldView.getTag();
            // Tapping the option that is already selected returns early, so no state changes and
            // the listener is not called.
            if (newDetails.getSubId() == oldDetails.getSubId()) {
                return;
            }

            v.setSelected(true);
            // The old label is read and deselected before put replaces it, since afterwards only
            // the new label is reachable through the table.
            adapter.selectedViews.get(position).setSelected(false);
            adapter.selectedViews.put(position, v);

        } else {
            v.setSelected(true);
            //存储用户选择的该类规格
            adapter.selectedViews.put(position, v);
        }
        //存储用户所有选择的规格
        adapter.selectedDetails.put(position, newDetails);


        if (adapter.listener != null) {
            adapter.listener.onSelectionChanged(adapter.getTotalPrice(), adapter.getTotalOriginalPrice());
        }
    }
}
