/*
 * Main screen that keeps four tab fragments in one frame and swaps them through switchTab, one
 * transaction per switch. The home, web and account fragments are hidden, but the charge fragment
 * is detached. On each resume it reloads the non-card switch, refreshes the unread badge and,
 * while checkUpdate allows, checks for an app update. A static handler lets other code and async
 * callbacks post codes 9999, 1000 and 1001 back onto this screen. The back key becomes a
 * step-by-step path: close the ad, return home, warn, then exit.
 */
package com.seldelin.shequ.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.myVolley.Response;
import com.android.myVolley.VolleyError;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.account.AccountFragment;
import com.seldelin.shequ.account.HomeFragment;
import com.seldelin.shequ.account.SelectCardFragment;
import com.seldelin.shequ.account.WebFragment;
import com.seldelin.shequ.activity.Web.WebFilmActivity;
import com.seldelin.shequ.activity.nonCardPay.NonCardConfirmActivity;
import com.seldelin.shequ.activity.nonCardPay.NonCardCreateCodeActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.api.NotificationApi;
import com.seldelin.shequ.api.UserApi;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.AdvertisementLayout;
import com.seldelin.shequ.common.widght.DownloadDialog;
import com.seldelin.shequ.model.AppVersionUpdate;
import com.seldelin.shequ.model.BusinessBanner;
import com.seldelin.shequ.model.HomeNonCardSwitcher;
import com.seldelin.shequ.model.NonCardListBean;
import com.seldelin.shequ.model.User;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TabActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both statics are assigned in every onCreate, so the most recently created TabActivity owns
     * them.
     */
    public static Handler handler;
    public static TabActivity instance;
    private RadioGroup bottomBar;
    private FrameLayout contentFrame;
    private RadioButton homeButton;
    private RadioButton cbButton;
    private RadioButton accountButton;
    private RadioButton chargeButton;
    /**
     * Tab code of the last selection: 1 home, 3 web, 4 account, 6 charge. Only home shares its
     * number with the switchTab index; charge, for example, is code 6 but switchTab(5).
     */
    private int currentTab;

    private Fragment homeFragment;
    private Fragment cbFragment;
    private Fragment accountFragment;
    private Fragment chargeFragment;
    private TextView remindNumView;
    private FragmentManager fragmentManager;
    private NotificationApi notificationApi;
    private UserApi userApi;
    /**
     * Read once from the launching intent; while true, every onResume reopens the account tab.
     */
    private boolean fromNotification;
    private int userId;
    private View payLayout;
    /**
     * True for 2000 ms after the first back press on the home tab, and a second press inside that
     * window finishes.
     */
    boolean exitPending = false;
    /**
     * Stays true until loadNonCardSwitch gets a response, and decides between starting payment and
     * showing the waiting image.
     */
    boolean nonCardEnabled = true;

    private AdvertisementLayout adLayout;

    AlertDialog updateDialog;
    /**
     * Cleared after the first update response, so later resumes skip the check until the handler
     * receives code 1000.
     */
    boolean checkUpdate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationApi = ServiceFactory.getNotificationService();
        userApi = ServiceFactory.getUserService();
        fragmentManager = this.getFragmentManager();
        setContentView(R.layout.activity_tab);
        contentFrame = (FrameLayout) findViewById(R.id.realView);
        instance = this;

        currentTab = 1;
        fromNotification = getIntent().getBooleanExtra("toNotificationActivity",
                false);
        bottomBar = (RadioGroup) findViewById(R.id.bottomBar);
        homeButton = (RadioButton) findViewById(R.id.bottom_home);
        cbButton = (RadioButton) findViewById(R.id.bottom_cb);
        accountButton = (RadioButton) findViewById(R.id.bottom_account);
        chargeButton = (RadioButton) findViewById(R.id.bottom_charge);
        payLayout = findViewById(R.id.layout_pay);
        remindNumView = (TextView) findViewById(R.id.remind_notification_num);
        adLayout = (AdvertisementLayout) findViewById(R.id.auto_open_advertisement);

        homeButton.setOnClickListener(this);
        accountButton.setOnClickListener(this);
        chargeButton.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        cbButton.setOnClickListener(this);
        // After recreation the fragment manager restores the fragments and onAttachFragment puts
        // them back into the fields, so a new home fragment is added only on first creation.
        if (savedInstanceState == null)
            switchTab(1);
        loadRemindCount();

        // Assigned after loadRemindCount starts; that request's callback reads TabActivity.handler
        // only when it runs.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Code 9999 refreshes the badge, 1000 allows the next update check and 1001
                // finishes this activity; other codes are ignored.
                if (msg.what == 9999) {
                    refreshUnreadBadge();
                } else if (msg.what == 1000) {
                    checkUpdate = true;
                } else if (msg.what == 1001) {
                    finish();
                }
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A charge jump switches only when the charge tab is not already current. A film jump
        // makes home visible first, then opens the web film screen over it.
        if (intent.getBooleanExtra("isChargeJump", false)) {
            if (this.currentTab != 6) {
                this.currentTab = 6;
                switchTab(5);
            }
        } else if (intent.getBooleanExtra("isFilmJump", false)) {
            if (this.currentTab != 1)
                switchTab(1);
            Intent filmIntent = new Intent();
            filmIntent.setClass(this, WebFilmActivity.class);
            filmIntent.putExtra("whereForm", 1);
            filmIntent.putExtra("url", "http://app.films.example/html5/fm/resources/list.html?sid=");
            filmIntent.putExtra("title", "慧生惠影");
            startActivity(filmIntent);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Refills the fragment fields from fragments the manager reattaches, matching by type and
        // keeping only the first of each type.
        if (this.homeFragment == null && fragment instanceof HomeFragment) {
            this.homeFragment = fragment;
        } else if (this.cbFragment == null && fragment instanceof WebFragment) {
            this.cbFragment = fragment;
        } else if (this.accountFragment == null
                && fragment instanceof AccountFragment) {
            this.accountFragment = fragment;
        } else if (this.chargeFragment == null
                && fragment instanceof SelectCardFragment) {
            this.chargeFragment = fragment;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_home:
                switchTab(1);
                // currentTab still holds the previous code here, so tapping an already selected
                // home tab also sends message 0 to HomeFragment's handler.
                if (currentTab == 1) {
                    HomeFragment.handler.sendEmptyMessage(0);
                }
                currentTab = 1;
                break;
            case R.id.bottom_cb:
                currentTab = 3;
                switchTab(2);
                break;
            case R.id.bottom_charge:
                currentTab = 6;
                switchTab(5);
                break;
            case R.id.bottom_account:
                currentTab = 4;
                switchTab(3);
                break;
            case R.id.layout_pay:
                if (this.nonCardEnabled) {
                    // Payment starts only when checkLoggedInWithCards passes; when the switch is
                    // off, the waiting image screen is shown instead.
                    if (VolleyApplication.checkLoggedInWithCards(false, this)) {
                        startNonCardPay();
                    }
                } else {
                    Intent intent = new Intent(this, ImageViewActivity.class);
                    intent.putExtra("id", R.drawable.non_card_waiting);
                    intent.putExtra("title", "无卡支付");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only non-UP back events are consumed here, and the UP event goes to super. For example,
        // on the account tab with the ad hidden, the first press returns home, the second shows
        // the prompt and sets exitPending, and a third within 2 s finishes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            if (adLayout.getVisibility() == View.VISIBLE) {
                adLayout.setVisibility(View.GONE);
                return true;
            } else if (!homeButton.isChecked()) {
                currentTab = 1;
                switchTab(1);
                homeButton.setChecked(true);
            } else if (!exitPending) {
                PromptUtils.showPrompt(this, "再按一次返回键退出程序 !");
                exitPending = true;
                // The timer thread clears the flag after 2000 ms, which closes the exit window.
                new Timer().schedule(new TimerTask() {

                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            } else {
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The switch is requested on every resume, so payment follows the latest value.
        loadNonCardSwitch();
        if (fromNotification) {
            currentTab = 4;
            switchTab(3);
            if (getIntent().getIntExtra("whereForm", -2) == 6) {
            }
        }
        this.refreshUnreadBadge();
        checkAppUpdate();
    }


    /**
     * The home, web and account fragments are only hidden and keep their views. The charge
     * fragment is detached, so its view is rebuilt each time it is attached again.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (homeFragment != null)
            ft.hide(homeFragment);
        if (cbFragment != null)
            ft.hide(cbFragment);
        if (accountFragment != null)
            ft.hide(accountFragment);
        if (chargeFragment != null)
            ft.detach(chargeFragment);
    }

    //App更新
    private void showUpdateDialog(final String url, String message) {
        // Back and outside touches cannot dismiss the dialog, so the user must choose: update
        // starts a DownloadDialog with the url, and cancel closes this activity.
        updateDialog = new AlertDialog.Builder(this)
                .setTitle("更新")
                .setMessage("更新内容:\n" + message)
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new DownloadDialog(TabActivity.this, url).show();
                        updateDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateDialog.dismiss();
                        finish();
                    }
                })
                .create();
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }

    private void switchTab(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        // Index 1 returns without committing when home is already visible, which drops the hide
        // steps too. Indices other than 1, 2, 3 and 5 commit only the hides.
        switch (index) {
            case 1:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.realView, homeFragment);
                } else {
                    if (homeFragment.isHidden())
                        ft.show(homeFragment);
                    else
                        return;
                }
                bottomBar.check(homeButton.getId());
                break;
            case 2:
                if (cbFragment == null) {
                    cbFragment = new WebFragment();
                    ft.add(R.id.realView, cbFragment);
                } else {
                    ft.show(cbFragment);
                }
                bottomBar.check(cbButton.getId());
                break;
            case 3:
                if (accountFragment == null) {
                    accountFragment = new AccountFragment();
                    ft.add(R.id.realView, accountFragment);
                } else {
                    ft.show(accountFragment);
                }
                bottomBar.check(accountButton.getId());
                break;
            case 5:
                if (chargeFragment == null) {
                    chargeFragment = new SelectCardFragment();
                    ft.add(R.id.realView, chargeFragment);
                } else {
                    ft.attach(chargeFragment);
                }
                bottomBar.check(chargeButton.getId());
        }
        // commitAllowingStateLoss lets a switch run after the activity state is saved without
        // throwing.
        ft.commitAllowingStateLoss();
    }

    public void refreshUnreadBadge() {
        refreshUserId();
        int newMessages = 0;
        if (userId != 0)
            newMessages = notificationApi.getUnreadCount(0, this, userId);
        if (newMessages == 0)
            remindNumView.setVisibility(View.GONE);
        else {
            remindNumView.setVisibility(View.VISIBLE);
            // Counts above 99 are capped, so 7 shows 7 and 120 shows 99⁺.
            remindNumView.setText(newMessages > 99 ? "99⁺" : ("" + newMessages));
        }
    }

    /**
     * Writes the flag to system preferences with apply, which updates memory at once and writes to
     * disk in the background.
     */
    private void saveNonCardSwitch(boolean status) {
        VolleyApplication
                .getSystemPreferences()
                .edit()
                .putBoolean("nonCardConfirmSwitch", status)
                .apply();
    }

    private void startNonCardPay() {
        // Errors come back through this activity's onErrorResponse, which dismisses this same
        // dialog.
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        ServiceFactory.getAuthService().checkNonCardStatus(this, new ResponseCallback<NonCardListBean>() {
            @Override
            public void onResponse(NonCardListBean response) {
                progressDialog.dismiss();
                if (response != null && response.getCardList() != null
                        && !response.getCardList().isEmpty()) {
                    // checkStatus 0 stores false and leads to code creation. Any other status
                    // stores true and opens confirmation with the flag status != 1, so 2 gives
                    // true and 1 gives false. A null or empty card list shows the bind card
                    // dialog.
                    if (response.getCheckStatus() == 0) {
                        saveNonCardSwitch(false);
                        NonCardCreateCodeActivity.start(TabActivity.this, response.getCardList());
                    } else {
                        saveNonCardSwitch(true);
                        NonCardConfirmActivity.start
                                (TabActivity.this,
                                        response.getCardList(),
                                        response.getCheckStatus() != 1);
                    }
                } else {
                    VolleyApplication.showBindCardDialog(TabActivity.this);
                }
            }
        }, this);
    }

    private void loadRemindCount() {
        refreshUserId();
        notificationApi.loadNotifications(this,
                userId, new ResponseCallback<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        // The badge is refreshed through the handler with code 9999 rather than
                        // directly, and errors are ignored.
                        TabActivity.handler.sendEmptyMessage(9999);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    private void loadNonCardSwitch() {
        ServiceFactory.getAuthService().getNonCardSwitch(this, new ResponseCallback<HomeNonCardSwitcher>() {
            @Override
            public void onResponse(HomeNonCardSwitcher response) {
                // A null response leaves nonCardEnabled unchanged.
                if (response != null) {
                    nonCardEnabled = response.isOpen();
                }
            }
        }, this);
    }

    private void refreshUserId() {
        // Read on every call so the badge and the notification load follow the current login
        // state.
        User user = ServiceFactory.getUserService().getCurrentUser();
        if (user.isOnline()) {
            userId = user.getUserid();
        } else {
            // 0 means no logged-in user, and refreshUnreadBadge skips the count request on 0.
            userId = 0;
        }
    }

    private void checkAppUpdate() {
        if (checkUpdate) {
            userApi.checkAppUpdate(this, new ResponseCallback<AppVersionUpdate>() {
                @Override
                public void onResponse(AppVersionUpdate response) {
                    // A dialog appears only when version and path are present and state is true;
                    // checkUpdate is cleared either way.
                    if (response.getVersion() != null && response.getPath() != null
                            && response.isState()) {
                        showUpdateDialog(response.getPath(), response.getRemark());
                    }
                    checkUpdate = false;
                }
            }, this);
        }
    }

    /**
     * Hands the banners to the advertisement layout, the same overlay the back key hides when it
     * is visible.
     */
    public void setBanners(List<BusinessBanner> banners) {
        adLayout.setView(banners);
    }
}
