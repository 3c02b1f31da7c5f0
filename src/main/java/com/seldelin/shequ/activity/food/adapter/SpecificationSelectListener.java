/*
 * Callback receiving the summed discounted and original prices as decimal strings.
 */
package com.seldelin.shequ.activity.food.adapter;

public interface SpecificationSelectListener {
    void onSelectionChanged(String price, String originalPrice);
}
