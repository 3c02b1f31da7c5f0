/*
 * Shows a paged list of nearby stores that the user filters through three dropdown tabs: region
 * then district, type then sub-type, and an other-type choice. onCreate loads the region and type
 * data, builds the views and listeners, and seeds the filters from LifeDefaults and an optional
 * "whereForm" type extra. Tapping a tab header fills the left list (sortListView) and right list
 * (areaListView) and records the open tab in the Boolean tag of its arrow ImageView. The item
 * click listeners read those tags to decide what a pick means. Picking a district, sub-type or
 * other type calls loadStores, which sends the current coordinates and filters. The page field is
 * shared by the pull-to-refresh handlers, loadStores and onErrorResponse.
 */
package com.seldelin.shequ.activity.life;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.myVolley.VolleyError;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.life.adapter.FilterSpinnerAdapter;
import com.seldelin.shequ.activity.life.adapter.StoreListAdapter;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.api.LifeServiceApi;
import com.seldelin.shequ.common.utils.LifeDefaults;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshBase;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshListView;
import com.seldelin.shequ.model.LifeDistrict;
import com.seldelin.shequ.model.LifeRegion;
import com.seldelin.shequ.model.LifeType;
import com.seldelin.shequ.model.Store;
import com.seldelin.shequ.model.StoreDistrict;
import com.seldelin.shequ.model.StoreList;

import java.util.List;

public class HomeLifeActivity extends BaseActivity {
    private LinearLayout regionLayout;
    private LinearLayout typeLayout;
    private LinearLayout otherLayout;

    ImageView regionUpDown;
    ImageView typeUpDown;
    private ImageView otherUpDown;

    private TextView regionText;
    TextView typeText;
    TextView otherText;

    private LinearLayout sortListLayout;
    private LinearLayout hideLayout;

    FilterSpinnerAdapter sortAdapter;
    FilterSpinnerAdapter areaAdapter;

    private ListView sortListView;
    private ListView areaListView;
    StoreDistrict storeDistrict;

    PullToRefreshListView storeListView;
    List<Store> stores;
    LifeServiceApi storeService;
    StoreListAdapter storeAdapter;

    LifeRegion region;
    private LifeDistrict district;
    LifeType type;
    LifeType subType;
    LifeType otherType;

    int page = 1;


    /**
     * Coordinates sent with every store search and handed to the keyword search screen.
     */
    double longitude = 104.07186;
    double latitude = 30.663938;

    String city = "成都";

    private LocationClient locationClient;
    public LocationListener locationListener;
    private String coorType = "bd09ll";
    private LocationClientOption.LocationMode locationMode = LocationMode.Hight_Accuracy;
    private CustomToolBar toolBar;

    /**
     * Set true in startLocation, and false in onPause or once LocationListener has used a fix.
     */
    boolean locating = true;

    /**
     * Writes all three tab tags, so opening one tab closes the other two. The dropdown container
     * is visible when any tab is open. Region and type show both lists; other hides the left list
     * and keeps only the right one. Only the type and other arrows change drawable here.
     */
    private void updateFilterArrows(boolean region, boolean type, boolean other) {
        regionUpDown.setTag(region);
        typeUpDown.setTag(type);
        otherUpDown.setTag(other);

        if (region || type || other) {
            sortListLayout.setVisibility(View.VISIBLE);
        } else {
            sortListLayout.setVisibility(View.GONE);
        }

        // For region only the left list is forced visible; the right list keeps whatever
        // visibility it had last.
        if (region) {
            sortListView.setVisibility(View.VISIBLE);
        }

        if (type) {
            sortListView.setVisibility(View.VISIBLE);
            areaListView.setVisibility(View.VISIBLE);
            typeUpDown.setBackgroundResource(R.drawable.orange_arrow_up);
        } else {
            typeUpDown.setBackgroundResource(R.drawable.orange_arrow_down);
        }

        if (other) {
            sortListView.setVisibility(View.GONE);
            areaListView.setVisibility(View.VISIBLE);
            otherUpDown.setBackgroundResource(R.drawable.orange_arrow_up);
        } else {
            otherUpDown.setBackgroundResource(R.drawable.orange_arrow_down);
        }
    }

