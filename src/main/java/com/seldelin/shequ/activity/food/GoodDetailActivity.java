/*
 * Shows one good and lets the user pick specification options and a quantity, then writes the
 * choice into the cart list held by the goods service. For goods where isStandard is true,
 * specification groups are fetched and every option is tagged with merchant, product, group name
 * and a back-reference to the good. The shown price is the base price plus the adapter's selected
 * sum, and the shown quantity is looked up in the cart for that same good-and-options combination.
 * Other goods take their starting quantity from the "goodNum" intent extra. The get button stores
 * the good and closes the page only when the quantity is above zero.
 */
package com.seldelin.shequ.activity.food;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public class GoodDetailActivity extends BaseActivity {

    private TextView descriptionView;
    private Button getButton;
    private CustomToolBar toolBar;
    ScrollView scrollView;
    private ImageView iconView;
    private ListViewForScrollView specList;
    TextView priceView;
    private ImageButton minusButton;
    private ImageButton addButton;
    TextView inputCount;

    /**
     * Quantity shown in inputCount; every change to it is followed by setText so the two stay
     * equal.
     */
    int count = 0;
    Goods goodDetail;
    List<GoodSpecification> specifications;
    SpecificationAdapter specAdapter;
    /**
     * Unit price as a decimal string; it starts as the "0.00"-formatted base price, grows by the
     * option sums, and is parsed back with Float.valueOf on confirm.
     */
    String price;

    private int storeType;
    /**
     * The list returned by getCartGoods; this activity adds entries to it and changes their
     * quantities directly.
     */
    private List<Goods> goodses;
    /**
     * The global-layout listener fires on every layout pass, so this flag limits the initial price
     * and count setup to the first pass.
     */
    boolean firstLayout = true;

    /**
     * Returns the buy number of the cart entry equal to goodDetail whose options are all contained
     * in the given selection, or 0 if none matches. The check is one way: the entry's options must
     * be a subset of the selection. A later match overwrites an earlier one. An entry with an
     * empty option list never matches because select starts false. Example: selected [Large,
     * Spicy]; an entry [Large, Spicy] with buy number 3 gives 3, while an entry [Large, Mild]
     * breaks at Mild and is skipped.
     */
    private int countSelected(List<GoodSpecificationDetails> goodSpecificationDetails) {
        int count = 0;
        // 遍历商品列表
        for (Goods goods : goodses) {
            // 若商品相同
            if (goods.equals(goodDetail)) {
                boolean select = false;
                // 遍历该商品的所有规格，若和选中的规格相同，则储存其数量
                for (GoodSpecificationDetails specificationDetails : goods.getStandList()) {
                    if (goodSpecificationDetails.contains(specificationDetails)) select = true;
                    else {
                        select = false;
                        break;
                    }
                }
                if (select) {
                    count = goods.getBuyNumber();
                }
            }
        }
        return count;
    }

    /**
     * Presence is decided by equals, but the update goes to the first entry with the same product
     * id, and it replaces the buy number rather than adding to it.
     */
    private void addOrUpdateGoods(Goods goods) {
        // 商品不存在则添加
        if (!goodses.contains(goods)) {
            goodses.add(goods);
        }

        // 商品已存在则更新其数量
        else {
            for (Goods g:goodses) {
                if (g.getProductid() == goods.getProductid()) {
                    g.setBuyNumber(goods.getBuyNumber());
                    break;
                }
            }
        }
    }

    /**
     * For goods with options, an equal cart entry is not enough to merge: contrastStandList checks
     * the cart for the same option set, and a different set is added as a separate entry. When the
     * same set is already present, nothing is changed.
     */
    private void addGoodsWithSpecs(Goods goods){
        if (!goodses.contains(goods)) {
            goodses.add(goods);
        } else {
            // 若此商品相同其规格不同，则添加新规格
            boolean containSame = goods.contrastStandList(goodses);

            if (!containSame) {
                goodses.add(goods);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // goodDetail is dereferenced right below, so the intent must carry a "goodDetail" extra.
        goodDetail = (Goods) getIntent().getSerializableExtra("goodDetail");
        storeType = getIntent().getIntExtra("storeType", 0);
        goodses = ServiceFactory.getGoodsService().getCartGoods();
        // Goods with options start at 0 here; their count is taken from the cart once options are
        // known.
        if (!goodDetail.isStandard()) {
            count = getIntent().getIntExtra("goodNum", 0);
        }
        setContentView(R.layout.activity_good_detail);
        initViews();
        loadSpecifications();
    }

    private void initViews() {
        toolBar = findViewById(R.id.top_bar);
        scrollView = findViewById(R.id.scroll_view);
        iconView = findViewById(R.id.iv_icon);
        specList = findViewById(R.id.specification_list);
        priceView = findViewById(R.id.tv_price);
        minusButton = findViewById(R.id.minus);
        addButton = findViewById(R.id.add);
        inputCount = findViewById(R.id.input);
        descriptionView = findViewById(R.id.tv_description);
        getButton = findViewById(R.id.btn_get);

        toolBar.setIToolBarClickListener(this);
        minusButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        getButton.setOnClickListener(this);

        specAdapter = new SpecificationAdapter(this);
        specAdapter.setSelectionListener(new SpecificationSelectListener() {
            @Override
            public void onSelectionChanged(String sum, String detailName) {
                // The base price goes through its float string into BigDecimal, so the sum is
                // exact decimal: base 12.5 plus sum "3.00" gives "15.50".
                price = new BigDecimal("" + goodDetail.getPrice()).add(new BigDecimal(sum)).toString();
                priceView.setText(getString(R.string.tv_unit_money, price));
                // The current selection becomes the good's option list, and the count is refreshed
                // from the cart for exactly that combination.
                goodDetail.setStandList(new ArrayList<>(specAdapter.getSelectedDetails().values()));
                count = countSelected(goodDetail.getStandList());
                inputCount.setText("" + count);
            }
        });
        specList.setAdapter(specAdapter);
    }

    private void loadSpecifications() {
        if (goodDetail.isStandard()) {
            progressDialog = PromptUtils.createLoadingDialog(this, "");
            progressDialog.show();
            ServiceFactory.getLifeService().getGoodSpecifications(this, storeType, goodDetail.getProductid(), new ResponseCallback<List<GoodSpecification>>() {
                @Override
                public void onResponse(List<GoodSpecification> specifications) {
                    GoodDetailActivity.this.specifications = specifications;
                    // Each option is tagged with merchant, product, group name and the good itself
                    // before it reaches the adapter, so later option comparisons and cart entries
                    // carry that data.
                    for (GoodSpecification specification : GoodDetailActivity.this.specifications) {
                        for (GoodSpecificationDetails detail : specification.getTypeList()) {
                            detail.setMerchantId(goodDetail.getMerchant_id());
                            detail.setProductId(goodDetail.getProductid());
                            detail.setParentName(specification.getName());
                            detail.goods = goodDetail;
                        }
                    }
                    specAdapter.setSpecifications(GoodDetailActivity.this.specifications);
                    // Returns to the top once the list has been filled.
                    scrollView.smoothScrollTo(0, 0);
                    // The dialog shown above is dismissed here after updateViews, and the layout
                    // listener that updateViews adds dismisses it again on each pass.
                    updateViews();
                    progressDialog.dismiss();
                }
            }, this);
        }
        else {
            updateViews();
        }
    }

    final void updateViews() {
        if (goodDetail == null) {
            return;
        }
        toolBar.setCenterText(goodDetail.getTitle());
        inputCount.setText("" + count);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // China locale symbols give '.' as the decimal separator, so the string can later be
        // parsed by BigDecimal and Float.valueOf whatever the device locale.
        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.CHINA));
        price = decimalFormat.format(goodDetail.getPrice());
        if (goodDetail.isStandard()) {
            // The option total is added in a global-layout listener, once the option list has laid
            // out with the adapter's specifications.
            specList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (firstLayout) {
                        // Example: base "12.50" plus an adapter total of "3" gives "15.50".
                        price = new BigDecimal(price).add(new BigDecimal(specAdapter.getTotalPrice())).toString();
                        priceView.setText(getString(R.string.tv_unit_money, price));
                        goodDetail.setStandList(new ArrayList<>(specAdapter.getSelectedDetails().values()));
                        count = countSelected(goodDetail.getStandList());
                        inputCount.setText("" + count);
                        firstLayout = false;
                    }
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
            });
        }
        else {
            priceView.setText(getString(R.string.tv_unit_money, price));
            if (progressDialog != null)
                progressDialog.dismiss();
        }
        specList.setVisibility(goodDetail.isStandard() ? View.VISIBLE : View.GONE);
        // The default images are set before display so they apply to this load.
        CommonUtils.getBitmapUtils(this).configDefaultLoadFailedImage(R.drawable.specification_icon_default);
        CommonUtils.getBitmapUtils(this).configDefaultLoadingImage(R.drawable.specification_icon_default);
        CommonUtils.getBitmapUtils(this).display(iconView, goodDetail.getImg());
        // A null or empty description hides the view; otherwise the text is rendered as HTML.
        if (goodDetail.getDescription() == null || goodDetail.getDescription().equals("")) {
            descriptionView.setVisibility(View.GONE);
        }
        else {
            descriptionView.setText(Html.fromHtml(goodDetail.getDescription()));
            descriptionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.minus:
                // The quantity never goes below 0; the add button has no upper limit.
                if (count > 0) {
                    inputCount.setText("" + --count);
                }
                break;
            case R.id.add:
                inputCount.setText("" + ++count);
                break;
            case R.id.btn_get:
                // Nothing reaches the cart at zero quantity; the user is prompted instead.
                if (count > 0) {
                    goodDetail.setBuyNumber(count);
                    if (goodDetail.isStandard()) {
                        // The cart entry stores the computed unit price, base plus options,
                        // replacing the base price on goodDetail.
                        goodDetail.setPrice(Float.valueOf(price));
                        goodDetail.setStandList(new ArrayList<>(specAdapter.getSelectedDetails().values()));
                        addGoodsWithSpecs(goodDetail);
                    } else {
                        addOrUpdateGoods(goodDetail);
                    }
                    finish();
                } else {
                    PromptUtils.showPrompt(this, "请选择商品数量");
                }
                break;
        }
    }
}
