/*
 * Shows a store's products beside a per-merchant shopping cart and keeps their quantities and the
 * bottom-bar totals in step. onCreateView wires the views once and takes the products and store
 * from the fragment arguments. It loads the cart from the goods service only when the merchant
 * changes, and onDestroyView prunes the cart and asks the service to save it. Quantity changes
 * from the product adapter go into cartGoods, and edits in the cart adapter are copied back onto
 * goodsList; both paths recompute count and price. The pay button hands a non-empty cart to the
 * hosting StorePageActivity.
 */
package com.seldelin.shequ.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.food.GoodDetailActivity;
import com.seldelin.shequ.activity.food.StorePageActivity;
import com.seldelin.shequ.activity.food.adapter.CartAdapter;
import com.seldelin.shequ.activity.food.adapter.CartChangeListener;
import com.seldelin.shequ.activity.food.adapter.GoodsAdapter;
import com.seldelin.shequ.activity.food.adapter.GoodsCountChangeListener;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.AnimationEndCallback;
import com.seldelin.shequ.common.widght.PlusAnimationView;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshBase;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshListView;
import com.seldelin.shequ.model.Goods;
import com.seldelin.shequ.model.Store;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class GoodsFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private int pageNum = 1;
    private String tips;

    private View tipsLayout;
    private TextView tipsText;
    private PullToRefreshListView goodsListView;
    private ListView cartListView;
    private TextView totalCountView;
    private TextView totalPriceView;
    private Button payButton;
    RelativeLayout cartListLayout;
    private RelativeLayout cartLayout;
    private TextView clearButton;
    ImageView cartImage;
    /**
     * cartGoods is the cart for the current store's merchant as returned by the goods service, and
     * goodsList holds the products from the arguments. The two lists can hold distinct objects for
     * the same product, so quantities are copied between them by matching.
     */
    List<Goods> cartGoods, goodsList;
    GoodsAdapter goodsAdapter;
    CartAdapter cartAdapter;
    /**
     * Its merchant id keys the cart, and onCreateView compares it to decide whether the cart must
     * be reloaded.
     */
    Store store;

    /**
     * Must run after bindViews, since it registers this fragment as click listener on the bound
     * views and creates both adapters.
     */
    private void setupAdapters() {
        cartListLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        cartImage.setOnClickListener(this);

        // A quantity change on a product row replaces or adds its cart entry, then recomputes
        // totals from cartGoods and redraws the cart list. flyCart decides whether a product not
        // yet in the cart gets added.
        goodsAdapter = new GoodsAdapter(getActivity(), new GoodsCountChangeListener() {
            @Override
            public void onGoodsCountChanged(Goods goods, boolean flyCart) {
                updateCartItem(goods, flyCart);
                updateTotals(cartGoods);
                cartAdapter.notifyDataSetChanged();
            }
        });

        cartAdapter = new CartAdapter(getActivity());
        cartAdapter.setChangeListener(new CartChangeListener() {
            @Override
            public void onCartChanged(List<Goods> goods) {
                updateTotals(goods);
                for (Goods g : goodsList) {
                    if (cartGoods.contains(g)) {
                        for (Goods cg : cartGoods) {
                            if (cg.getProductid() == g.getProductid()) {
                                g.setBuyNumber(cg.getBuyNumber());
                            }
                        }
                    } else {
                        g.setBuyNumber(0);
                    }

                }
                goodsAdapter.notifyDataSetChanged();
                if (goods.isEmpty()) {
                    cartListLayout.setVisibility(View.GONE);
                }
            }
        });

        goodsListView.setAdapter(goodsAdapter);
        // Pull-to-refresh is off; the whole product list arrives through the arguments.
        goodsListView.setMode(PullToRefreshBase.Mode.DISABLED);
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), GoodDetailActivity.class);
                // The list has no header row, so positions are goodsList indexes.
                intent.putExtra("goodDetail", (Serializable) goodsList.get(position));
                intent.putExtra("storeType", store.getBusinessType());
                if (!goodsList.get(position).isStandard()) {
                    intent.putExtra("goodNum", goodsList.get(position).getBuyNumber());
                }
                startActivity(intent);
            }
        });
    }


    /**
     * Copies cart quantities onto equal products so rows show what is already in the cart;
     * standard products are skipped and keep their own buyNumber. With no cart loaded yet, only
     * the redraw happens. The adapter is given the goodsList field, which both callers pass in as
     * list.
     */
    private void syncCartAndRefresh(List<Goods> list) {
        if (cartGoods != null) {
            for (Goods goods : cartGoods) {
                if (!goods.isStandard()) {
                    for (Goods g : list) {
                        if (goods.equals(g)) {
                            g.setBuyNumber(goods.getBuyNumber());
                            break;
                        }
                    }
                }
            }
        }
        goodsAdapter.setGoodsList(goodsList);
        goodsAdapter.notifyDataSetChanged();
    }

    private void loadCartGoods() {
        cartGoods = ServiceFactory.getGoodsService().getCartGoods(getActivity(), store.getMerchant_id());
    }

    private void bindViews(View rootView) {
        tipsLayout = rootView.findViewById(R.id.layout_title_tips);
        tipsText = (TextView) rootView.findViewById(R.id.remind_text);
        cartImage = (ImageView) rootView.findViewById(R.id.cart_view);
        totalCountView = (TextView) rootView.findViewById(R.id.number_view);
        totalPriceView = (TextView) rootView.findViewById(R.id.price_total);
        payButton = (Button) rootView.findViewById(R.id.pay);
        cartLayout = (RelativeLayout) rootView.findViewById(R.id.cart_layout);
        cartListLayout = (RelativeLayout) rootView.findViewById(R.id.cartlist_layout);
        clearButton = (TextView) rootView.findViewById(R.id.clear);
        goodsListView = (PullToRefreshListView) rootView.findViewById(R.id.goods_list);
        cartListView = (ListView) rootView.findViewById(R.id.cart_list);

        if (tips == null || tips.equals("")) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsText.setText(tips);
            tipsLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sums quantity and quantity times price. Building BigDecimal from decimal strings avoids
     * binary rounding: 3 of a 2.5 item plus 1 of a 4.0 item gives count 4 and "11.5元". A null list
     * shows 0 and "0元".
     */
    private void updateTotals(List<Goods> list) {
        int totalCount = 0;
        BigDecimal totalPrice = new BigDecimal("0");
        if (list != null) {
            for (Goods goods : list) {
                totalCount += goods.getBuyNumber();
                totalPrice = totalPrice.add((new BigDecimal(goods.getBuyNumber() + "")).multiply(new BigDecimal(goods.getPrice() + "")));
            }
        }

        totalCountView.setText(totalCount + "");
        totalPriceView.setText(totalPrice.toString() + "元");
    }

    /**
     * 清除list中buyNumber==0的商品
     */
    private void removeEmptyCartGoods() {
        // Walks by index and steps i back after each removal, so the element that slid into slot i
        // is checked too. For quantities [0, 0, 2], the first two entries go and [2] remains.
        if (cartGoods != null) {
            for (int i = 0; i < cartGoods.size(); i++) {
                if (cartGoods.get(i).getBuyNumber() == 0) {
                    cartGoods.remove(i);
                    --i;
                }
            }
        }
    }


    /**
     * Animates a plus icon from startView to the cart icon, then pulses the cart. Both points come
     * from getLocationInWindow, but the icon is added to the activity's content view, so the y
     * values are moved up by offsetY, the screen height minus the content height.
     */
    public void flyToCart(final View startView) {
        int[] start_location = new int[2];
        int[] end_location = new int[2];

        startView.getLocationInWindow(start_location);
        cartImage.getLocationInWindow(end_location);

        // 加入的商品图片
        final PlusAnimationView plusAnimationView = new PlusAnimationView(getActivity());
        plusAnimationView.setOnAnimationEndListener(new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                AnimationSet set;
                // Reuses an AnimationSet already on the cart icon; otherwise it builds a 400 ms
                // scale from 1 to 1.5 about the icon's center. setFillAfter(false) returns the
                // icon to normal size afterwards.
                if (cartImage.getAnimation() == null || !(cartImage.getAnimation() instanceof AnimationSet)) {
                    set = new AnimationSet(true);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.5f,
                            1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(400);// 动画时间
                    scaleAnimation.setFillAfter(false);
                    set.addAnimation(scaleAnimation);
                } else {
                    set = (AnimationSet) cartImage.getAnimation();
                }

                cartImage.startAnimation(set);
            }
        });

        int w = getResources().getDrawable(R.drawable.plus).getIntrinsicWidth();
        int h = getResources().getDrawable(R.drawable.plus).getIntrinsicHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        this.getActivity().addContentView(plusAnimationView, params);
        View decorView = getActivity().getWindow().findViewById(
                android.R.id.content);
        int y = decorView.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int offsetY = screenHeight - y; // 手机屏幕分辨率 和 内容区域高度差 ，默认应该是标题栏+操作栏

        // Centers the icon over the cart: a 60 px cart and a 20 px icon give offsetX = 30 - 10 =
        // 20. The end y is also raised by half the cart height.
        int offsetX = cartImage.getWidth() / 2 - w / 2;
        int halfCartHeight = cartImage.getHeight() / 2;

        plusAnimationView.animateTranslate(start_location[0], end_location[0] + offsetX, start_location[1] - offsetY, end_location[1]
                - offsetY - halfCartHeight);
    }

    /**
     * Expects cartGoods to be loaded. If an equal item is already in the cart, the entry with the
     * same product id is swapped for the passed object at the same index, so the cart holds the
     * instance the product row edits. Otherwise the item is appended only when shouldAdd is true.
     */
    public void updateCartItem(Goods goods, boolean shouldAdd) {
        if (cartGoods.contains(goods)) {
            for (Goods cgoods : cartGoods) {
                if (cgoods.getProductid() == goods.getProductid()) {
                    int index = cartGoods.indexOf(cgoods);
                    cartGoods.remove(cgoods);
                    cartGoods.add(index, goods);
                    // The loop stops right after the remove and add, so the for-each iterator
                    // never advances over the changed list.
                    break;
                }
            }
        } else {
            if (shouldAdd) {
                cartGoods.add(goods);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Each toggle also drops zero-quantity entries and gives the adapter the current cart
            // list.
            case R.id.cart_layout:
                if (cartListLayout.getVisibility() == View.VISIBLE)
                    cartListLayout.setVisibility(View.GONE);
                else
                    cartListLayout.setVisibility(View.VISIBLE);

                removeEmptyCartGoods();
                cartAdapter.setGoodsList(cartGoods);
                cartListView.setAdapter(cartAdapter);
                break;
            case R.id.cartlist_layout:
                cartListLayout.setVisibility(View.GONE);
                break;
            // Empties the cart in place when it exists, keeping the same list object. It then
            // zeroes every product quantity and resets the totals and panel.
            case R.id.clear:
                if (cartGoods == null) {
                    cartGoods = new ArrayList<>();
                } else {
                    cartGoods.clear();
                }
                cartAdapter.setGoodsList(cartGoods);
                cartAdapter.notifyDataSetChanged();

                for (Goods goods : goodsList) {
                    goods.setBuyNumber(0);
                }
                totalCountView.setText("0");
                totalPriceView.setText("0.0元");
                goodsAdapter.notifyDataSetChanged();
                cartListLayout.setVisibility(View.GONE);
                break;

            case R.id.pay:
                // Dropping zero-quantity entries first means an all-zero cart counts as empty. The
                // cart is checked only after checkLoggedInWithCards passes, and the host must be a
                // StorePageActivity.
                removeEmptyCartGoods();
                if (VolleyApplication.checkLoggedInWithCards(true, getActivity())) {
                    if (cartGoods == null || cartGoods.isEmpty()) {
                        PromptUtils.showPrompt(getActivity(), "请您勾选商品后再支付");
                    } else {
                        ((StorePageActivity)getActivity()).openPayPage(cartGoods);
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every call, but bindViews applies it only when the view is first inflated; later
        // calls return the cached rootView.
        tips = getArguments().getString("storeTips");
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_goods_list, container, false);
            bindViews(rootView);
            setupAdapters();
        }
        goodsList = (List<Goods>) getArguments().getSerializable("storeProduct");
        // Runs before the cart is loaded, so on the first call cartGoods is still null and the
        // list is only drawn; onResume syncs again afterwards.
        syncCartAndRefresh(goodsList);
        Store newStore = (Store) getArguments().getSerializable("store");
        // A new cart is loaded only when the merchant differs, so returning to the same store
        // keeps the in-memory cart.
        if (store == null || store.getMerchant_id() != newStore.getMerchant_id()) {
            store = newStore;
            loadCartGoods();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeEmptyCartGoods();
        ServiceFactory.getGoodsService().saveCartGoods(getActivity(), store.getMerchant_id());
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTotals(cartGoods);
        if (goodsList != null) {
            syncCartAndRefresh(goodsList);
        }
    }
}
