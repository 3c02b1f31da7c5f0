package com.seldelin.shequ.activity.housePay.adapter;

import android.view.View;

/**
 * Tap on a pay-company row. position indexes the adapter's company list.
 */
public interface CompanyClickListener {
    void onItemClick(View view, int position);
}
