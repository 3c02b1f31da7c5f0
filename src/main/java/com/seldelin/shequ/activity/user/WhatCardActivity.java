/*
 * Static screen that inflates its layout and registers itself as the toolbar's click listener; it
 * holds no data and has no logic of its own.
 */
package com.seldelin.shequ.activity.user;

import android.os.Bundle;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.common.widght.CustomToolBar;

public class WhatCardActivity extends BaseActivity {
    private CustomToolBar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_card);
        toolBar = (CustomToolBar) this.findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
    }
}
