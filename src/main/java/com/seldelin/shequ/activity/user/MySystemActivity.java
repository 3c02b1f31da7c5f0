/*
 * Settings screen with a push switch, links to password change, help, about-us and notice pages,
 * an update check and logout. onCreate loads the system preferences and wires the views. Every
 * onResume calls refreshState to sync the switch, version label and login row, then asks the user
 * service about app updates. Any update found is kept in updateInfo for when the update row is
 * tapped. isInitializing stops the switch listener from showing a toast while refreshState sets
 * the switch during the first resume.
 */
package com.seldelin.shequ.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.activity.Web.WebViewBackableActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.DownloadDialog;
import com.seldelin.shequ.common.widght.swit.SwitchButton;
import com.seldelin.shequ.model.AppVersionUpdate;
import com.seldelin.shequ.model.User;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.igexin.sdk.PushManager;

public class MySystemActivity extends BaseActivity {
    private CustomToolBar toolBar;

    private SwitchButton pushSwitch;
    private TextView changePasswordView;
    private TextView helpCenterView;
    private TextView aboutUsView;
    private TextView mustKnowView;
    private TextView updateTitleView;
    private TextView versionView;
    private TextView loginOutView;
    private View loginLayout;
    /**
     * Made visible only when the update check returns both a version and a download path.
     */
    TextView remindUpdateView;

    /**
     * Shared by the update and logout dialogs; their button listeners dismiss through this field,
     * so it must point at the dialog currently showing.
     */
    AlertDialog dialog;
    /**
     * Stays null until an update check reports a version and a path; null makes checkUpdate say
     * the app is current.
     */
    AppVersionUpdate updateInfo;
    /**
     * True from onCreate until the end of the first onResume; the switch listener reads it to stay
     * silent when the switch is set from code rather than by the user.
     */
    boolean isInitializing;

    /**
     * Read in onCreate before initViews, because both the switch listener and refreshState depend
     * on it.
     */
    SharedPreferences preferences;

