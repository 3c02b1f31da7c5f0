/*
 * Lets the user pick a place from POIs near the current position or from a keyword search. It
 * returns the place's name and coordinates as "address", "latitude" and "longitude" with
 * RESULT_OK. onCreate sets up a full-screen Baidu map, a location client refreshing every 5
 * seconds, a reverse geocoder whose results fill the nearby list, and a POI search whose results
 * fill the search list. Typing or pressing search swaps the map and nearby list for the search
 * list. The back key and the top-bar back button swap them back before the screen may close.
 */
package com.seldelin.shequ.activity.food;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.food.adapter.PoiAdapter;
import com.seldelin.shequ.activity.food.adapter.PoiAdapter2;

public class AddressSearchActivity extends BaseActivity implements OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {

	private TextView backText;

	// 百度地图
	BitmapDescriptor positionIcon;
	MapView mapView;
	BaiduMap baiduMap;
	private MyLocationConfiguration.LocationMode locationMode;
	ListView nearAddressList;
	ListView searchAddressList;

	/**
	 * Position that searchPoi reverse-geocodes to find the city.
	 */
	double longitude;
	double latitude;
	/**
	 * City for the keyword search. It stays null until a reverse geocode in searchPoi succeeds,
	 * and every later search reuses it.
	 */
	String city;


	GeoCoder geoCoder;
	// 定位相关
	LocationClient locationClient;
	public AddressSearchLocationListener locationListener;
	boolean locating = true;

	/**
	 * 地图搜索
	 */
	PoiSearch poiSearch = null;
	EditText keywordEdit = null;

	PoiAdapter2 nearAdapter = null;
	PoiAdapter searchAdapter = null;

	/**
	 * Result page requested from the POI search, counted from 0.
	 */
	int pageNum = 0;

