/*
 * Shows a drawable and toolbar title passed in the intent extras "id" and "title".
 */
package com.seldelin.shequ.activity;

import android.os.Bundle;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.widght.CustomToolBar;

public class ImageViewActivity extends BaseActivity {

    private int imageResId;
    private String titleText;

    private void initViews() {
        ((CustomToolBar) findViewById(R.id.top_bar)).setCenterText(titleText);
        ((CustomToolBar) findViewById(R.id.top_bar)).setIToolBarClickListener(this);
        // 0 is the getIntExtra default, meaning no image was passed, and the layout's own
        // background is kept.
        if (imageResId != 0) {
            findViewById(R.id.iv_content).setBackgroundResource(imageResId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initViews, which uses both fields.
        imageResId = getIntent().getIntExtra("id", 0);
        titleText = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_imageview);
        initViews();
    }
}
