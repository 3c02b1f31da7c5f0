/*
 * Shows one goods item from the intent and lets the user choose a quantity (and options, for goods
 * with specifications), then writes that choice into the cart list from the goods service and
 * closes. onCreate reads the intent and cart, initViews binds views and the specification
 * selection listener, and loadData fetches specifications before refreshView when the goods has
 * them, otherwise calls refreshView directly. buyNumber, residualStock, price and the goods' stand
 * list form shared state changed by the selection listener, the one-time layout callback and the
 * click handler. updateAddButton must run after buyNumber and residualStock are set, since it
 * compares them.
 */
package com.seldelin.shequ.activity.food;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.food.adapter.SpecificationAdapter;
import com.seldelin.shequ.activity.food.adapter.SpecificationSelectListener;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.ListViewForScrollView;
import com.seldelin.shequ.model.GoodSpecification;
import com.seldelin.shequ.model.GoodSpecificationDetails;
import com.seldelin.shequ.model.Goods;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FoodDetailActivity extends BaseActivity {
    /**
     * Quantity shown in the input view; minus stops at 0, and add is capped only by
     * updateAddButton disabling the button once this reaches residualStock.
     */
    int buyNumber = 0;
    /**
     * The layout listener stays registered and fires on every layout pass, so this flag keeps the
     * specification prices from being added to price more than once.
     */
    boolean firstLoad = true;
    Goods goods;
    /**
     * Returned by the goods service; updateCart and addToCart add entries to, or change entries
     * in, this list directly.
     */
    List<Goods> cartGoods;
    List<GoodSpecification> specifications;
    /**
     * Upper limit for buyNumber from goods.getResidualStock(cartGoods); for goods with
     * specifications it stays 0 until a selection is applied, so add starts disabled.
     */
    int residualStock;
    SpecificationAdapter specificationAdapter;
    /**
     * Decimal string of the unit price including selected option surcharges; it is parsed with
     * Float.valueOf when the goods is confirmed.
     */
    String price;
    String originalPrice;
    TextView priceText;
    TextView originalPriceText;
    TextView inputText;
    ScrollView scrollView;
    private CustomToolBar toolBar;
    private ImageButton minusButton;
    private ImageButton addButton;
    private TextView descriptionText;
    private LinearLayout rootLayout;
    private ImageView iconView;
    private ListViewForScrollView specificationList;
    private Button getButton;
    private int storeType;
    private View numSelectorLayout;
    private TextView emptyText;

    // Buy number of the last cart entry of this goods whose specifications are all in the given list
    private int calculateBuyNumber(List<GoodSpecificationDetails> details) {
        // Starts at 0, so a goods with no matching cart entry starts from zero quantity.
        int bn = 0;
        for (Goods good : cartGoods) {
            if (good.equals(goods)) {
                // Starting false means a cart entry with an empty stand list never matches.
                // Example: entry [A, B] against selection [A, B, C] matches; entry [A, D] stops at
                // D and does not.
                boolean allIn = false;
                for (GoodSpecificationDetails specificationDetails : good.getStandList()) {
                    if (details.contains(specificationDetails)) {
                        allIn = true;
                    } else {
                        allIn = false;
                        break;
                    }
                }
                if (allIn) {
                    bn = good.getBuyNumber();
                }
            }
        }
        return bn;
    }

    /**
     * Used for goods without specifications: an equal goods already in the cart has the first
     * entry with the same product id take the new buy number, otherwise the goods is appended.
     */
    private void updateCart(Goods good) {
        if (cartGoods.contains(good)) {
            for (Goods dbGood : cartGoods) {
                if (dbGood.getProductid() == good.getProductid()) {
                    dbGood.setBuyNumber(good.getBuyNumber());
                    return;
                }
            }
        } else {
            cartGoods.add(good);
        }
    }

    /**
     * Used for goods with specifications: the goods is appended when no equal goods is in the
     * cart, or when contrastStandList(cartGoods) returns false; otherwise this method leaves the
     * list unchanged.
     */
    private void addToCart(Goods good) {
        if (!cartGoods.contains(good)) {
            cartGoods.add(good);
        } else if (!good.contrastStandList(cartGoods)) {
            cartGoods.add(good);
        }
    }

    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.layout_root);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        specificationList = (ListViewForScrollView) findViewById(R.id.specification_list);
        priceText = (TextView) findViewById(R.id.tv_price);
        originalPriceText = (TextView) findViewById(R.id.tv_original_price);
        numSelectorLayout = findViewById(R.id.layout_num_selector);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        minusButton = (ImageButton) findViewById(R.id.minus);
        addButton = (ImageButton) findViewById(R.id.add);
        inputText = (TextView) findViewById(R.id.input);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        getButton = (Button) findViewById(R.id.btn_get);

        // The activity is the listener for the toolbar and all three buttons; onClick dispatches
        // on the view id.
        toolBar.setIToolBarClickListener(this);
        minusButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        getButton.setOnClickListener(this);

        specificationAdapter = new SpecificationAdapter(this);
        specificationAdapter.setSelectionListener(new SpecificationSelectListener() {
            @Override
            public void onSelectionChanged(String p, String op) {
                // p is the surcharge of the current selection as a decimal string; the sum starts
                // again from goods.getPrice() each time, so changes don't pile up. Example: base
                // 12.5 and p "3" give "15.5". A non-numeric p throws NumberFormatException.
                price = new BigDecimal("" + goods.getPrice()).add(new BigDecimal(p)).toString();
                priceText.setText(getString(R.string.tv_unit_money, price));
                goods.setStandList(new ArrayList<>(specificationAdapter.getSelectedDetails().values()));
                // Quantity and stock limit are recomputed for the new selection so the input and
                // add button match any cart entry with these options.
                buyNumber = calculateBuyNumber(goods.getStandList());
                residualStock = goods.getResidualStock(cartGoods);
                inputText.setText(buyNumber + "");
                // This local shadows the originalPrice field, which keeps the formatted base value
                // used by the layout callback.
                String originalPrice = new BigDecimal("" + goods.getOriginalPrice()).add(new BigDecimal(op)).toString();
                originalPriceText.setText(CommonUtils.strikethrough(getString(R.string.tv_unit_money, originalPrice)));

                updateAddButton();
            }
        });
        specificationList.setAdapter(specificationAdapter);
    }

    private void loadData() {
        if (goods.isStandard()) {
            // The dialog is dismissed in refreshView, either in the layout callback or on the
            // branch for goods without specifications.
            progressDialog = PromptUtils.createLoadingDialog(this, "");
            progressDialog.show();
            ServiceFactory.getLifeService().getGoodSpecifications(this, storeType, goods.getProductid(), new ResponseCallback<List<GoodSpecification>>() {
                @Override
                public void onResponse(List<GoodSpecification> response) {
                    specifications = response;
                    // Stamps every option with the merchant, product, group name and goods it
                    // belongs to before the adapter receives them.
                    for (GoodSpecification specification : specifications) {
                        for (GoodSpecificationDetails details : specification.getTypeList()) {
                            details.setMerchantId(goods.getMerchant_id());
                            details.setProductId(goods.getProductid());
                            details.setParentName(specification.getName());
                            details.goods = goods;
                        }
                    }
                    specificationAdapter.setSpecifications(specifications);
                    // Returns the view to the top once the specification list has been filled.
                    scrollView.smoothScrollTo(0, 0);
                    refreshView();
                }
            }, this);
        } else {
            refreshView();
        }
    }

    final void refreshView() {
        // A null goods leaves every view as it was.
        if (goods != null) {
            updateStock();
            toolBar.setCenterText(goods.getTitle());
            inputText.setText(buyNumber + "");
            // The "0.00" pattern with Locale.CHINA symbols uses '.' as separator whatever the
            // device locale, so the string parses back in BigDecimal and Float.valueOf; 12.5
            // becomes "12.50".
            DecimalFormat format = new DecimalFormat("0.00");
            format.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.CHINA));
            price = format.format(goods.getPrice());
            originalPrice = format.format(goods.getOriginalPrice());

            if (goods.isStandard()) {
                // Prices of the default selection are only known once the specification list is laid out
                specificationList.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (firstLoad) {
                                    // Example: price "12.50" plus a selection total of "3" gives
                                    // "15.50".
                                    price = new BigDecimal(price).add(new BigDecimal(specificationAdapter.getTotalPrice())).toString();
                                    priceText.setText(getString(R.string.tv_unit_money, price));
                                    originalPrice = new BigDecimal(originalPrice).add(new BigDecimal(specificationAdapter.getTotalOriginalPrice())).toString();
                                    // The struck-through original price is shown only when the
                                    // discount is above 0.
                                    if (Float.compare(goods.getDiscount(), 0) > 0) {
                                        originalPriceText.setText(CommonUtils.strikethrough(getString(R.string.tv_unit_money, originalPrice)));
                                        originalPriceText.setVisibility(View.VISIBLE);
                                    } else {
                                        originalPriceText.setVisibility(View.GONE);
                                    }
                                    goods.setStandList(new ArrayList<>(specificationAdapter.getSelectedDetails().values()));
                                    buyNumber = calculateBuyNumber(goods.getStandList());
                                    residualStock = goods.getResidualStock(cartGoods);
                                    updateAddButton();
                                    inputText.setText(buyNumber + "");
                                    firstLoad = false;
                                }
                                // Runs on every layout pass, not only the first, so the dialog is
                                // closed whenever layout completes.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
            } else {
                // For goods without specifications, residualStock was already set in onCreate.
                updateAddButton();
                priceText.setText(getString(R.string.tv_unit_money, price));
                if (Float.compare(goods.getDiscount(), 0) > 0) {
                    originalPriceText.setText(CommonUtils.strikethrough(getString(R.string.tv_unit_money, originalPrice)));
                    originalPriceText.setVisibility(View.VISIBLE);
                } else {
                    originalPriceText.setVisibility(View.GONE);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            specificationList.setVisibility(goods.isStandard() ? View.VISIBLE : View.GONE);
            // The default image is set for both loading and failure before the icon is requested.
            CommonUtils.getBitmapUtils(this).configDefaultLoadFailedImage(R.drawable.specification_icon_default);
            CommonUtils.getBitmapUtils(this).configDefaultLoadingImage(R.drawable.specification_icon_default);
            CommonUtils.getBitmapUtils(this).display(iconView, goods.getImg());
            // The description is rendered as HTML; null or empty text hides the view.
            if (goods.getDescription() != null && !goods.getDescription().equals("")) {
                descriptionText.setText(Html.fromHtml(goods.getDescription()));
                descriptionText.setVisibility(View.VISIBLE);
            } else {
                descriptionText.setVisibility(View.GONE);
            }

        }
    }

    private void updateStock() {
        // Zero or negative stock hides the quantity selector, shows the empty notice and disables
        // the confirm button.
        if (goods.getStock() > 0) {
            numSelectorLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            getButton.setEnabled(true);
        } else {
            numSelectorLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            getButton.setEnabled(false);
        }
    }

    final void updateAddButton() {
        // Example: buyNumber 2 and residualStock 3 leave add enabled; one more tap makes it 3 and
        // disables it.
        if (buyNumber < residualStock) {
            addButton.setBackgroundResource(R.drawable.plus);
            addButton.setEnabled(true);
        } else {
            addButton.setBackgroundResource(R.drawable.plus_gray);
            addButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.minus:
                // The quantity never goes below 0.
                if (buyNumber > 0) {
                    buyNumber--;
                    updateAddButton();
                    inputText.setText(buyNumber + "");
                }
                break;
            case R.id.add:
                // No bound check here; the cap relies on updateAddButton having disabled the
                // button.
                buyNumber++;
                updateAddButton();
                inputText.setText(buyNumber + "");
                break;
            case R.id.btn_get:
                // A zero quantity shows a prompt and keeps the screen open.
                if (buyNumber > 0) {
                    goods.setBuyNumber(buyNumber);
                    if (goods.isStandard()) {
                        // The unit price including surcharges and the current selection are stored
                        // on the goods before it goes to the cart.
                        goods.setPrice(Float.valueOf(price));
                        goods.setStandList(new ArrayList<>(specificationAdapter.getSelectedDetails().values()));
                        addToCart(goods);
                    } else {
                        updateCart(goods);
                    }
                    finish();
                } else {
                    PromptUtils.showPrompt(this, "请选择商品数量");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, since goods is dereferenced right after without a check.
        goods = (Goods) getIntent().getSerializableExtra("goodDetail");
        storeType = getIntent().getIntExtra("storeType", 0);
        cartGoods = ServiceFactory.getGoodsService().getCartGoods();
        // Goods without specifications start from the "goodNum" extra; the others start at 0 and
        // get their count and limit once a selection is applied.
        if (!goods.isStandard()) {
            buyNumber = getIntent().getIntExtra("goodNum", 0);
            residualStock = goods.getResidualStock(cartGoods);
        }
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_good_detail);
        initViews();
        // Fades the whole screen in from transparent over 700 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootLayout, "alpha", 0, 1f);
        animator.setDuration(700).start();
        loadData();
    }
}
