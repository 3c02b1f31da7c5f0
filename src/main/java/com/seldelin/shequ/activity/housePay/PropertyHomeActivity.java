/*
 * Shows the home screen for household payments, with one tile each for water, electricity, gas,
 * property fees, phone top-up and a returnee service. On creation it fetches payment statuses from
 * the server and hands each status to the tile its numeric id maps to. A tap first passes a
 * login-and-cards check, then opens the matching screen only if that tile is not disabled. For
 * water, electricity and gas the "whereForm" extra tells the payment screens which kind of payment
 * to handle.
 */
package com.seldelin.shequ.activity.housePay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.Web.WebNoTopBarActivity;
import com.seldelin.shequ.activity.houseServe.NotBindHouseActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.PropertyLayout;
import com.seldelin.shequ.model.PaymentStatus;
import com.seldelin.shequ.model.User;

import java.util.List;

public class PropertyHomeActivity extends BaseActivity {
    private CustomToolBar toolBar;
    //水费
    private PropertyLayout waterLayout;
    //电费
    private PropertyLayout electricLayout;
    //燃气费
    private PropertyLayout gasLayout;
    //物业费
    private PropertyLayout houseLayout;
    //充值交费
    private PropertyLayout phoneLayout;
    /**
     * Tile for status id 5, which opens a web page rather than a native payment screen.
     */
    private PropertyLayout returneeLayout;

    private void showPaymentStatus(List<PaymentStatus> statuses) {
        // Ids are mapped as 1 electric, 2 gas, 3 property, 4 phone, 5 returnee and 6 water;
        // unknown ids are skipped, and a repeated id overwrites the earlier value.
        for (PaymentStatus status : statuses) {
            switch (status.getId()) {
                case 1:
                    electricLayout.setValue(status);
                    break;
                case 2:
                    gasLayout.setValue(status);
                    break;
                case 3:
                    houseLayout.setValue(status);
                    break;
                case 4:
                    phoneLayout.setValue(status);
                    break;
                case 5:
                    returneeLayout.setValue(status);
                    break;
                case 6:
                    waterLayout.setValue(status);
                    break;
            }
        }
    }

    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        waterLayout = (PropertyLayout) findViewById(R.id.layout_water);
        electricLayout = (PropertyLayout) findViewById(R.id.layout_electric);
        gasLayout = (PropertyLayout) findViewById(R.id.layout_gas);
        houseLayout = (PropertyLayout) findViewById(R.id.layout_house);
        phoneLayout = (PropertyLayout) findViewById(R.id.layout_phone);
        returneeLayout = (PropertyLayout) findViewById(R.id.layout_returnee);
        toolBar.setIToolBarClickListener(this);
        waterLayout.setOnClickListener(this);
        electricLayout.setOnClickListener(this);
        gasLayout.setOnClickListener(this);
        houseLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        returneeLayout.setOnClickListener(this);
    }

    private void loadPaymentStatus() {
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        ServiceFactory.getActivityService().getPaymentStatus(this, new ResponseCallback<List<PaymentStatus>>() {
            @Override
            public void onResponse(List<PaymentStatus> statuses) {
                // A null or empty list leaves every tile as the layout defined it.
                if (statuses != null && !statuses.isEmpty()) {
                    showPaymentStatus(statuses);
                }
                // Dismissed after the tiles are updated; this activity is passed as the error
                // listener for failed requests.
                progressDialog.dismiss();
            }
        }, this);
    }

    @Override
    public void onClick(View v) {
        // One intent is built up front, and each case sets its target class and extras.
        Intent intent = new Intent();
        // If the check fails, no tile opens anything.
        if (VolleyApplication.checkLoggedInWithCards(true, this)) {
            switch (v.getId()) {
                case R.id.layout_phone:
                    if (!phoneLayout.isDisabled()) {
                        // Phone top-up gets type 4, which matches the id of the status shown on
                        // this tile.
                        intent.putExtra("whereForm", 4);
                        intent.setClass(PropertyHomeActivity.this, PayMobileActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.layout_gas:
                    if (!gasLayout.isDisabled()) {
                        // For gas, electricity and water the type passed equals that tile's status
                        // id: 2, 1 and 6.
                        intent.putExtra("whereForm", 2);
                        intent.setClass(PropertyHomeActivity.this, PayListActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.layout_electric:
                    if (!electricLayout.isDisabled()) {
                        intent.putExtra("whereForm", 1);
                        intent.setClass(PropertyHomeActivity.this, PayListActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.layout_water:
                    if (!waterLayout.isDisabled()) {
                        intent.putExtra("whereForm", 6);
                        intent.setClass(PropertyHomeActivity.this, PayListActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.layout_house:
                    if (!houseLayout.isDisabled()) {
                        User user = ServiceFactory.getUserService().getCurrentUser();
                        // Users with no bound house go to the binding prompt instead of the
                        // property-fee screen.
                        if (user.getHouses() == null || user.getHouses().isEmpty()) {
                            intent.setClass(this, NotBindHouseActivity.class);
                        } else {
                            intent.setClass(this, PayHouseCostActivity.class);
                        }
                        startActivity(intent);
                    }
                    break;
                case R.id.layout_returnee:
                    if (!returneeLayout.isDisabled()) {
                        intent.setClass(this, WebNoTopBarActivity.class);
                        // The returnee page gets whereForm 2 and a fixed URL; this value is read
                        // by the web activity, not by PayListActivity.
                        intent.putExtra("whereForm", 2);
                        intent.putExtra("url", "http://app.community.example/html5/ret/resources/index.html?");
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_home);
        initViews();
        // The status request goes out once per creation, so tiles are not refreshed when the
        // screen resumes.
        loadPaymentStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = ServiceFactory.getUserService().getCurrentUser();
        if(user.isOnline() && user.getCards() != null && !user.getCards().isEmpty()) {
        }
    }
}
