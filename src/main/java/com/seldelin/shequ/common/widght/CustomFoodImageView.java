package com.seldelin.shequ.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 商品、商家图片, filled by BitmapUtils.display in the store and goods lists.
 */
public class CustomFoodImageView extends ImageView {

    public CustomFoodImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