	private void startLocation() {
		// The client is configured and started only if it is not already running, so a repeated
		// call does not reset its options.
		if (!locationClient.isStarted()) {
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true); // 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setScanSpan(5000);
			option.setIsNeedAddress(true);//逆地址解析
			String addrType = option.getAddrType();
			Log.d("zhong", addrType);
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			locationClient.setLocOption(option);
			locationClient.start();
		}
	}

	final void searchPoi() {
		// The city is resolved once. The first search reverse-geocodes latitude and longitude with
		// a separate GeoCoder and runs the keyword search from its callback; later searches call
		// searchInCity directly.
		if (city == null) {
			// 实例化地理编码器，用于反地理编码用的，通过经纬度找地址的
			final GeoCoder code = GeoCoder.newInstance();
			code.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

				@Override
				public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
					// This separate geocoder is destroyed as soon as it answers, whether or not
					// there was an error.
					code.destroy();
					// On failure, this search is dropped and city stays null, so the next search
					// tries to resolve it again.
					if (result == null || result.error != ERRORNO.NO_ERROR || result.getAddressDetail() == null) {
						return;
					}
					Log.d("zhong", result.getAddress());
					city = result.getAddressDetail().city;
					// The keyword is read when the callback runs, so text typed while the city was
					// being resolved is included.
					poiSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(keywordEdit.getText().toString()).pageNum(pageNum));
				}

				@Override
				public void onGetGeoCodeResult(GeoCodeResult arg0) {

				}
			});
			code.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
		} else {
			poiSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(keywordEdit.getText().toString()).pageNum(pageNum));
		}
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hides the status bar for this screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_address_search);
		backText = (TextView) findViewById(R.id.topbar_left);
		nearAddressList = (ListView) findViewById(R.id.near_address);
		searchAddressList = (ListView) findViewById(R.id.search_address);
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);

		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);

		locationListener = new AddressSearchLocationListener(this);
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;

		keywordEdit = (EditText) findViewById(R.id.address);

		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);

		nearAdapter = new PoiAdapter2(this);
		searchAdapter = new PoiAdapter(this);
		searchAddressList.setAdapter(searchAdapter);
		nearAddressList.setAdapter(nearAdapter);


		/**
		 * 此处开始获取默认当前位置
		 */
		positionIcon = BitmapDescriptorFactory.fromResource(R.drawable.position_icon_onmap);
		// Shows the location in NORMAL mode, with no direction arrow and the default marker (null
		// icon).
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, false, null));
		baiduMap.setMyLocationEnabled(true);

		// The client must exist before startLocation, which calls isStarted on it.
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);

		startLocation();


		keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// Empty text leaves the screen unchanged. Any other editor action switches to the
				// search list, but only IME_ACTION_SEARCH starts a search. Returning true consumes
				// the action.
				if (keywordEdit.getText().toString().length() > 0) {
					nearAddressList.setVisibility(View.GONE);
					searchAddressList.setVisibility(View.VISIBLE);
					mapView.setVisibility(View.GONE);
					if (EditorInfo.IME_ACTION_SEARCH == i) {
						searchPoi();
					}
				}
				return true;
			}
		});


		keywordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}


			@Override
			public void afterTextChanged(Editable editable) {
				// Every edit switches to the search list, even when the text has been cleared. A
				// search runs only for non-empty text, once per change.
				nearAddressList.setVisibility(View.GONE);
				searchAddressList.setVisibility(View.VISIBLE);
				mapView.setVisibility(View.GONE);
				if (keywordEdit.getText().toString().length() > 0) {
					searchPoi();//有的话就进行查询
				}
			}
		});



		backText.setOnClickListener(this);

		searchAddressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent();
				// The result carries the POI's name and coordinates, which AddAddressActivity
				// reads for request 10011.
				intent.putExtra("address", searchAdapter.getPoi(i).name);
				intent.putExtra("latitude", searchAdapter.getPoi(i).location.latitude);
				intent.putExtra("longitude", searchAdapter.getPoi(i).location.longitude);
				setResult(RESULT_OK, intent);
				finish();
			}
		});


		nearAddressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent();
				// Nearby rows return the same three extras, so the caller cannot tell which list
				// the pick came from.
				intent.putExtra("address", nearAdapter.getPoi(i).name);
				intent.putExtra("latitude", nearAdapter.getPoi(i).location.latitude);
				intent.putExtra("longitude", nearAdapter.getPoi(i).location.longitude);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Releases the geocoder, the POI search and the location client created in onCreate.
		// mapView is nulled only after its own onDestroy.
		geoCoder.destroy();
		poiSearch.destroy();
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The map view receives the activity's pause and resume so it can stop and restart its
		// drawing.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// While search results are showing, back returns to the map and nearby list instead of
		// closing the screen.
		if (searchAddressList.getVisibility() == View.VISIBLE) {
			nearAddressList.setVisibility(View.VISIBLE);
			searchAddressList.setVisibility(View.GONE);
			mapView.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			// Behaves like back: it leaves search mode first and closes only from the map view.
			if (searchAddressList.getVisibility() == View.VISIBLE) {
				nearAddressList.setVisibility(View.VISIBLE);
				searchAddressList.setVisibility(View.GONE);
				mapView.setVisibility(View.VISIBLE);
				break;
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Each successful reverse geocode replaces the nearby list with its POIs.
		if (result != null && result.error == ERRORNO.NO_ERROR) {
			nearAdapter.setPoiList(result.getPoiList());
			nearAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// Detail results only produce a toast; nothing is returned to the caller.
		if (result.error != ERRORNO.NO_ERROR) {
			Toast.makeText(AddressSearchActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(AddressSearchActivity.this, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// Only a null result or RESULT_NOT_FOUND shows the toast. Otherwise, getAllPoi replaces
		// the search list.
		if (result == null || result.error == ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(AddressSearchActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
			return;
		}

		searchAdapter.setPoiList(result.getAllPoi());
		searchAdapter.notifyDataSetChanged();
	}
}
