/*
 * Creates or edits a delivery address and stores it in the local database. When launched with an
 * "address" extra, it prefills the form and switches the title to editing. Otherwise,
 * reverse-geocode results delivered to this activity can fill the area from the first named POI.
 * Tapping the area opens AddressSearchActivity for a result, whose name and coordinates replace
 * the current area. Saving checks four fields, assigns or keeps addressId, writes the row and
 * returns the address as "saveAddress".
 */
package com.seldelin.shequ.activity.food;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.ChinaPayEditView;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.Address;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

public class AddAddressActivity extends BaseActivity implements OnGetGeoCoderResultListener {

	GeoCoder geoCoder;

	// 定位相关
	public AddAddressLocationListener locationListener;
	LocationClient locationClient;
	boolean needLocate = true;

	private CustomToolBar toolBar;
	private TextView areaText;
	private ChinaPayEditView nameEdit;
	private ChinaPayEditView phoneEdit;
	private ChinaPayEditView addressEdit;
	private TextView addressTitleText;

	private Button saveButton;

	/**
	 * The record being created or edited. It is null until the intent extra, a search result or a
	 * reverse-geocode result supplies one, and the save steps write into it.
	 */
	private Address address;

	@Override
	protected void onDestroy() {
		// Both objects are created in onCreate, so they are released here. Stopping the client
		// also ends its periodic 5-second fixes.
		geoCoder.destroy();
		locationClient.stop();
		super.onDestroy();
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra is read first because showEditTitle and the field prefill below both depend on
		// it.
		address = (Address) getIntent().getSerializableExtra("address");
		setContentView(R.layout.activity_add_address);
		toolBar = (CustomToolBar)findViewById(R.id.top_bar);
		toolBar.setIToolBarClickListener(this);
		nameEdit = (ChinaPayEditView)findViewById(R.id.china_et_name);
		addressTitleText = (TextView)findViewById(R.id.tv_address_title);
		// This must run after toolBar is found, because it writes the edit title into it.
		showEditTitle();
		areaText = (TextView) findViewById(R.id.area);
		addressEdit = (ChinaPayEditView) findViewById(R.id.address);
		phoneEdit = (ChinaPayEditView)findViewById(R.id.phone);
		saveButton = (Button)findViewById(R.id.save);
		saveButton.setOnClickListener(this);
		areaText.setOnClickListener(this);
		// Edit mode copies the stored values into the form and shows the area text in black.
		if (address != null) {
			areaText.setText(address.getAddress());
			areaText.setTextColor(getResources().getColor(android.R.color.black));
			addressEdit.setText(address.getDetailAddress());
			nameEdit.setText(address.getName());
			phoneEdit.setText(address.getTelephone());
		}
		// 实例化地理编码器，用于反地理编码用的，通过经纬度找地址的
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);

		startLocation();
	}

	private void showEditTitle() {
		if (address != null) {
			toolBar.setCenterText("修改地址");
		}
	}

	private void startLocation() {

		// The listener is registered before start() so that it receives the first fix.
		locationListener = new AddAddressLocationListener(this);
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);

		// 开启定位请求
		if (!locationClient.isStarted()) {
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true); // 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			// A scan span of 5000 ms asks for a new fix every 5 seconds until onDestroy stops the
			// client; bd09ll is Baidu's latitude/longitude coordinate type.
			option.setScanSpan(5000);
			option.setIsNeedAddress(true);//逆地址解析
			String addrType = option.getAddrType();
			Log.d("zhong", addrType);
			option.setLocationMode(LocationMode.Hight_Accuracy);
			locationClient.setLocOption(option);
			locationClient.start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 10011 is the request code used when the area text is tapped. A cancelled search changes
		// nothing, and missing coordinates default to 0.
		if (requestCode == 10011 && resultCode == RESULT_OK) {
			String address = data.getStringExtra("address");
			double latitude = data.getDoubleExtra("latitude", 0);
			double longitude = data.getDoubleExtra("longitude", 0);

			// When adding, an Address is created here so that the save steps have an object to
			// fill.
			if (this.address == null) {
				this.address = new Address();
			}
			this.address.setAddress(address);
			this.address.setLatitude(latitude);
			this.address.setLongitude(longitude);

			areaText.setText(this.address.getAddress());
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.area:
			startActivityForResult(intent.setClass(this, AddressSearchActivity.class), 10011);
			break;
		case R.id.save:
			try {


				// The checks run in form order: name, area, house number, phone. A failed check
				// shows a prompt and breaks out of the switch, so nothing is saved and the screen
				// stays open.
				if (nameEdit.getText().isEmpty()) {
					PromptUtils.showPrompt(this, "请填写联系人");
					break;
				}
				if (areaText.getText().toString().isEmpty()) {
					PromptUtils.showPrompt(this, "请填写配送地址");
					break;
				}
				if (addressEdit.getText().isEmpty()) {

					PromptUtils.showPrompt(this, "请填写门牌号");
					break;
				}
				if (phoneEdit.getText().isEmpty()) {
					PromptUtils.showPrompt(this, "请填写联系电话");
					break;
				}

				address.setAddress(areaText.getText().toString());
				address.setTelephone(phoneEdit.getText());
				address.setDetailAddress(addressEdit.getText());
				address.setName(nameEdit.getText());

				// addressId 0 marks a record that has not been saved. The row with the highest
				// addressId, read in descending order, gives the next id: stored ids 1, 2 and 5
				// give 6, and an empty table gives 1.
				if (address.getAddressId() == 0) {
					Address oldAddress = CommonUtils.getDbUtils(this).findFirst(Selector.from(Address.class).orderBy("addressId", true));
					if (oldAddress != null) {
						address.setAddressId(oldAddress.getAddressId() + 1);
					} else {
						address.setAddressId(1);
					}
					CommonUtils.getDbUtils(this).save(address);
				} else {
					// An existing record is updated in place and matched by its addressId.
					CommonUtils.getDbUtils(this).update(address, WhereBuilder.b("addressId", "=", address.getAddressId()));
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
			// When the flow came from the food list, the launching intent is forwarded to
			// FoodPayActivity with all its extras. This screen still finishes afterwards.
			if ("FoodListActivity".equals(getIntent().getStringExtra("whereFrom"))) {
				intent = getIntent();
				intent.setClass(this, FoodPayActivity.class);
				startActivity(intent);
			}
			// The caller reads "saveAddress" from the result; AddressListActivity uses it for
			// request 1001.
			intent.putExtra("saveAddress", address);
			setResult(RESULT_OK, intent);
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

		// Only a non-empty POI list whose first entry has a non-empty name is used. Anything else
		// is logged and ignored.
		if (result == null || result.getPoiList() == null || result.getPoiList().isEmpty() || result.getPoiList().get(0) == null
				|| result.getPoiList().get(0).name == null || result.getPoiList().get(0).name.equals("")) {
			Log.d("", "----onGetReverseGeoCodeResult---->>null");
		} else if (this.address == null) {
			Log.d("", "----onGetReverseGeoCodeResult---->>not null");
			areaText.setText(result.getPoiList().get(0).name);
			areaText.setTextColor(getResources().getColor(android.R.color.black));

			if (this.address == null) {
				this.address = new Address();
			}

			this.address.setAddress(result.getPoiList().get(0).name);
			this.address.setLatitude(result.getPoiList().get(0).location.latitude);
			this.address.setLongitude(result.getPoiList().get(0).location.longitude);
		}
	}


}
