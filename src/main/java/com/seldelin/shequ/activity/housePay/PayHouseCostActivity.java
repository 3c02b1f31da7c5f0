/*
 * Shows the property-fee bills for one of the current user's houses, and lets the user pay what is
 * unpaid or switch automatic deduction on or off. onCreate picks the house from the intent or
 * falls back to the user's first house. Each onResume reloads the bills through the activity
 * service and rebuilds the panel from the house's bind and deduct flags. The deduct switch calls
 * the service, and the response either confirms or reverts the switch. The house chosen in the
 * chooser screen replaces the field `house`, which the next load and the UI then use.
 */
package com.seldelin.shequ.activity.housePay;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.myVolley.Response;
import com.android.myVolley.VolleyError;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.housePay.adapter.PropertyAdapter;
import com.seldelin.shequ.activity.houseServe.UserChooseHouseActivty;
import com.seldelin.shequ.activity.user.CardManagerActivity;
import com.seldelin.shequ.api.ActivityApi;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.swit.SwitchButton;
import com.seldelin.shequ.model.House;
import com.seldelin.shequ.model.NotificationCenter;
import com.seldelin.shequ.model.Property;
import com.seldelin.shequ.model.User;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class PayHouseCostActivity extends BaseActivity{

    private CustomToolBar toolBar;
    TextView payMoneyView;
    private TextView endDateView;
    ImageButton payButton;
    SwitchButton openCloseSwitch;
    StickyListHeadersListView listView;
    PropertyAdapter adapter;
    private ActivityApi houseService;
    List<Property> properties;
    /**
     * Sum of the totals of bills whose pay status is 0. It is rebuilt on every successful load and
     * is what the pay button sends on.
     */
    float totalFee;
    /**
     * The house whose bills are shown. It is replaced when the chooser screen returns RESULT_OK,
     * and its isbuck flag is updated after a successful deduct change.
     */
    House house;
    private TextView text2View;
    private TextView changeMainCardView;

    private TextView promptView;
    private TextView bindPromptView;
    private TextView bindRemindView;

    TextView noResultsView;


    private NotificationManager notificationManager;
    private NotificationCenter notificationCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run after setContentView, because it looks up the views that toolBar
        // and the rest of onCreate use.
        super.onCreate(savedInstanceState);
        houseService = ServiceFactory.getActivityService();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // When the screen is opened from a notification, that notification entry is marked read
        // for the current user's id before anything else loads.
        notificationCenter = (NotificationCenter) getIntent().getSerializableExtra("NotificationCenter");
        if(notificationCenter != null){
            int userid = ServiceFactory.getUserService().getCurrentUser().getUserid();
            ServiceFactory.getNotificationService().markRead(notificationCenter, this, userid);
        }
        house = (House) getIntent().getSerializableExtra("chooseHouse");
        setContentView(R.layout.activity_pay_house_cost);
        initViews();
        User user = ServiceFactory.getUserService().getCurrentUser();
        if(house == null){
            // Without a chosen house, the user's first house is used, so the user must have at
            // least one house here.
            house = user.getHouses().get(0);
        }
        toolBar.setCenterArrowDown();
        toolBar.setCenterText(house.getGroupname()+" "+house.getBuilding());
        toolBar.getCenterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayHouseCostActivity.this, UserChooseHouseActivty.class);
                if (house != null) {
                    intent.putExtra("chooseHouse", house);
                }
                // The current house is passed along so the chooser can start from it.
                // onActivityResult does not check this request code, so any RESULT_OK result
                // replaces the house.
                startActivityForResult(intent, 10000);
            }
        });


    }


    /**
     * Sends "1" or "0" for the current house id. The UI is only confirmed once the service
     * answers, and a failed call puts the switch back.
     */
    private void updateAutoDeduct(String auto) {
        progressDialog = PromptUtils.createLoadingDialog(this, "请稍后");
        progressDialog.show();
        houseService.setAutoDeduct(this, house.getId(), auto, new ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                progressDialog.dismiss();;
                // The switch's state at response time decides the stored flag. For example,
                // turning it on sends "1", and on success isbuck becomes 1 and the deduct UI is
                // applied.
                if (openCloseSwitch.isChecked()) {
                    house.setIsbuck(1);
                    applyAutoDeductState(true);
                } else {
                    house.setIsbuck(0);
                    applyAutoDeductState(false);
                }
                PromptUtils.showPrompt(PayHouseCostActivity.this,"设置成功");

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Revert the switch to its previous state
                if (openCloseSwitch.isChecked()) {
                    openCloseSwitch.setOverrideChecked(false);
                    applyAutoDeductState(false);
                } else {
                    openCloseSwitch.setOverrideChecked(true);
                    applyAutoDeductState(true);
                }
                // Calls BaseActivity's handler directly, not this class's onErrorResponse
                // override.
                PayHouseCostActivity.super.onErrorResponse(error);
            }
        });
    }

    /**
     * Brings the pay button, the prompt text, the change-card link and the switch in line with one
     * deduct state, so the panel and the switch always agree.
     */
    private void applyAutoDeductState(boolean autoDeduct) {
        if (autoDeduct) {
            payButton.setBackgroundResource(R.drawable.daikouing);
            payButton.setEnabled(false);
            changeMainCardView.setVisibility(View.VISIBLE);
            String cardNum =  ServiceFactory.getUserService().getCurrentUser().getMianCardInfo().getCardNumber();
            // Masks the main card to its last four digits, so a number ending in 1234 shows as
            // "**1234". The card number must have at least four characters, or substring throws.
            String c = "**"+cardNum.substring(cardNum.length() - 4, cardNum.length());
            promptView.setText(String.format(getResources().getString(R.string.auto_deduct), "物业费", c));
            openCloseSwitch.setOverrideChecked(true);
        } else {
            payButton.setBackgroundResource(R.drawable.jiaofei_button);
            payButton.setEnabled(true);
            promptView.setText("开启代扣后，您的费用示例支付将为您自动代扣");
            changeMainCardView.setVisibility(View.GONE);
            openCloseSwitch.setOverrideChecked(false);
        }
    }



    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        payMoneyView = (TextView) findViewById(R.id.pay_money);
        endDateView = (TextView) findViewById(R.id.end_date);
        payButton = (ImageButton) findViewById(R.id.pay_button);
        openCloseSwitch = (SwitchButton) findViewById(R.id.open_close);
        listView = (StickyListHeadersListView) findViewById(R.id.header_listview);

        text2View = (TextView) findViewById(R.id.text2);
        promptView = (TextView) findViewById(R.id.prompt);
        changeMainCardView = (TextView) findViewById(R.id.change_main_card);
        changeMainCardView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        changeMainCardView.setOnClickListener(this);

        bindRemindView = (TextView) findViewById(R.id.bind_remind);
        bindPromptView = (TextView) findViewById(R.id.bind_prompt);

        noResultsView = (TextView) findViewById(R.id.no_results);

        // The adapter starts empty and is filled by loadProperties.
        adapter = new PropertyAdapter(this);
        adapter.setShowArrow(true);
        listView.setAdapter(adapter);

        payButton.setOnClickListener(this);
        toolBar.setIToolBarClickListener(this);
        openCloseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The pay button changes at once, before the service answers. updateAutoDeduct's
                // callbacks then confirm the change or reverse it.
                if (isChecked) {
                    updateAutoDeduct("1");
                    payButton.setBackgroundResource(R.drawable.daikouing);
                    payButton.setEnabled(false);
                }else {
                    updateAutoDeduct("0");
                    payButton.setBackgroundResource(R.drawable.jiaofei_button);
                    payButton.setEnabled(true);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PayHouseCostActivity.this, PropertyPayDetailActivity.class);
                // Passes the whole bill list and the tapped position, not a single bill, to the
                // detail screen.
                intent.putExtra("property", (Serializable) properties);
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });

    }

    private void loadProperties(){
        progressDialog = PromptUtils.createLoadingDialog(this, "请稍后");
        progressDialog.show();
        // Passing this as the error listener sends failures to the onErrorResponse override, which
        // dismisses the loading dialog.
        houseService.loadPropertyBills(this, house.getId(), new ResponseCallback<List<Property>>() {
            @Override
            public void onResponse(List<Property> response) {
                progressDialog.dismiss();
                properties = response;
                if (properties.isEmpty()){
                    noResultsView.setVisibility(View.VISIBLE);
                    noResultsView.setText("您所在的小区" + house.getGroupname() + house.getBuilding()+ "没有物业账单信息！");
                    listView.setVisibility(View.GONE);
                }else {
                    noResultsView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }

                // Sum up the unpaid bills
                totalFee = 0;
                for (Property p : properties){
                    if (p.getPay_status() == 0) {
                        // For example, unpaid bills of 120.5 and 30 plus a paid bill of 80 give
                        // 150.5, shown as "150.5元".
                        totalFee += p.getTotal();
                    }
                }
                payMoneyView.setText(totalFee + "元");
                adapter.setProperties(properties);
                adapter.notifyDataSetChanged();

            }
        }, this);

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the toolbar text is updated here. The bills for the new house load in onResume,
        // which runs after this callback.
        if (resultCode == RESULT_OK){
            house = (House) data.getSerializableExtra("chooseHouse");
            toolBar.setCenterText(house.getGroupname()+" "+house.getBuilding());
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.pay_button:
                // Opens the payment screen only when there is an unpaid amount, with the fee and a
                // type value of 3. Otherwise it only shows a prompt.
                if (Float.compare(totalFee, 0) != 0){
                    intent.setClass(this, PropertyPayActivity.class);
                    intent.putExtra("fee",totalFee);
                    intent.putExtra("type",3);
                    startActivity(intent);
                }else
                    PromptUtils.showPrompt(this, "当前未欠费");

                break;

            case R.id.change_main_card:
                intent.setClass(this, CardManagerActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Dismisses the loading dialog that the failed request had shown.
        progressDialog.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears notification id 3 and resets the stored "housePayCostNum" counter each time the
        // screen becomes visible. commit writes the preference synchronously.
        notificationManager.cancel(3);
        SharedPreferences.Editor editor = VolleyApplication.getSystemPreferences().edit();
        editor.putInt("housePayCostNum", 0);
        editor.commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the bills after returning from payment or detail
        // screens, and after a house change.
        loadProperties();

        // First 10 digits of the millisecond timestamp are the seconds
        String time = Calendar.getInstance().getTimeInMillis()+"";
        endDateView.setText("截止:" + CommonUtils.formatDate(time.substring(0,10)));

        // A bound house gets the deduct switch, set from its isbuck flag. Otherwise the deduct
        // controls are hidden, paying is disabled, and the panel says which user deducts for this
        // house.
        if ((house.isbind())){
            changeMainCardView.setVisibility(View.VISIBLE);
            openCloseSwitch.setVisibility(View.VISIBLE);
            text2View.setVisibility(View.VISIBLE);
            promptView.setVisibility(View.VISIBLE);
            payButton.setEnabled(true);
            bindPromptView.setVisibility(View.GONE);
            bindRemindView.setVisibility(View.GONE);
            if (house.getIsbuck() == 1){
                openCloseSwitch.setOverrideChecked(true);
                applyAutoDeductState(true);
            } else {
                openCloseSwitch.setOverrideChecked(false);
                applyAutoDeductState(false);
            }
        }else{
            changeMainCardView.setVisibility(View.GONE);
            openCloseSwitch.setVisibility(View.GONE);
            text2View.setVisibility(View.GONE);
            promptView.setVisibility(View.GONE);
            payButton.setBackgroundResource(R.drawable.daikouing);
            payButton.setEnabled(false);
            bindPromptView.setVisibility(View.VISIBLE);
            bindRemindView.setVisibility(View.VISIBLE);
            String tel;
            if (!house.getBindtel().equals("")) {
                // Mask the middle of the phone number
                tel = house.getBindtel().substring(0, 2) + "***";
                tel += house.getBindtel().substring(house.getBindtel().length() - 4, house.getBindtel().length());
            }else {
                tel = "未知";
            }
            bindRemindView.setText("该物业费用已由用户( " + house.getBindname()+tel+") 代扣中");
        }

    }


}
