/*
 * The home tab screen. onCreate sets up the Baidu location client, the static handler and the
 * loading dialog. onCreateView inflates the view once and starts the home load. The home and
 * wallet loads each clear their ready flag only when they are the one that opens the dialog; their
 * callbacks set it again, and the dialog closes when both flags are true. HomeLocationListener
 * supplies the position for nearby-store paging, which ScrollListener continues at the bottom and
 * StoreListCallback advances. Hiding the tab saves the scroll offset and stops location; showing
 * or resuming it restarts location and checks for a red packet.
 */
package com.seldelin.shequ.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.HeXinGiveActivity;
import com.seldelin.shequ.activity.Web.WebNoTopBarActivity;
import com.seldelin.shequ.activity.competeLuck.SwingRedPacketActivity;
import com.seldelin.shequ.activity.life.SelectStoreTypeActivity;
import com.seldelin.shequ.activity.user.RecommendSubHomeActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.AdvertisementToHomeLayout;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.home.HomeBusinessButtonLayout;
import com.seldelin.shequ.common.widght.home.HomeLimitClickListener;
import com.seldelin.shequ.common.widght.home.HomeLimitView;
import com.seldelin.shequ.common.widght.home.HomeModuleView;
import com.seldelin.shequ.common.widght.home.HomeRecyclerView;
import com.seldelin.shequ.common.widght.home.RedBagLayout;
import com.seldelin.shequ.common.widght.home.RedBagListener;
import com.seldelin.shequ.model.LocationPoint;
import com.seldelin.shequ.model.User;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends BaseFragment implements HomeLimitClickListener, RedBagListener {

    /**
     * Static and reassigned in every onCreate, so it always points to the newest fragment's
     * HomeHandler. Message 0 scrolls to the top and message 111 restores the saved offset.
     */
    public static Handler handler;
    static final String TAG = HomeFragment.class.getSimpleName();
    private View rootView;
    private NestedScrollView scrollView;
    AdvertisementToHomeLayout advertisementLayout;
    HomeBusinessButtonLayout businessButtonLayout;
    HomeModuleView moduleView;
    HomeLimitView limitView;
    HomeRecyclerView recyclerView;
    ImageView swingIcon;
    private TextView redPointText;
    private LinearLayout giveLayout;
    private LinearLayout recommendLayout;
    RedBagLayout redBagLayout;
    /**
     * Package-private so HomeLocationListener can stop it once a GPS or network fix arrives.
     */
    LocationClient locationClient;
    private HomeLocationListener locationListener;
    /**
     * Stays null until the first usable fix. Until then, currentLocation supplies a fixed fallback
     * point for store loads and intents.
     */
    LocationPoint location;
    /**
     * Number of the next store page to request. HomeLocationListener resets it to 1 on a fix, and
     * StoreListCallback increments it after each non-empty page.
     */
    int page = 1;
    private ScheduledExecutorService refreshExecutor;
    /**
     * Saved when the fragment is hidden and reapplied by restoreScroll after it is shown again.
     */
    private int scrollY = 0;
    /**
     * Both flags start true, so the dialog can close when only one of the two loads has run.
     */
    boolean homeReady = true;
    boolean walletReady = true;

    private void initViews(View v) {

        scrollView = (NestedScrollView) v.findViewById(R.id.scroll_view);
        advertisementLayout = (AdvertisementToHomeLayout) v.findViewById(R.id.advertisement_layout);
        businessButtonLayout = (HomeBusinessButtonLayout) v.findViewById(R.id.business_button_layout);
        moduleView = (HomeModuleView) v.findViewById(R.id.home_module);
        limitView = (HomeLimitView) v.findViewById(R.id.home_limit);
        recyclerView = (HomeRecyclerView) v.findViewById(R.id.home_recycler);
        // The store list starts switched off; ScrollListener switches it on when the scroll view
        // reaches the bottom.
        recyclerView.setRecyclerViewStatus(false);
        swingIcon = (ImageView) v.findViewById(R.id.swing_icon);
        redPointText = (TextView) v.findViewById(R.id.tv_red_point);
        giveLayout = (LinearLayout) v.findViewById(R.id.give_layout);
        recommendLayout = (LinearLayout) v.findViewById(R.id.recommend_layout);

        redBagLayout = (RedBagLayout) v.findViewById(R.id.red_bag_layout);
        redBagLayout.setListener(this);

        scrollView.setFillViewport(true);
        scrollView.setOnScrollChangeListener(new ScrollListener(this));
        ((CustomToolBar) v.findViewById(R.id.tool_bar)).setIToolBarClickListener(this);

        swingIcon.setOnClickListener(this);
        giveLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);

        limitView.setOnHomeLimitViewClickListener(this);
    }

    private void loadRedPacket(final String id) {
        // If the dialog is already open for the home load, walletReady stays true. The home
        // callback can then close the dialog without waiting for the wallet.
        if (!loadingDialog.isShowing()) {
            walletReady = false;
            loadingDialog.show();
        }
        ServiceFactory.getOrderService().loadWallet(getActivity(), id, new WalletCallback(this), this);
    }

    void loadStores(int pageData) {
        // The page size is fixed at 20. The callback keeps pageData, so page 1 replaces the list
        // and later pages append.
        ServiceFactory.getNearbyService().loadNearbyStores(getActivity(), pageData, 20, currentLocation().latitude, currentLocation().longitude, new StoreListCallback(this, pageData), this);
    }


    final void scrollTop() {
        scrollView.smoothScrollTo(0, 0);
    }

    final void restoreScroll() {
        // Jumps without animation to the offset saved in onHiddenChanged, unlike scrollTop's
        // smooth scroll.
        scrollView.scrollTo(0, scrollY);
    }

    private void loadHome() {
        if (!loadingDialog.isShowing()) {
            homeReady = false;
            loadingDialog.show();
        }
        ServiceFactory.getNearbyService().loadHome(getActivity(), new HomeCallback(this), this);
    }

    final void startRedPacketRefresh() {
        // The executor is reused, so each call schedules one more periodic task. Each task runs
        // immediately and then every two minutes until stopRefresh shuts the executor down.
        if (refreshExecutor == null) {
            refreshExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        refreshExecutor.scheduleAtFixedRate(new RefreshTask(this), 0, 2, TimeUnit.MINUTES);
    }

    final void loadLastedRedPacket() {
        ServiceFactory.getNearbyService().loadLastedRedPackage(getActivity(), new RedPacketCallback(this), this);
    }

    private void startLocation() {
        // Runs only when the client is idle and no fix is known yet, so once a position is stored
        // it is never requested again. The client scans every 10000 ms with GPS in high-accuracy
        // mode and asks for an address.
        if (!locationClient.isStarted() && location == null) {
            LocationClientOption option = new LocationClientOption();

            option.setOpenGps(true);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setScanSpan(10000);
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);

            locationClient.start();
        }
    }

    private void checkRedPacket() {
        User user = ServiceFactory.getUserService().getCurrentUser();
        SharedPreferences sp = VolleyApplication.getShowPreferences();
        try {
            // The wallet is loaded only for an online user whose "openAppIsShowRedPacket" flag is
            // false. WalletCallback sets the flag back to true after a positive profit.
            if (user.isOnline()) {
                // 红包逻辑
                if (!VolleyApplication.getSystemPreferences().getBoolean("openAppIsShowRedPacket", true)) {
                    loadRedPacket(sp.getString("show", ""));
                }
            }
        } catch (Exception e) {
            // If anything in the check throws, the stored "show" value is removed from the show
            // preferences.
            sp.edit().remove("show").apply();
        }
    }

    private void stopRefresh() {
        if (refreshExecutor != null && !refreshExecutor.isShutdown()) {
            // shutdownNow cancels the pending refreshes. Clearing the field lets
            // startRedPacketRefresh build a new executor later.
            refreshExecutor.shutdownNow();
            refreshExecutor = null;
        }
    }

    private LocationPoint currentLocation() {
        // Returns a new fallback point on every call until HomeLocationListener stores a real fix.
        return location == null ? new LocationPoint(30.663938, 104.071860) : location;
    }

    final void dismissLoadingIfDone() {
        if (homeReady && walletReady) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onMoreClick() {
        Intent intent = new Intent(getActivity(), WebNoTopBarActivity.class);
        intent.putExtra("whereForm", 1);
        intent.putExtra("url", "http://app.example/html5/lmt/resources/sale.html?sid=");
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), WebNoTopBarActivity.class);
        intent.putExtra("whereForm", 2);
        intent.putExtra("url", "http://app.example/html5/lmt/resources/saleDetail.html?");
        // The id comes from the limit view's current list at the clicked position. The current or
        // fallback location is passed along with it.
        intent.putExtra("id", limitView.getResource().get(position).getId());
        intent.putExtra("myLocation", currentLocation());
        startActivity(intent);
    }

    @Override
    public void onRedBagAnimationEnd() {
        redPointText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        Intent in = new Intent(getActivity(), SelectStoreTypeActivity.class);
        in.putExtra("longitude", currentLocation().longitude);
        in.putExtra("latitude", currentLocation().latitude);
        startActivity(in);
    }

    @Override
    public void onClick(View v) {
        // Each target screen opens only if checkLoggedInWithCards(true, ...) passes. The give
        // layout hides the red point before that check, whether or not the check passes.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.swing_icon:
                if (VolleyApplication.checkLoggedInWithCards(true, getActivity())) {
                    intent.setClass(getActivity(), SwingRedPacketActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.give_layout:
                redPointText.setVisibility(View.GONE);
                if (VolleyApplication.checkLoggedInWithCards(true, getActivity())) {
                    intent.setClass(getActivity(), HeXinGiveActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.recommend_layout:
                if (VolleyApplication.checkLoggedInWithCards(true, getActivity())) {
                    intent.setClass(getActivity(), RecommendSubHomeActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationClient = new LocationClient(getActivity().getApplicationContext());
        locationListener = new HomeLocationListener(this);
        // The listener is registered before any start call, so the first fix reaches
        // HomeLocationListener.
        locationClient.registerLocationListener(locationListener);
        handler = new HomeHandler(this);
        // Created here because loadHome, called from onCreateView, calls isShowing on it.
        loadingDialog = PromptUtils.createLoadingDialog(getActivity(), "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_v2, container, false);
            initViews(rootView);
            // Because rootView is cached, the home load runs only when the view is first inflated.
            loadHome();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationListener = null;
        }
        // The listener is unregistered first. The client is stopped and cleared only if it was
        // still started.
        if (locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }
        // Without this, RefreshTask would keep firing every two minutes after the fragment is
        // destroyed.
        stopRefresh();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // The offset is captured before hiding, so message 111 can bring the view back to the
            // same place.
            scrollY = scrollView.getScrollY();
            redBagLayout.cancelRedBagAnimation();
            locationClient.stop();
            scrollView.stopNestedScroll();
        } else {
            // Restoring the scroll position is posted with a 100 ms delay rather than done
            // directly.
            handler.sendEmptyMessageDelayed(111, 100);
            startLocation();
            checkRedPacket();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        redBagLayout.cancelRedBagAnimation();
        locationClient.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab skips this work, because onHiddenChanged(false) does the same when the tab
        // is shown.
        if (!isHidden()){
            startLocation();
            checkRedPacket();
        }
    }
}
