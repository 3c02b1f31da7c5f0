/*
 * Shows one order, fetched by the id and store type from the launching intent each time the screen
 * resumes. bindOrder adds fee rows to the order's goods list before handing it to the list
 * adapter: business type 1 gets a packing fee and a delivery fee, type 11 gets an express fee and
 * may show courier details. The loading dialog opened in loadOrderDetail is closed at the end of
 * bindOrder.
 */
package com.seldelin.shequ.activity.food;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.food.adapter.GoodsAdapter2;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.ListViewForScrollView;
import com.seldelin.shequ.model.Goods;
import com.seldelin.shequ.model.OrderDetail;

import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    private GoodsAdapter2 orderGoodsAdapter;
    private CustomToolBar toolBar;
    private ListViewForScrollView goodsList;
    private TextView orderNumberView;
    private TextView orderTimeView;
    private TextView nameView;
    private TextView telephoneView;
    private TextView addressView;
    private TextView cardNumberView;
    private TextView totalPriceView;

    private View deliveryLayout;
    private TextView deliveryCompanyTitleView;
    private TextView deliveryCompanyView;
    private TextView deliveryNumTitleView;
    private TextView deliveryNumView;

    private int orderId;
    private int storeType;

    private void bindOrder(OrderDetail order) {
        List<Goods> goods = order.getList();
        // Fee rows are plain Goods marked with negative product ids (-2 and -1), a quantity of 1
        // and the bale or send flag.
        if (order.getBusinessType() == 1) {
            Goods portion = new Goods();
            portion.setProductid(-2);
            portion.setTitle("打包费");
            portion.setBuyNumber(1);
            portion.setIsbale(true);
            // Float.parseFloat throws if the price string is null or not a number.
            portion.setPrice(Float.parseFloat(order.getBalePrice()));

            Goods delivery = new Goods();
            delivery.setProductid(-1);
            delivery.setTitle("配送费");
            delivery.setSend(true);
            delivery.setBuyNumber(1);
            delivery.setPrice(Float.parseFloat(order.getDeliveryPrice()));

            // The rows are appended to the list returned by getList, so they become part of that
            // order object's list.
            goods.add(portion);
            goods.add(delivery);
        } else if (order.getBusinessType() == 11) {
            Goods delivery = new Goods();
            delivery.setProductid(-2);
            delivery.setTitle("快递费");
            delivery.setBuyNumber(1);
            delivery.setIsbale(true);
            delivery.setPrice(Float.parseFloat(order.getBalePrice()));

            goods.add(delivery);
        }
        // The adapter is set on the list only after its goods are filled.
        orderGoodsAdapter.setGoods(goods);
        goodsList.setAdapter(orderGoodsAdapter);

        // The courier block is only considered for type 11; for other types it keeps whatever the
        // layout file gives it.
        if (order.getBusinessType() == 11) {
            bindDeliveryInfo(order);
        }
        orderNumberView.setText(order.getOrderNumber());
        orderTimeView.setText(CommonUtils.formatWeekdayTime(order.getCreateTime()));
        nameView.setText(order.getName());
        telephoneView.setText(order.getTelephone());
        addressView.setText(order.getAddress());
        cardNumberView.setText(order.getHexCard());
        totalPriceView.setText(String.format(getString(R.string.tv_order_price), order.getTotalPrice()));

        // This is the only place the loading dialog is dismissed.
        progressDialog.dismiss();
    }

    private void bindDeliveryInfo(OrderDetail order) {
        // Status 1 shows company and tracking number; any other status hides the whole block.
        if (order.getStatus() == 1) {
            deliveryCompanyView.setText(order.getDeliveryCompany());
            deliveryNumView.setText(order.getDeliveryNum());
            deliveryCompanyTitleView.setVisibility(View.VISIBLE);
            deliveryCompanyView.setVisibility(View.VISIBLE);
            deliveryNumTitleView.setVisibility(View.VISIBLE);
            deliveryNumView.setVisibility(View.VISIBLE);
            deliveryLayout.setVisibility(View.VISIBLE);
        } else {
            deliveryLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        toolBar = findViewById(R.id.top_bar);
        goodsList = findViewById(R.id.lv_food_list);
        orderNumberView = findViewById(R.id.tv_order_number);
        orderTimeView = findViewById(R.id.tv_order_time);
        nameView = findViewById(R.id.tv_name);
        telephoneView = findViewById(R.id.tv_telephone);
        addressView = findViewById(R.id.tv_address);
        cardNumberView = findViewById(R.id.tv_order_card_number);
        totalPriceView = findViewById(R.id.tv_order_money);

        deliveryLayout = findViewById(R.id.layout_delivery);
        deliveryCompanyTitleView = findViewById(R.id.tv_delivery_company_title);
        deliveryCompanyView = findViewById(R.id.tv_delivery_company);
        deliveryNumTitleView = findViewById(R.id.tv_delivery_num_title);
        deliveryNumView = findViewById(R.id.tv_delivery_num);

        toolBar.setIToolBarClickListener(this);
        // The adapter is created empty here and receives its goods in bindOrder.
        orderGoodsAdapter = new GoodsAdapter2(this);
    }

    private void loadOrderDetail() {
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        ServiceFactory.getLifeService().getOrderDetail(this, storeType, orderId, new ResponseCallback<OrderDetail>() {
            @Override
            public void onResponse(OrderDetail orderDetail) {
                bindOrder(orderDetail);
            }
        }, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing orderId or storeType extra falls back to 0.
        orderId = getIntent().getIntExtra("orderId", 0);
        storeType = getIntent().getIntExtra("storeType", 0);
        setContentView(R.layout.activity_order_details);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume refetches the order whenever the screen comes back to the front,
        // each time with a new loading dialog.
        loadOrderDetail();
    }
}
