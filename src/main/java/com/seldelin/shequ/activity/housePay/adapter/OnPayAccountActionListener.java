/*
 * Callbacks that PayAccountHolder fires for a row tap and for the edit and delete choices of its
 * long-press menu.
 */
package com.seldelin.shequ.activity.housePay.adapter;

import android.view.View;

public interface OnPayAccountActionListener {
    void onItemClick(View view, int position);

    void onEdit(int position);

    void onDelete(int position);
}