    /**
     * Callers set page first: 1 replaces the adapter contents, and any higher page appends. Each
     * request asks for 20 stores, sending the current district id, coordinates and otherType id,
     * plus the subType id or 0 when no sub-type is set. A later page that comes back empty only
     * shows a prompt. Pull-to-refresh passes false because the list shows its own indicator, but
     * the callback still dismisses progressDialog.
     */
    void loadStores(boolean showDialog) {
        if (showDialog) {
            progressDialog = PromptUtils.createLoadingDialog(this, "请稍后");
            progressDialog.show();
        }
        storeService.searchLifeServices(this, district.getDistrictId(), longitude, latitude, otherType.getTypeId(), subType == null ? 0 : subType.getTypeId(), page, 20, new ResponseCallback<StoreList>() {
            @Override
            public void onResponse(StoreList response) {
                // Ends the pull-to-refresh animation for either pull direction before the list is
                // updated.
                storeListView.onRefreshComplete();
                progressDialog.dismiss();

                if (page == 1) {
                    storeAdapter.setStores(response.getStoreList());
                } else if (response.getStoreList().size() > 0) {
                    storeAdapter.addStores(response.getStoreList());
                } else {
                    PromptUtils.showPrompt(HomeLifeActivity.this, "没有更多的商家了");
                }

            }
        }, HomeLifeActivity.this);
    }

    private void startLocation() {
        // The guard keeps a running client from getting its options again. onPause stops the
        // client, so every onResume applies them afresh and restarts it.
        if (!locationClient.isStarted()) {
            locating = true;
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setLocationMode(locationMode);
            option.setCoorType(coorType);
            // Asks for a new fix every 60000 ms, with an address, in the bd09ll coordinate system
            // held in coorType.
            option.setScanSpan(60000);
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationClient.start();
        }
    }

    /**
     * 获取本地已经保存的商圈区域数据
     */
    private void loadStoreDistrict() {
        // Region, district and type lists come from storeDistrict. It is null until the local copy
        // or the server reply is present, and the region and type tabs ignore taps while it is
        // null.
        storeDistrict = storeService.getStoreDistrict(this);
        if (storeDistrict == null) {
            progressDialog = PromptUtils.createLoadingDialog(this, "");
            progressDialog.show();
            storeService.loadLifeHome(HomeLifeActivity.this, new ResponseCallback<StoreDistrict>() {
                @Override
                public void onResponse(StoreDistrict response) {
                    progressDialog.dismiss();

                    // The reply only fills the field; an open dropdown is not refreshed until its
                    // tab is tapped again.
                    storeDistrict = response;
                }
            }, HomeLifeActivity.this);
        }
    }

