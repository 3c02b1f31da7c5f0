package com.seldelin.shequ.activity.houseServe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.houseServe.adapter.HouseAdapter;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.House;

import java.util.List;

/**
 * Lists the user's houses with the one passed in "chooseHouse" checked. A tap makes the tapped house
 * the user's chosen house and returns it under "chooseHouse" with RESULT_OK.
 */
public class UserChooseHouseActivty extends BaseActivity {
    private CustomToolBar toolBar;
    private ListView houseList;
    HouseAdapter adapter;
    List<House> houses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_choose_house);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        houseList = (ListView) findViewById(R.id.house_list);

        houses = ServiceFactory.getUserService().getCurrentUser().getHouses();
        adapter = new HouseAdapter(this, houses);
        // Without a house passed in, the adapter checks the first row.
        adapter.setSelectedHouse((House) getIntent().getSerializableExtra("chooseHouse"));
        houseList.setAdapter(adapter);
        houseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // PropertyPayActivity pays the user's chosen house
                ServiceFactory.getUserService().getCurrentUser().setChooseHouse(houses.get(position));
                Intent intent = new Intent();
                intent.putExtra("chooseHouse", houses.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
