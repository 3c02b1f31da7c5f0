/*
 * Checkout screen for a cart of goods from one store. onCreate reads the goods list and the store
 * from the launching Intent and binds the views. Each onResume then rebuilds the order: it appends
 * fee lines, reloads the address, sums the total and rebinds the card and goods lists. The user
 * chooses a card, an address (on other screens) and, except for business type 11, a delivery time.
 * The pay button checks these in order, asks for the card's password, and submitOrder posts the
 * order, reloads the user and shows a success dialog that clears the cart and finishes with
 * RESULT_OK.
 */
package com.seldelin.shequ.activity.food;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.wheel.OnTimeSelectedListener;
import com.example.wheel.TimeWheelDialog;
import com.example.wheel.config.TimeWheelConfig;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.food.adapter.CardAdapter;
import com.seldelin.shequ.activity.food.adapter.GoodsAdapter2;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.utils.http.JsonUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.ListViewForScrollView;
import com.seldelin.shequ.common.widght.PasswordDialog;
import com.seldelin.shequ.model.Address;
import com.seldelin.shequ.model.DeliveryTime;
import com.seldelin.shequ.model.GoodSpecificationDetails;
import com.seldelin.shequ.model.Goods;
import com.seldelin.shequ.model.HeXinCard;
import com.seldelin.shequ.model.Store;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodPayActivity extends BaseActivity {
    private ScrollView scrollView;

    private CustomToolBar toolBar;

    private TextView nameText;
    private TextView addressText;
    private TextView telephoneText;
    private TextView priceTotalText;
    private TextView noAddressView;

    private RelativeLayout hasAddressLayout;

    private View deliveryTimeLayout;
    TextView deliveryTimeText;
    private TextView deliveryTimeTips;

    private Dialog deliveryDialog;
    AlertDialog tipDialog;
    PasswordDialog passwordDialog;

    private TextView payButton;
    ListViewForScrollView cardList;
    private ListViewForScrollView foodList;
    CardAdapter cardAdapter;
    private GoodsAdapter2 foodAdapter;

    /**
     * Order lines from the Intent. onResume appends synthetic fee lines with product ids -2 and
     * -1; buildGoodsJson skips them, but calculateTotal counts them.
     */
    private List<Goods> goodsList;
    /**
     * Sum of price times quantity over every line, fee lines included, recomputed on each onResume
     * and compared with the selected card's balance before paying.
     */
    private float totalPrice;

    private List<Address> addressList;
    private Address address;

    private Store store;

    /**
     * Null until a time is picked in the wheel dialog; for stores other than type 11, pay stops
     * with a prompt while it is null or its millis string is empty.
     */
    DeliveryTime deliveryTime;
    /**
     * Kept in step with the card list's checked row; loadCards fills both only when no card has
     * been chosen yet.
     */
    HeXinCard selectedCard;
    int selectedCardIndex;
    /**
     * Set from the password dialog just before submitOrder reads it.
     */
    String payPassword = "";

    /**
     * Durations in milliseconds, each built from ONE_MINUTE_MILLIS; for example, ONE_DAY_MILLIS =
     * 24 * 60 * 60 000 = 86 400 000.
     */
    private final long ONE_MINUTE_MILLIS = 60 * 1000L;
    private final long FIFTEEN_MINUTES_MILLIS = 15 * ONE_MINUTE_MILLIS;
    private final long ONE_HOUR_MILLIS = 60 * ONE_MINUTE_MILLIS;
    private final long ONE_DAY_MILLIS = 24 * ONE_HOUR_MILLIS;
    /**
     * Reservation values stored on DeliveryTime by createDeliveryTime.
     */
    private final String IMMEDIATE_FLAG = "0";
    private final String RESERVATION_FLAG = "1";

    private TextView deliveryTitleText;
    private boolean initialized;

    private int pendingCount = 0;
    private int goodsCount = 0;

    public FoodPayActivity() {
        super();
        totalPrice = 0;
    }

    /**
     * Compares times of day only. The current time is formatted to HH:mm and parsed back, so both
     * dates fall on the same day and only hour and minute differ. Returns 1 when now is strictly
     * after the given time, else 0; an unparseable time also gives 0. For example, at 21:15 with
     * "21:00" the result is 1, which showDeliveryTimeDialog adds to the day offset.
     */
    private int isPastTime(String time) {
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        try {
            Date operateTime = dateFormat.parse(dateFormat.format(new Date(System.currentTimeMillis())));
            Date endTime = dateFormat.parse(time);
            return operateTime.after(endTime) ? 1 : 0;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Keeps the picked instant as a millisecond string; the order is flagged immediate only when
     * the wheel's label equals the immediately_delivery resource exactly, and as a reservation for
     * any other label.
     */
    private DeliveryTime createDeliveryTime(String time, long timeMillis) {
        DeliveryTime deliveryTime = new DeliveryTime();
        deliveryTime.setDeliveryTime(String.valueOf(timeMillis));

        if (time.equals(getString(R.string.immediately_delivery))) {
            deliveryTime.setReservation(IMMEDIATE_FLAG);
        } else {
            deliveryTime.setReservation(RESERVATION_FLAG);
        }

        return deliveryTime;
    }

    /**
     * Turns each real product into a map of id, num and standard_list; standard_list holds the sub
     * ids of the chosen specifications. The JSON string is the goods parameter of both submit
     * calls.
     */
    private String buildGoodsJson(List<Goods> goods) {
        List<Map<String, Object>> goodsMapList = new ArrayList<>();

        for (Goods g : goods) {
            // Packaging (-2) and delivery (-1) fee entries are not real products
            if (g.getProductid() == -2 || g.getProductid() == -1) {
                continue;
            }

            Map<String, Object> goodsMap = new HashMap<>();
            goodsMap.put("id", g.getProductid());
            goodsMap.put("num", g.getBuyNumber());

            List<Map<String, Object>> standardMapList = new ArrayList<>();
            if (g.isStandard()) {
                for (GoodSpecificationDetails s : g.getStandList()) {
                    Map<String, Object> standardMap = new HashMap<>();
                    standardMap.put("id", s.getSubId());
                    standardMapList.add(standardMap);
                }
            }
            // The key is present even for non-standard goods, as an empty list, so every entry has
            // the same shape.
            goodsMap.put("standard_list", standardMapList);

            goodsMapList.add(goodsMap);
        }

        String json = JsonUtils.toJson(goodsMapList);
        Log.d("zhong","---->>"+json);
        return json;
    }

    /**
     * Needs store set beforehand, since it branches on the business type. For type 11 the
     * delivery-time text views are never looked up and stay null, and their row is hidden.
     */
    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scroll);

        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);

        nameText = (TextView) findViewById(R.id.name);
        addressText = (TextView) findViewById(R.id.address);
        telephoneText = (TextView) findViewById(R.id.telephone);
        priceTotalText = (TextView) findViewById(R.id.price_total);
        noAddressView = (TextView) findViewById(R.id.no_address);
        hasAddressLayout = (RelativeLayout) findViewById(R.id.has_address);
        payButton = (TextView) findViewById(R.id.pay_button);
        cardList = (ListViewForScrollView) findViewById(R.id.card_list);
        foodList = (ListViewForScrollView) findViewById(R.id.food_list);
        deliveryTimeLayout = findViewById(R.id.layout_delivery_time);

        if (store.getBusinessType() != 11) {
            deliveryTitleText = (TextView) findViewById(R.id.tv_delivery_title);
            deliveryTimeTips = (TextView) findViewById(R.id.tv_delivery_time_tips);
            deliveryTimeText = (TextView) findViewById(R.id.delivery_time);
            deliveryTimeLayout.setOnClickListener(this);
        } else {
            deliveryTimeLayout.setVisibility(View.GONE);
        }

        payButton.setOnClickListener(this);
        noAddressView.setOnClickListener(this);
        hasAddressLayout.setOnClickListener(this);

        // Records the tapped row as the selected card and redraws the adapter so the rows show the
        // new checked state.
        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cardList.setItemChecked(position, true);
                selectedCardIndex = position;
                selectedCard = cardAdapter.getCard(position);
                cardAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Calls the text views found in initViews, so the caller must skip it for business type 11.
     */
    private void updateServiceTimeText() {
        // Type 1 gets the delivery-time wording; every other type gets the service-time wording.
        if (store.getBusinessType() == 1) {
            deliveryTitleText.setText("送达时间");
            deliveryTimeTips.setText("实际时间以服务人员电话确定为准,送达时间可能会受路况,天气等情况影响");
        } else {
            deliveryTitleText.setText("服务时间");
            deliveryTimeTips.setText("实际时间以服务人员电话确定为准,服务时间可能会受路况,天气等情况影响");
        }
    }

    /**
     * Runs only for business types 1 and 11. It appends one fee line with product id -2, titled as
     * a packing fee for type 1 and an express fee for type 11. The price is the store's fixed bale
     * price when is_fixed is set. Otherwise it is the sum of each line's bale price times
     * quantity; for example, 2 x 1.5 plus 1 x 0.5 gives 3.50.
     */
    private void addDeliveryFeeItem() {
        if (store.getBusinessType() == 1 || store.getBusinessType() == 11) {
            Goods packageFee = new Goods();
            packageFee.setProductid(-2);
            if (store.getBusinessType() == 1) {
                packageFee.setTitle("打包费");
            } else {
                packageFee.setTitle("快递费");
            }
            packageFee.setBuyNumber(1);
            packageFee.setIsbale(true);
            if (store.isIs_fixed()) {
                packageFee.setPrice(store.getBale_price());
            } else {
                BigDecimal price = new BigDecimal("0.00");
                for (Goods goods : goodsList) {
                    // Values pass through string concatenation, so BigDecimal gets the float's
                    // short decimal text rather than its exact binary value.
                    BigDecimal balePrice = new BigDecimal(goods.getBalePrice() + "");
                    BigDecimal buyNumber = new BigDecimal(goods.getBuyNumber() + "");
                    price = price.add(balePrice.multiply(buyNumber));
                }
                packageFee.setPrice(price.floatValue());
            }

            // onResume calls this on every return to the screen. A line matching by Goods.equals
            // is therefore removed before the new fee line is appended at the end.
            if (goodsList.contains(packageFee)) {
                goodsList.remove(packageFee);
            }
            goodsList.add(packageFee);
        }
    }

    /**
     * Uses the life service's default address and falls back to the first stored address. When the
     * stored list is null, the add-address prompt is shown instead of the address block. For type
     * 1 it also appends a delivery fee line with product id -1, priced by
     * CommonUtils.getRangeLevel from the store-to-address distance. Any exception is printed, and
     * fields set before it stay as they are.
     */
    private void loadAddress() {
        try {
            address = ServiceFactory.getLifeService().getDefaultAddress();
            addressList = CommonUtils.getDbUtils(this).findAll(Address.class);

            if (addressList == null) {
                noAddressView.setVisibility(View.VISIBLE);
                hasAddressLayout.setVisibility(View.GONE);
            } else {
                noAddressView.setVisibility(View.GONE);
                hasAddressLayout.setVisibility(View.VISIBLE);

                if (address == null) {
                    address = addressList.get(0);
                }
                nameText.setText(address.getName());
                addressText.setText(address.getAddress() + "     " + address.getDetailAddress());
                telephoneText.setText(address.getTelephone());

                if (store.getBusinessType() == 1) {
                    Goods sendFee = new Goods();
                    sendFee.setProductid(-1);
                    sendFee.setSend(true);
                    sendFee.setBuyNumber(1);

                    double distance = CommonUtils.getDistance(store.getLongitude(), store.getLatitude(), address.getLongitude(), address.getLatitude());
                    // The distance is divided by 1000 and shown with one decimal as km; for
                    // example, 1240 becomes "1.2km".
                    sendFee.setTitle("配送费(距离约" + new DecimalFormat("0.0").format(distance / 1000) + "km" + ")");
                    sendFee.setPrice(CommonUtils.getRangeLevel(distance));
                    if (goodsList.contains(sendFee)) {
                        goodsList.remove(sendFee);
                    }
                    goodsList.add(sendFee);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds quantity times price for every line in BigDecimal built from decimal strings, then
     * narrows to float. For example, 2 x 12.5 plus a 3.0 fee line gives 28.0.
     */
    private void calculateTotal() {
        totalPrice = 0;
        BigDecimal ret = new BigDecimal("0");
        for (Goods g : goodsList) {
            ret = ret.add(new BigDecimal(g.getBuyNumber() + "").multiply(new BigDecimal(g.getPrice() + "")));
        }

        totalPrice = ret.floatValue();
    }

    /**
     * Returns the current user's cards. When nothing is selected yet, it preselects the first card
     * flagged as main; the selection stays null if no card is. The labelled block lets the break
     * leave the search at the first match.
     */
    private List<HeXinCard> loadCards() {
        List<HeXinCard> cards = ServiceFactory.getUserService().getCurrentUser().getCards();

        if (selectedCard == null && cards != null && !cards.isEmpty()) {
            find:
            {
                for (int i = 0; i < cards.size(); i++) {
                    if (cards.get(i).isMainCard()) {
                        selectedCardIndex = i;
                        selectedCard = cards.get(i);
                        break find;
                    }
                }
            }
        }

        return cards;
    }

    private void showPasswordDialog() {
        // The prompt shows the last four characters of the card number, so the number needs at
        // least four characters or substring throws.
        passwordDialog = new PasswordDialog(this, "请输入当前卡号***" + selectedCard.getCardNumber().substring(selectedCard.getCardNumber().length() - 4) + "的支付密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is stored before submitOrder runs, because submitOrder reads
                // payPassword.
                payPassword = passwordDialog.getPassword();
                submitOrder();
                passwordDialog.dismiss();
            }
        });
        passwordDialog.show();
    }

    /**
     * Shows a loading dialog and posts the order with the address, card number, password and goods
     * JSON. Type 11 stores use the express call with raw coordinates and no delivery time. Other
     * stores send coordinates as strings, plus the delivery time and business type.
     */
    final void submitOrder() {
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();

        if (store.getBusinessType() == 11) {
            ServiceFactory.getLifeService().submitExpressOrder(this, address.getLongitude(), address.getLatitude(),
                    address.getAddress() + "(" + address.getDetailAddress() + ")",
                    address.getName(), address.getTelephone(), selectedCard.getCardNumber(),
                    payPassword, buildGoodsJson(goodsList), new ResponseCallback() {
                        @Override
                        public void onResponse(Object response) {
                            // After the order succeeds, the current user is reloaded by id. The
                            // loading dialog closes and the success dialog opens only when that
                            // reload answers.
                            final int userid = ServiceFactory.getUserService().getCurrentUser().getUserid();

                            ServiceFactory.getUserService().loadUserById(FoodPayActivity.this, userid, new ResponseCallback() {
                                @Override
                                public void onResponse(Object response) {
                                    progressDialog.dismiss();
                                    showPaySuccessDialog();
                                }
                            }, FoodPayActivity.this);
                        }
                    }, this);
        } else {
            ServiceFactory.getLifeService().submitOrder(this, address.getLongitude() + "", address.getLatitude() + "",
                    address.getAddress() + "(" + address.getDetailAddress() + ")",
                    address.getName(), address.getTelephone(), selectedCard.getCardNumber(),
                    payPassword, "", buildGoodsJson(goodsList), deliveryTime, store.getBusinessType(),
                    new ResponseCallback() {
                        @Override
                        public void onResponse(Object response) {
                            final int userid = ServiceFactory.getUserService().getCurrentUser().getUserid();

                            ServiceFactory.getUserService().loadUserById(FoodPayActivity.this, userid, new ResponseCallback() {
                                @Override
                                public void onResponse(Object response) {
                                    progressDialog.dismiss();
                                    showPaySuccessDialog();
                                }
                            }, FoodPayActivity.this);

                        }
                    }, this);
        }
    }

    /**
     * Built once and reused. Confirming clears the shared cart goods, returns RESULT_OK to the
     * caller and closes this screen. Touching outside is disabled, so the user must press the
     * button.
     */
    final void showPaySuccessDialog() {
        if (tipDialog == null) {
            tipDialog = (new AlertDialog.Builder(this))
                    .setTitle("提示")
                    .setMessage("订单支付成功,我们会尽快联系您")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            tipDialog.dismiss();
                            ServiceFactory.getGoodsService().getCartGoods().clear();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }).create();
        }

        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.show();
    }


    /**
     * Built on first use with the store's opening hours, three selectable days and 30-minute steps
     * (30 x 60 000 = 1 800 000 ms). The day offset is 0 for type 1. For type 2 it is 2, plus 1
     * once today's closing time has passed; for other types it is 1 plus that. The dialog is
     * cached, so the offset stays as computed at first show. For example, a type 2 store closing
     * at 20:00 and opened at 21:00 gets offset 3.
     */
    private void showDeliveryTimeDialog() {
        if (deliveryDialog == null) {
            TimeWheelConfig config = new TimeWheelConfig();
            config.setEndTime(store.getOperate_end_time());
            config.setStartTime(store.getOperate_start_time());
            config.setDayCount(3);
            config.setInterval(30 * ONE_MINUTE_MILLIS);
            switch (store.getBusinessType()) {
                case 1:
                    config.setDayOffset(0);
                    break;
                case 2:
                    config.setDayOffset(isPastTime(store.getOperate_end_time()) + 2);
                    break;
                default:
                    config.setDayOffset(isPastTime(store.getOperate_end_time()) + 1);
                    break;
            }
            deliveryDialog = new TimeWheelDialog(this, store.getBusinessType(), config, new OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(String time, long millis) {
                    // The label and the instant both come from the wheel; createDeliveryTime
                    // derives the reservation flag from the label.
                    deliveryTimeText.setText(time);
                    deliveryTime = createDeliveryTime(time, millis);
                }
            }, R.style.dialog);
            deliveryDialog.setCanceledOnTouchOutside(false);
        }
        deliveryDialog.show();
    }

    /**
     * The pay checks run in a fixed order. With no card, the page scrolls to the bottom. With no
     * address, a prompt appears. A balance below totalPrice opens the recharge dialog. Stores
     * other than type 11 also need a delivery time before the password dialog opens.
     */
    @Override
    public void onClick(View v) {
        final Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.no_address:
                intent.setClass(this, AddAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.has_address:
                intent.setClass(this, AddressListActivity.class);
                intent.putExtra("chooseAddress", address);
                startActivity(intent);
                break;
            case R.id.pay_button:
                if (selectedCard == null) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                } else if (address == null) {
                    PromptUtils.showPrompt(this, getString(R.string.select_delivery_address));
                } else if (selectedCard.getBalance() < totalPrice) {
                    VolleyApplication.showRechargeDialog(this, selectedCard.getCardNumber());
                } else if (store.getBusinessType() != 11) {
                    if (deliveryTime == null || deliveryTime.getDeliveryTime().equals("") || deliveryTime.getDeliveryTime().equals("")) {
                        PromptUtils.showPrompt(this, getString(R.string.select_delivery_time));
                    } else {
                        showPasswordDialog();
                    }
                } else {
                    showPasswordDialog();
                }

                break;
            case R.id.layout_delivery_time:
                showDeliveryTimeDialog();
                break;
        }
    }

    /**
     * Reads both extras before setContentView and initViews, because initViews branches on the
     * store's business type. Both extras are dereferenced without null checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        goodsList = (List<Goods>) getIntent().getSerializableExtra("foods");
        store = (Store) getIntent().getSerializableExtra("store");

        setContentView(R.layout.activity_food_pay);
        initViews();
        initialized = true;
    }

    /**
     * Rebuilds the order on every resume, including the return from the address screens. Fee lines
     * are added before calculateTotal so they count toward the total. The card adapter is created
     * afterwards so it gets the fresh price.
     */
    @Override
    protected void onResume() {
        if (store.getBusinessType() != 11) updateServiceTimeText();

        addDeliveryFeeItem();
        loadAddress();
        calculateTotal();
        priceTotalText.setText(totalPrice + "");

        cardAdapter = new CardAdapter(this);
        cardAdapter.setCards(loadCards());
        cardAdapter.setPrice(totalPrice);
        cardAdapter.setListView(cardList);

        cardList.setAdapter(cardAdapter);
        // Restores the checked row for a card chosen earlier or preselected by loadCards.
        if (selectedCard != null) {
            cardList.setItemChecked(selectedCardIndex, true);
        }

        foodAdapter = new GoodsAdapter2(this);
        foodAdapter.setGoods(goodsList);
        foodList.setAdapter(foodAdapter);

        // Scrolls back to the top once the lists are rebound.
        scrollView.smoothScrollTo(0, 0);

        super.onResume();
    }
}