    /**
     * 搜索框点击监听事件
     */
    @Override
    public void onRefresh() {
        // Passes the current coordinates so the keyword search runs around the same point; that
        // screen has its own defaults if the extras are missing.
        Intent intent = new Intent(HomeLifeActivity.this, SelectStoreTypeActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        startActivity(intent);
    }

    /**
     * view初始化
     */
    protected void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setRightTextWithIcon("", getResources().getDrawable(R.drawable.serch));
        toolBar.getRightView().setCompoundDrawablePadding(10);
        toolBar.setIToolBarClickListener(this);

        regionLayout = (LinearLayout) findViewById(R.id.region_layout);
        typeLayout = (LinearLayout) findViewById(R.id.type_layout);
        otherLayout = (LinearLayout) findViewById(R.id.other_layout);

        regionUpDown = (ImageView) findViewById(R.id.region_up_down);
        typeUpDown = (ImageView) findViewById(R.id.type_up_down);
        otherUpDown = (ImageView) findViewById(R.id.other_up_down);

        regionText = (TextView) findViewById(R.id.region_text);
        typeText = (TextView) findViewById(R.id.type_text);
        otherText = (TextView) findViewById(R.id.other_text);

        hideLayout = (LinearLayout) findViewById(R.id.hide_layout);
        hideLayout.setOnClickListener(this);

        sortListView = (ListView) findViewById(R.id.sort_listview);
        sortAdapter = new FilterSpinnerAdapter(this);
        sortListView.setAdapter(sortAdapter);

        areaListView = (ListView) findViewById(R.id.area_listview);
        areaAdapter = new FilterSpinnerAdapter(this);
        areaAdapter.setMode(3);
        areaListView.setAdapter(areaAdapter);

        sortListLayout = (LinearLayout) findViewById(R.id.sort_list_layout);

        regionLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        sortListLayout.setOnClickListener(this);

        storeListView = (PullToRefreshListView) findViewById(R.id.store_list_view);
        // BOTH lets the list pull down to reload page 1 and pull up to load the next page.
        storeListView.setMode(PullToRefreshBase.Mode.BOTH);
        storeAdapter = new StoreListAdapter(this);
        storeListView.setAdapter(storeAdapter);

        // Uses the application context so the location client is not tied to this activity's
        // views. The listener is registered once here and unregistered in onDestroy.
        locationClient = new LocationClient(getApplicationContext());
        locationListener = new LocationListener(this);


        locationClient.registerLocationListener(locationListener);

        // onClick and the item listeners unbox these tags as Boolean, so each tag must hold a
        // value before the first tap.
        regionUpDown.setTag(false);
        typeUpDown.setTag(false);
        otherUpDown.setTag(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.region_layout:
                //区域
                if (storeDistrict == null) {
                    break;
                }
                // A true tag means the region tab is already open, so the tap closes every
                // dropdown.
                if ((Boolean) regionUpDown.getTag()) {
                    updateFilterArrows(false, false, false);
                } else {
                    updateFilterArrows(true, false, false);
                    // The left list gets the regions from storeDistrict. The right list only gets
                    // fresh districts here when the current district has region id 0; otherwise it
                    // keeps the districts set by the last region pick.
                    sortAdapter.setRegions(storeDistrict.getRegion());
                    sortAdapter.setMode(2);
                    areaAdapter.setMode(1);

                    if (region != null) {
                        sortAdapter.setSelectedName(region.getName());
                    }
                    if (district != null) {
                        areaAdapter.setSelectedName(district.getCircleName());
                        if (district.getRegionId() == 0) {
                            areaAdapter.setDistricts(storeService.getLifeDistricts(this, 0));
                        }
                    }

                    // The adapters' data and modes were changed in place, so both lists must be
                    // told to redraw.
                    sortAdapter.notifyDataSetChanged();
                    areaAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.type_layout:
                //分类
                if (storeDistrict == null) {
                    break;
                }
                if ((Boolean) typeUpDown.getTag()) {
                    updateFilterArrows(false, false, false);
                } else {
                    updateFilterArrows(false, true, false);
                }

                // Runs whether the tap opened or closed the tab, so the adapters are refilled
                // either way.
                sortAdapter.setTypes(storeDistrict.getMerchanType());
                sortAdapter.setMode(3);
                // The right list holds the chosen type's sub-types, none before a type is chosen.
                areaAdapter.setMode(3);
                areaAdapter.setTypes(null);

                // With a type chosen, the right list shows that type's sub-types in compact mode
                // instead of staying empty.
                if (type != null) {
                    sortAdapter.setSelectedName(type.getName());
                    areaAdapter.setMode(3);
                    areaAdapter.setCompactMode(true);
                    areaAdapter.setTypes(storeService.getLifeTypes(this, type));
                }
                // Highlights the current sub-type, including the synthetic whole-category one that
                // names the type after a 全部 prefix.
                if (subType != null) {

                    areaAdapter.setSelectedName(subType.getName());
                }

                sortAdapter.notifyDataSetChanged();
                areaAdapter.notifyDataSetChanged();

                break;
            case R.id.other_layout:
                //其他
                if ((Boolean) otherUpDown.getTag()) {
                    updateFilterArrows(false, false, false);
                } else {
                    updateFilterArrows(false, false, true);
                }

                // The other tab uses only the right list; updateFilterArrows hides the left one.
                // Its entries come from LifeDefaults, not from storeDistrict, so this tab works
                // before the district data arrives.
                areaAdapter.setTypes(LifeDefaults.getLifeTypes());

                areaAdapter.setMode(4);

                if (otherType != null) {
                    areaAdapter.setCompactMode(false);
                    areaAdapter.setSelectedName(otherType.getName());
                }
                areaAdapter.notifyDataSetChanged();

                break;
            // Tapping the dropdown container or the hide layout closes every tab and resets all
            // three tags to false.
            case R.id.sort_list_layout:
                sortListLayout.setVisibility(View.GONE);
                updateFilterArrows(false, false, false);
                break;
            case R.id.hide_layout:
                sortListLayout.setVisibility(View.GONE);
                updateFilterArrows(false, false, false);
                break;
            default:
                break;
        }
    }

    /**
     *
     * activity生命周期方法,写布局，view的初始化监听等基础工作
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        storeService = ServiceFactory.getLifeService();

        // Runs before the views exist. It touches only storeService and progressDialog, and its
        // reply may arrive after onCreate has finished.
        loadStoreDistrict();

        initViews();
        initListeners();
        // These defaults give loadStores a district and an otherType to send. loadStores reads
        // both without a null check, so they must be set before the first search.
        region = LifeDefaults.getDefaultRegion();
        district = LifeDefaults.getDefaultDistrict();

        type = LifeDefaults.getDefaultType();

        otherType = (LifeType) LifeDefaults.getLifeTypes().get(0);

        otherText.setText(otherType.getName());

        // This replaces the default type with the "whereForm" extra. Without the extra, type is
        // null here and subType stays null, so searches send sub-type 0.
        type = (LifeType) getIntent().getSerializableExtra("whereForm");
        if (type != null) {
            sortAdapter.setSelectedName(type.getName());
            // Builds the same synthetic whole-category sub-type as a pick in the left list. Its
            // type id equals the parent's, so the search covers the whole category.
            subType = new LifeType();
            subType.setName("全部" + type.getName());
            subType.setParent_id(type.getTypeId());
            subType.setTypeId(type.getTypeId());
            areaAdapter.setSelectedName(subType.getName());

            typeText.setText(subType.getName());
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered before the client is stopped. The client is cleared only
        // when it was still running; after onPause it normally is not.
        if (locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationListener = null;
        }

        if (locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }

        super.onDestroy();
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        storeListView.onRefreshComplete();
        // Undoes the page++ of a failed pull-up so the next pull asks for the same page. For
        // example, a failure while loading page 3 sets page back to 2, and page never drops below
        // 1.
        if (page > 1) {
            page--;
        }

        super.onErrorResponse(volleyError);
    }

    @Override
    protected void onPause() {
        // Closes any open dropdown and stops location updates; onResume starts them again through
        // startLocation.
        updateFilterArrows(false, false, false);
        locating = false;
        locationClient.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLocation();
    }

    /**
     * listview 监听方法初始化
     */
    protected void initListeners() {
        storeListView.setAdapter(storeAdapter);
        storeListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem may return null for a position, and such taps are ignored.
                Store store = (Store) storeAdapter.getItem(position);
                if (store == null)
                    return;
                Intent intent = new Intent(HomeLifeActivity.this, StoreInfoActivity.class);
                intent.putExtra("store", store);
                // StoreInfoActivity hides the address only when "where" is "send", so stores
                // opened from here show it.
                intent.putExtra("where", "insinde");
                startActivity(intent);
            }
        });
        storeListView.setMode(PullToRefreshBase.Mode.BOTH);
        storeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes loadStores replace the list instead of appending to it.
                page = 1;
                loadStores(false);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // onErrorResponse decrements page again if this request fails.
                page++;
                loadStores(false);

            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The open tab, read from the arrow tags, decides whether the left list holds
                // regions or types.
                if ((Boolean) regionUpDown.getTag()) {
                    LifeRegion lifeRegion = (LifeRegion) sortAdapter.getItem(position);
                    region = lifeRegion;
                    regionText.setText(region.getName());

                    // Keeps the region tab open and fills the right list with the picked region's
                    // districts; no search runs until a district is picked.
                    updateFilterArrows(true, false, false);
                    areaAdapter.setSelectedName(lifeRegion.getName());
                    areaAdapter.setDistricts(lifeRegion.getDistrict());
                    areaAdapter.notifyDataSetChanged();
                } else if ((Boolean) typeUpDown.getTag()) {
                    // Picking a type selects its whole category and loads its sub-types; no search
                    // runs until a sub-type is chosen.
                    LifeType theType = (LifeType) sortAdapter.getItem(position);
                    type = theType;
                    // A type's id stands in for its sub-type, so before a sub-type is chosen a
                    // search would cover the whole category.
                    subType = new LifeType();
                    subType.setName("全部" + type.getName());
                    subType.setParent_id(type.getTypeId());
                    subType.setTypeId(type.getTypeId());
                    typeText.setText(type.getName());

                    updateFilterArrows(false, true, false);
                    areaAdapter.setSelectedName(theType.getName());
                    areaAdapter.setMode(3);
                    areaAdapter.setTypes(storeService.getLifeTypes(HomeLifeActivity.this, theType));
                    areaAdapter.notifyDataSetChanged();
                }
            }
        });
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ((Boolean) regionUpDown.getTag()) {
                    // Picking a district both sets the filter and starts a search at the current
                    // page with a loading dialog.
                    district = (LifeDistrict) areaAdapter.getItem(position);
                    regionText.setText(district.getName());
                    loadStores(true);
                } else if ((Boolean) typeUpDown.getTag()) {
                    subType = (LifeType) areaAdapter.getItem(position);

                    String typeString = "";
                    // The synthetic whole-category entry carries the 全部 prefix, so the header
                    // shows the bare type name instead. For example, type "X" gives the entry
                    // "全部X", and the header shows "X".
                    if (subType.getName().contains("全部"))
                        typeString = type.getName();
                    else
                        typeString = subType.getName();

                    typeText.setText(typeString);

                    loadStores(true);
                } else if ((Boolean) otherUpDown.getTag()) {
                    otherType = (LifeType) areaAdapter.getItem(position);
                    otherText.setText(otherType.getName());

                    loadStores(true);
                }
                // Every pick in the right list, whatever the tab, closes all dropdowns afterwards.
                updateFilterArrows(false, false, false);
            }
        });
    }

}
