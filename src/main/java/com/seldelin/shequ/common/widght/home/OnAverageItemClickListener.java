package com.seldelin.shequ.common.widght.home;

import android.view.View;

/**
 * Reports taps on a cell of a HomeAverageView by row and column.
 */
public interface OnAverageItemClickListener {

    /**
     * 点击子模块的回调
     * @param view 点击的子模块
     * @param row 子模块的行数
     * @param column 当前第几列，从左向右算第0列
     */
    void onAverageItemClick(View view, int row, int column);
}
