package com.seldelin.shequ.activity.houseServe;

import android.os.Bundle;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.common.widght.CustomToolBar;

/**
 * Shown instead of the house fee screen while the user has no bound house.
 */
public class NotBindHouseActivity extends BaseActivity {
    private CustomToolBar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_bind_house);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
    }
}
