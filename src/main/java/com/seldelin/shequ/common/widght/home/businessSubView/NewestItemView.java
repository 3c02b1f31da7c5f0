/*
 * One row of the newest red-packet ticker. It inflates its layout and fills an image, a name, a
 * masked phone number, an amount and a time from a NewestRed. The show flag changes nothing
 * visible by itself: NewestRedInfoView sets and reads it to track which of its two rows is on
 * screen.
 */
package com.seldelin.shequ.common.widght.home.businessSubView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.NewestRed;

/**
 * 最新红包具体的一项
 */

public class NewestItemView extends FrameLayout {

    private Context context;
    private boolean show = false;
    private ImageView image;
    private TextView name;
    private TextView phone;
    private TextView money;
    private TextView time;

    public NewestItemView(Context context) {
        this(context,null);
    }

    public NewestItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NewestItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_item_newest_red, this, true);
        image = (ImageView) findViewById(R.id.image);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        money = (TextView) findViewById(R.id.money);
        time = (TextView) findViewById(R.id.time);
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setValue(NewestRed data) {
        // The shop default picture appears both while the image loads and if loading fails.
        CommonUtils.getBitmapUtils(context).configDefaultLoadingImage(R.drawable.shop_defaultpic)
                .configDefaultLoadFailedImage(R.drawable.shop_defaultpic).display(image, data.getImg());
        name.setText(data.getName());
        String s = data.getPhone();
        // Keeps the first three characters and everything from the eighth onward, so 12345678901
        // becomes "123 **** 8901". The phone must have at least seven characters, or substring
        // throws.
        s = s.substring(0, 3) + " **** " + s.substring(7, s.length());
        phone.setText(s);
        // The amount is placed into the tv_new_red_money format string.
        money.setText(getResources().getString(R.string.tv_new_red_money, data.getMoney()));
        time.setText(data.getTime());

    }
}
