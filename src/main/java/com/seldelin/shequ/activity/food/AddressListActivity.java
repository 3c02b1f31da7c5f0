/*
 * Lists the saved addresses from the local database and lets the user choose, edit or add one. The
 * list is reloaded in onResume, so records added or changed in AddAddressActivity appear on
 * return. The address passed in as "chooseAddress" is marked as selected in the adapter. Tapping a
 * row stores that address as the chosen one in the life service and closes the screen. Edits start
 * with request code 1001, and a returned address with the same id as the chosen one replaces it in
 * the service.
 */
package com.seldelin.shequ.activity.food;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.food.adapter.AddressAdapter;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.Address;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class AddressListActivity extends BaseActivity {

	private ListView addressListView;

	private AddressAdapter adapter;

	private CustomToolBar toolBar;

	private Address chosenAddress;

	/**
	 * Filled in onResume; list row positions index directly into it.
	 */
	List<Address> addresses;
	private View addAddressLayout;

	/**
	 * 修改地址
	 *
	 * @param address
	 */
	public void startEditAddress(Address address) {
		Intent intent = new Intent(this, AddAddressActivity.class);
		intent.putExtra("address", address);
		// The edited record comes back under "saveAddress" in onActivityResult.
		startActivityForResult(intent, 1001);
	}

	/**
	 * 新增地址
	 */
	@Override
	public void onRefresh() {
		// The launching intent is reused, so whatever extras it carries reach AddAddressActivity;
		// no result is requested.
		Intent intent = getIntent();
		intent.setClass(this, AddAddressActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001 && resultCode == RESULT_OK) {//修改地址成功
			Address address = (Address) data.getSerializableExtra("saveAddress");
			// Records are compared by getId, not addressId. The service is updated only when the
			// edited record is the one currently chosen.
			if (chosenAddress != null && address != null && chosenAddress.getId() == address.getId()) {
				ServiceFactory.getLifeService().setChosenAddress(address);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_add_address:
				Intent intent = getIntent();
				intent.setClass(this, AddAddressActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		chosenAddress = (Address) getIntent().getSerializableExtra("chooseAddress");
		addressListView = (ListView) findViewById(R.id.address_list);
		toolBar = (CustomToolBar) findViewById(R.id.top_bar);
		addAddressLayout = findViewById(R.id.layout_add_address);
		addAddressLayout.setOnClickListener(this);
		toolBar.setIToolBarClickListener(this);
		adapter = new AddressAdapter(this);
		adapter.setSelectedAddress(chosenAddress);
		addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ServiceFactory.getLifeService().setChosenAddress(addresses.get(position));
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		try {
			// Reading here rather than in onCreate refreshes the list after each return from the
			// add or edit screen.
			addresses = CommonUtils.getDbUtils(AddressListActivity.this).findAll(Address.class);
			adapter.setAddresses(addresses);
			addressListView.setAdapter(adapter);
		} catch (DbException e) {
			e.printStackTrace();
		}
		super.onResume();
	}
}
