/*
 * User settings screen. onCreate binds the toolbar and three tappable rows, with this activity as
 * their click listener, and onClick sends each row's id to the matching screen. onResume refills
 * the phone and nickname from the current user every time the screen returns to the foreground, so
 * edits made in the screens it opens appear on return.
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

public class UserInfoSetActivity extends BaseActivity {

    private CustomToolBar toolBar;
    private TextView nicknameView;
    private TextView phoneView;
    private TextView detailInfoView;
    private TextView passwordView;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.modify_nickname:
                intent.setClass(this, ModifyUserNameActivity.class);
                // Request code 1001 is used for the nickname screen; the nickname shown here is
                // refreshed by onResume when this screen comes back, whatever result is returned.
                this.startActivityForResult(intent, 1001);
                break;
            case R.id.tv_sys_modify_login_password:
                intent.setClass(this, ChangePassword.class);
                this.startActivity(intent);
                break;
            case R.id.detail_info:
                intent.setClass(UserInfoSetActivity.this, UserInfoActivity.class);
                this.startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_set);
        toolBar = (CustomToolBar) this.findViewById(R.id.top_bar);
        nicknameView = (TextView) this.findViewById(R.id.modify_nickname);
        phoneView = (TextView) this.findViewById(R.id.user_phone);
        passwordView = (TextView) this.findViewById(R.id.tv_sys_modify_login_password);
        detailInfoView = (TextView) this.findViewById(R.id.detail_info);
        // The phone row gets no listener and has no case in onClick, so tapping it does nothing.
        toolBar.setIToolBarClickListener(this);
        nicknameView.setOnClickListener(this);
        passwordView.setOnClickListener(this);
        detailInfoView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requires a logged-in user: the result of getCurrentUser is dereferenced directly, so a
        // null user would throw here.
        User user = ServiceFactory.getUserService().getCurrentUser();
        phoneView.setText(user.getTelephone());
        nicknameView.setText(user.getByName());
    }
}