    /**
     * The dialog cannot be cancelled by back or outside touch. Update opens a DownloadDialog for
     * the given path. Cancel dismisses it and also finishes this settings screen.
     */
    private void showUpdateDialog(final String path, String remark) {
        dialog = new AlertDialog.Builder(this)
                .setTitle("更新")
                .setMessage("更新内容:\n" + remark)
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int whichButton) {//sure操作
                        new DownloadDialog(MySystemActivity.this, path).show();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int whichButton) {//取消操作
                        dialog.dismiss();
                        finish();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);//禁止点击空白区域取消弹框
        dialog.show();
    }

    // 为组件绑定事件
    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        pushSwitch = (SwitchButton) findViewById(R.id.pushSwitch);
        changePasswordView = (TextView) findViewById(R.id.tv_sys_modify_login_password);
        helpCenterView = (TextView) findViewById(R.id.tv_sys_help_center);
        aboutUsView = (TextView) findViewById(R.id.tv_sys_about_us);
        mustKnowView = (TextView) findViewById(R.id.tv_sys_must_know);
        updateTitleView = (TextView) findViewById(R.id.tv_sys_update_title);
        remindUpdateView = (TextView) findViewById(R.id.tv_sys_remind_update);
        versionView = (TextView) findViewById(R.id.tv_sys_version);
        loginOutView = (TextView) findViewById(R.id.tv_sys_login_out);
        loginLayout = findViewById(R.id.layout_lonin);

        toolBar.setIToolBarClickListener(this);
        changePasswordView.setOnClickListener(this);
        helpCenterView.setOnClickListener(this);
        aboutUsView.setOnClickListener(this);
        mustKnowView.setOnClickListener(this);
        updateTitleView.setOnClickListener(this);
        loginOutView.setOnClickListener(this);

        // The switch's checked state is the inverse of the stored isPushOpen flag. Checking it
        // stores false and stops the push service. Unchecking stores true and initializes it.
        // refreshState applies the same inversion, so preference and switch stay consistent.
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = preferences.edit();
                if (isChecked) {
                    if (!isInitializing)
                        PromptUtils.showPrompt(MySystemActivity.this, "已打开");
                    editor.putBoolean("isPushOpen", false);
                    PushManager.getInstance().stopService(getApplicationContext());
                } else {
                    if (!isInitializing)
                        PromptUtils.showPrompt(MySystemActivity.this, "已关闭");
                    editor.putBoolean("isPushOpen", true);
                    PushManager.getInstance().initialize(getApplicationContext());
                }
                // commit writes the preference synchronously, before the listener returns.
                editor.commit();
            }
        });

    }

    /**
     * Called on every resume and again after logout, so the screen reflects changes made on other
     * screens.
     */
    final void refreshState() {
        // A missing key defaults to true, so on first run the switch shows unchecked.
        boolean isPushOpen = preferences.getBoolean("isPushOpen", true);
        if (isPushOpen) {
            pushSwitch.setChecked(false);
        } else {
            pushSwitch.setChecked(true);
        }
        PackageManager pm = getPackageManager();
        PackageInfo pi;
        try {
            // versionName comes from the installed package; if the package lookup throws
            // NameNotFoundException, the label falls back to "V1.0".
            pi = pm.getPackageInfo(getPackageName(), 0);
            versionView.setText(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionView.setText("V1.0");
        }

        boolean isLogin = false;
        if (ServiceFactory.getUserService().getCurrentUser().isOnline())
            isLogin = true;

        // loginLayout is shown only for an online user, so logging out through the dialog hides
        // it.
        if (isLogin) {
            loginLayout.setVisibility(View.VISIBLE);
        } else
            loginLayout.setVisibility(View.GONE);
    }

    private void checkUpdate() {
        if (updateInfo != null)
            showUpdateDialog(updateInfo.getPath(), updateInfo.getRemark());
        else
            PromptUtils.showPrompt(this, "最新版本,无需更新!");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One Intent per click; each case sets its target class and extras before starting it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_sys_modify_login_password:
                User user = ServiceFactory.getUserService().getCurrentUser();
                // An offline user is sent to LoginActivity instead of the password screen.
                if (user.isOnline()) {
                    intent.setClass(this, ChangePassword.class);
                } else {
                    intent.setClass(this, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.tv_sys_help_center:
                // The three web rows open WebViewBackableActivity and pass the page through the
                // "title" and "url" extras.
                intent.setClass(this, WebViewBackableActivity.class);
                intent.putExtra("title", "帮助中心");
                intent.putExtra("url", "http://agreements.example/html5/agreement/app/agreement_01.html");
                startActivity(intent);
                break;
            case R.id.tv_sys_about_us:
                intent.setClass(this, WebViewBackableActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", "http://agreements.example/html5/agreement/app/agreement_09.html");
                startActivity(intent);
                break;
            case R.id.tv_sys_must_know:
                intent.setClass(this, WebViewBackableActivity.class);
                intent.putExtra("title", "示例生活用户须知");
                intent.putExtra("url", "http://agreements.example/html5/agreement/app/agreement_08.html");
                startActivity(intent);
                break;
            case R.id.tv_sys_update_title:
                checkUpdate();
                break;
            case R.id.tv_sys_login_out:
                // Confirming logout clears the stored user and calls refreshState to hide
                // loginLayout. It then posts message 9999 to TabActivity's static handler. Cancel
                // just closes the dialog.
                dialog = new AlertDialog.Builder(this)
                        .setTitle("退出")
                        .setMessage("确认要退出示例生活?")
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface di, int whichButton) {
                                ServiceFactory.getUserService().clearUser();
                                dialog.dismiss();
                                refreshState();
                                TabActivity.handler.sendEmptyMessage(9999);
                            }
                        })
                        .setNegativeButton("取消", null).create();
                dialog.show();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = VolleyApplication.getSystemPreferences();
        setContentView(R.layout.activity_system);
        // Set before initViews so the listener is already guarded when refreshState sets the
        // switch in onResume.
        isInitializing = true;
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before the update request, so the switch, version and login row are correct even
        // while the loading dialog is up.
        refreshState();
        // The loading dialog is dismissed only in onResponse.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        ServiceFactory.getUserService().checkAppUpdate(this,
                new ResponseCallback<AppVersionUpdate>() {
                    @Override
                    public void onResponse(AppVersionUpdate data) {
                        progressDialog.dismiss();
                        // A result missing a version or a path leaves updateInfo unchanged, so a
                        // value from an earlier resume stays in place.
                        if ((data.getVersion() != null) && (data.getPath() != null)) {
                            remindUpdateView.setVisibility(View.VISIBLE);
                            updateInfo = data;
                        }
                    }
                }, this);
        // Cleared synchronously, right after refreshState, not when the update callback arrives.
        isInitializing = false;
    }
}
