/*
 * Reads the logged-in user from the user service each time the screen resumes and copies three of
 * its fields into text views. Only the name view reacts to taps.
 */
package com.seldelin.shequ.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.User;

/**
 * 详细资料：姓名、手机号、身份证号。点姓名打开修改姓名页，返回时在 onResume 里刷新。
 */
public class UserInfoActivity extends BaseActivity {
    private CustomToolBar toolBar;
    private TextView nameView;
    private TextView phoneView;
    private TextView identityView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        nameView = (TextView) findViewById(R.id.user_name);
        phoneView = (TextView) findViewById(R.id.phone);
        identityView = (TextView) findViewById(R.id.identity);
        // The phone and ID views have no listener and are display only.
        nameView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_name) {
            startActivity(new Intent(this, ModifyNameActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result is used without a null check, so this screen needs a logged-in user.
        User user = ServiceFactory.getUserService().getCurrentUser();
        nameView.setText(user.getByName());
        phoneView.setText(user.getTelephone());
        identityView.setText(user.getIdentify());
    }
}
