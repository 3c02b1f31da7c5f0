/*
 * Shows the outcome of a card charge with one button that leads back to the tab screen. onCreate
 * reads the "result" extra to choose the success or failure icon and text, and makes this activity
 * the click listener of both the toolbar and the commit button. onClick then builds the
 * TabActivity intent and adds isChargeJump only when "whereForm" is 1.
 */
package com.seldelin.shequ.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.common.widght.CustomToolBar;

/**
 * Charge result. ChargeTwoActivity hands on "result" (1 paid, 0 failed) and "whereForm" (1 for a
 * charge, whose button leads back to the charge tab).
 */
public class WXPayEntryActivity extends BaseActivity {

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            Intent intent = new Intent(this, TabActivity.class);
            // A missing whereForm extra reads as 0, so TabActivity is started without the
            // isChargeJump flag.
            if (getIntent().getIntExtra("whereForm", 0) == 1) {
                intent.putExtra("isChargeJump", true);
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        CustomToolBar toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        ImageView icon = (ImageView) findViewById(R.id.icon);
        TextView resultText = (TextView) findViewById(R.id.tv_result);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        // Any value other than 1 shows the failure icon and text, including a missing extra, which
        // reads as 0.
        if (getIntent().getIntExtra("result", 0) == 1) {
            icon.setBackgroundResource(R.drawable.icon_noncard_success);
            resultText.setText(R.string.card_charge_success);
        } else {
            icon.setBackgroundResource(R.drawable.icon_noncard_fail);
            resultText.setText(R.string.card_charge_fail);
        }
    }
}
