/*
 * Shows one store's menu as a category list beside a pinned-header goods list, with a cart bar, a
 * collapsible cart list and an announcement and discount panel. onCreate reads the goods and
 * category lists from the arguments, and onCreateView groups the goods by category, loads the
 * merchant's cart and fills the announcement views. onResume recomputes the totals, copies cart
 * quantities onto the store goods and only then hands the data to the adapters. Both adapters'
 * change listeners feed cartGoods, the store goods' buy numbers and the cart bar, so these stay in
 * step. onDestroyView prunes zero-quantity entries and asks the goods service to save the cart for
 * the merchant.
 */
package com.seldelin.shequ.account;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.food.FoodDetailActivity;
import com.seldelin.shequ.activity.food.FoodStorePageActivity;
import com.seldelin.shequ.activity.food.adapter.CartAdapter2;
import com.seldelin.shequ.activity.food.adapter.FoodTypeAdapter;
import com.seldelin.shequ.activity.food.adapter.FoodTypeViewHolder;
import com.seldelin.shequ.activity.food.adapter.GoodsListAdapter;
import com.seldelin.shequ.activity.food.adapter.OnCartChangeListener;
import com.seldelin.shequ.activity.food.adapter.OnCartChangeListener2;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.AnimationEndCallback;
import com.seldelin.shequ.common.widght.PlusAnimationView;
import com.seldelin.shequ.common.widght.pinnedheaderlistview.OnPinnedItemClickListener;
import com.seldelin.shequ.common.widght.pinnedheaderlistview.PinnedHeaderListView;
import com.seldelin.shequ.model.FoodType;
import com.seldelin.shequ.model.Goods;
import com.seldelin.shequ.model.Store;
import com.seldelin.shequ.model.StoreDiscountDetail;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * rootView is inflated once and kept, so views, adapters and listeners survive later onCreateView
 * calls. The held store is compared by merchant id to decide whether the cart and the announcement
 * panel load again.
 */
public class FoodStoreFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    //商家商品信息模块
    private View announcementSummary;//商家公告模块正常第收起状态
    private TextView announcementIcon;//商家促销方式
    private TextView announcementText;//商家公告内容
    private ImageView arrowDown;//下拉小箭头
    private View announcementLayout;//商家公告展开模块
    private LinearLayout announcementContent;//商家促销信息列表
    private ImageView arrowUp;//上拉小箭头
    ListView typesList;//左侧类型列表
    PinnedHeaderListView goodsList;//右侧商品列表
    //购物车模块
    private View cartLayout;//购物车条
    ImageView cartImage;//购物车图标
    private TextView totalCountView;//购物车数量
    private TextView totalPriceView;//购物车所花价格
    private TextView payButton;//支付按钮
    //购物车列表展开模块
    View cartListLayout;//购物车列表layout
    private TextView clearButton;//清空购物车按钮
    private ListView cartListView;//购物车列表

    private List<FoodType> foodTypes;//商家分类信息
    /**
     * Parallel to foodTypes: index i holds the goods whose type id equals the id of foodTypes[i],
     * and those are the same objects held in storeGoods.
     */
    private List<List<Goods>> goodsByType;//商家商品按类型分组
    FoodTypeAdapter typesAdapter;//左侧类型列表适配器
    GoodsListAdapter goodsAdapter;//右侧商品列表适配器
    CartAdapter2 cartAdapter;//购物车列表适配器
    /**
     * Loaded per merchant in loadCartGoods; updateCartItem calls contains on it directly, so it
     * must be non-null before a goods-list change arrives.
     */
    List<Goods> cartGoods;//购物车中的商品
    Store store;//商品所在商家

    //初始化布局控件和相关适配器
    private void setupViews() {
        //设置点击事件监听器
        arrowDown.setOnClickListener(this);
        arrowUp.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        cartListLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        announcementLayout.setOnClickListener(this);

        //左侧分类列表
        typesAdapter = new FoodTypeAdapter(getActivity());
        typesList.setAdapter(typesAdapter);
        //分类商品列表
        goodsAdapter = new GoodsListAdapter(getActivity());
        //商品列表界面商品加减监听
        goodsAdapter.setOnCartChangeListener(new OnCartChangeListener2() {
            @Override
            public void onCartChanged(Goods goods, boolean addToCart) {
                // Merges the changed item into cartGoods first, because updateTotals reads that
                // list. cartAdapter is assigned further down, but it is only read here when a
                // change event fires.
                updateCartItem(goods, addToCart);//更新购物车商品列表
                updateTotals(cartGoods);//更新显示购物车信息
                cartAdapter.notifyDataSetChanged();//更新购物车列表信息
            }
        });
        //为右侧商品列表加入适配器
        goodsList.setAdapter(goodsAdapter);
        //购物车商品信息
        cartAdapter = new CartAdapter2(getActivity());
        //购物车列表界面商品加减变化监听
        cartAdapter.setChangeListener(new OnCartChangeListener() {
            // Totals come from the adapter's list. Then every store good takes the buy number of
            // the cart entry with the same product id, or 0 if it is not in the cart, so the right
            // list shows the same quantities.
            @Override
            public void onCartChanged(List<Goods> goods) {
                //更新界面信息
                updateTotals(goods);
                //刷新右侧列表界面使当前修改的商品变化相应数量
                for (Goods good : storeGoods) {
                    // Membership is tested with Goods.equals, while the quantity is taken from the
                    // entry whose product id matches.
                    if (cartGoods.contains(good)) {
                        for (Goods selectedGoods : cartGoods) {
                            if (selectedGoods.getProductid() == good.getProductid())
                                good.setBuyNumber(selectedGoods.getBuyNumber());
                        }
                    } else
                        good.setBuyNumber(0);
                }
                goodsAdapter.notifyDataSetChanged();
                // Emptying the cart from inside the cart list also collapses the cart panel.
                if (goods.isEmpty())
                    cartListLayout.setVisibility(View.GONE);
            }
        });
        /**
         * 左侧列表点击事件监听器
         */
        typesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //设置GoodsListView滚动时触发监听时间设为false防止产生监听滚动事件
                scrollListenerEnabled = false;
                // getChildAt counts only visible rows, so the adapter position is shifted to a
                // child index. For example, position 5 with first visible position 3 gives child
                // 2. Hidden rows are not restyled here, and setSelectedPosition is the only record
                // of the choice for them. scrollListenerEnabled was just cleared so that the
                // onScroll call caused by setSelection below does not overwrite this choice.
                int selectedIndex = position - typesList.getFirstVisiblePosition();
                for (int i = 0; i < typesList.getChildCount(); i++) {
                    if (i == selectedIndex) {
                        typesAdapter.setSelectedPosition(position);
                        ((FoodTypeViewHolder) typesList.getChildAt(i).getTag()).nameText.setBackgroundResource(R.color.pure_white);
                        ((FoodTypeViewHolder) typesList.getChildAt(i).getTag()).nameText.setTextColor(getResources().getColor(R.color.tv_food_list_red));
                    } else {
                        ((FoodTypeViewHolder) typesList.getChildAt(i).getTag()).nameText.setBackgroundResource(R.color.left_listview_food_list_bg);
                        ((FoodTypeViewHolder) typesList.getChildAt(i).getTag()).nameText.setTextColor(getResources().getColor(R.color.tv_item_food_list_black));
                    }
                }
                // Each earlier group takes its item count plus one header row. With group sizes 3
                // and 2, tapping category 2 gives (3+1)+(2+1) = 7, the header row of the third
                // section.
                int j = 0;
                int pos = 0;
                while (j < position) {
                    pos += goodsAdapter.getGroupSize(j) + 1;
                    j++;
                }
                goodsList.setSelection(pos);

            }
        });
        /**
         * GoodsListView滚动事件监听器
         */
        goodsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Category index last worked out in onScroll, reused when scrolling stops.
            int currentPosition;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滚动状态为空闲时更新左侧列表选中位置
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Repeats the highlight once scrolling is idle. It uses the left list's first
                    // visible position at that moment, after the smooth scroll started in onScroll
                    // has moved it.
                    int selectedIndex = currentPosition - typesList.getFirstVisiblePosition();
                    for (int i = 0; i < typesList.getChildCount(); i++) {
                        if (i == selectedIndex) {
                            typesAdapter.setSelectedPosition(currentPosition);
                            ((FoodTypeViewHolder) typesList.getChildAt(i).getTag()).nameText.setBackgroundResource(R.color.pure_white);
                            ((FoodTypeViewHolder) typesList.getChildAt(i).getTag()).nameText.setTextColor(getResources().getColor(R.color.tv_food_list_red));
                        } else {
                            ((FoodTypeViewHolder) typesList.getChildAt(i).getTag()).nameText.setBackgroundResource(R.color.left_listview_food_list_bg);
                            ((FoodTypeViewHolder) typesList.getChildAt(i).getTag()).nameText.setTextColor(getResources().getColor(R.color.tv_item_food_list_black));
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //左侧列表监听不可使,等待下次右侧列表滚动再开启
                if (scrollListenerEnabled) {
                    // Maps the first visible flat row to its group index and scrolls the left list
                    // so that category comes into view.
                    currentPosition = goodsAdapter.getGroupPositionForItem(firstVisibleItem);
                    typesList.smoothScrollToPosition(currentPosition);
                    int selectedIndex = currentPosition - typesList.getFirstVisiblePosition();
                    for (int i = 0; i < typesList.getChildCount(); i++) {
                        if (i == selectedIndex) {
                            typesAdapter.setSelectedPosition(currentPosition);
                            ((FoodTypeViewHolder) typesList.getChildAt(i).getTag()).nameText.setBackgroundResource(R.color.pure_white);
                            ((FoodTypeViewHolder) typesList.getChildAt(i).getTag()).nameText.setTextColor(getResources().getColor(R.color.tv_food_list_red));
                        } else {
                            ((FoodTypeViewHolder) typesList.getChildAt(i).getTag()).nameText.setBackgroundResource(R.color.left_listview_food_list_bg);
                            ((FoodTypeViewHolder) typesList.getChildAt(i).getTag()).nameText.setTextColor(getResources().getColor(R.color.tv_item_food_list_black));
                        }
                    }
                } else {
                    // Swallows one onScroll call after a left-list tap and then turns syncing back
                    // on.
                    scrollListenerEnabled = true;
                }
            }
        });
        /**
         * GoodsListView点击事件监听器
         */
        goodsList.setOnItemClickListener(new OnPinnedItemClickListener() {
            @Override
            public void onPinnedItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                // Section and position index straight into the adapter's goods groups. The Goods
                // is cast to Serializable for the intent extra.
                Intent intent = new Intent();
                intent.setClass(getActivity(), FoodDetailActivity.class);
                intent.putExtra("goodDetail", (Serializable) goodsAdapter.getGoodsGroups().get(section).get(position));
                //传递商家类型到商品详情页面
                intent.putExtra("storeType", store.getBusinessType());
                //如果不是标准商品,传递商品数量
                if (!(goodsAdapter.getGoodsGroups().get(section).get(position)).isStandard()) {
                    intent.putExtra("goodNum", goodsAdapter.getGoodsGroups().get(section).get(position).getBuyNumber());
                }
                startActivity(intent);

            }

            // Taps on section headers do nothing.
            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

            }
        });

    }

    //load商家公告促销信息
    private void showAnnouncement(Store store) {
        //如果有公告显示公告
        if (store.getAnnouncement() != null && !store.getAnnouncement().isEmpty()) {
            // An announcement takes priority, and the summary line then shows no discount at all.
            Drawable drawable = getResources().getDrawable(R.drawable.announcement);
            announcementIcon.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            announcementText.setText(store.getAnnouncement());
        } else {
            //如果没有公告看是否有优惠信息，
            if (store.getDiscountList() == null || store.getDiscountList().isEmpty()) {
                //如果既没有公告也没有优惠信息则隐藏公告展示模块
                announcementSummary.setVisibility(View.GONE);
                // With neither an announcement nor discounts, both the collapsed summary and the
                // expanded panel are hidden.
                announcementLayout.setVisibility(View.GONE);
            } else {
                //将优惠信息中第一项展示到公告展示栏
                StoreDiscountDetail detail = store.getDiscountList().get(0);
                // Only the first discount appears in the summary. Its name becomes a badge with a
                // rounded background, and names longer than one character get 2dp side padding.
                // Color.parseColor throws IllegalArgumentException for a colour string it does not
                // recognise.
                announcementIcon.setText(detail.getName());
                announcementIcon.setBackgroundDrawable(CommonUtils.createRoundedDrawable(Color.parseColor(detail.getBackgroundColor()),5.0f));
                if (detail.getName().length() > 1) announcementIcon.setPadding(CommonUtils.dp2px(getActivity(),2),0,CommonUtils.dp2px(getActivity(),2),0);
                announcementText.setText(detail.getContent());
                announcementIcon.setVisibility(View.VISIBLE);
            }

        }
    }

    //判断list中是否含有购物车中商品，并获取相应数量
    private void syncCartAndRefresh(List<Goods> newGoods) {
        // For each non-standard cart entry, the first equal store good takes its quantity. The
        // adapters then get foodTypes and goodsByType. Because the groups share objects with
        // storeGoods, the copied quantities show up in the grouped list.
        if (cartGoods != null)
            for (Goods cartGood : cartGoods) {
                //标准商品不需要同步购物车数量
                if (cartGood.isStandard()) continue;
                for (Goods good : newGoods) {
                    if (cartGood.equals(good)) {
                        good.setBuyNumber(cartGood.getBuyNumber());
                        break;
                    }
                }

            }
        typesAdapter.setFoodTypes(foodTypes);
        goodsAdapter.setData(foodTypes, goodsByType);
        typesAdapter.notifyDataSetChanged();
        goodsAdapter.notifyDataSetChanged();
    }

    //根据type给商品分组
    private void groupGoodsByType(List<Goods> goods, List<FoodType> foodTypes) {
        // Rebuilt from scratch on each call. A category with no goods still gets an empty group,
        // so indexes stay aligned with foodTypes, and goods whose type id matches no category are
        // left out.
        goodsByType = new ArrayList<>();
        for (FoodType foodType : foodTypes) {
            List<Goods> group = new ArrayList<>();
            for (Goods good : goods) {
                if (good.getTypeId() == foodType.getId()) {
                    group.add(good);
                }
            }
            goodsByType.add(group);
        }
    }

    //load购物车信息
    private void loadCartGoods() {
        // Replaces cartGoods with the list the goods service keeps for this merchant id.
        cartGoods = ServiceFactory.getGoodsService().getCartGoods(getActivity(), store.getMerchant_id());
    }

    //初始化view
    private void bindViews(View view) {
        // Must run before setupViews, which dereferences these fields.
        announcementSummary = view.findViewById(R.id.layout_announcement_summary);
        announcementIcon = (TextView) view.findViewById(R.id.tv_announcement_icon);
        announcementText = (TextView) view.findViewById(R.id.tv_announcement);
        arrowDown = (ImageView) view.findViewById(R.id.iv_arraw_down);
        announcementLayout = view.findViewById(R.id.layout_announcement);
        announcementContent = (LinearLayout) view.findViewById(R.id.layout_announcement_content);
        arrowUp = (ImageView) view.findViewById(R.id.iv_arraw_up);
        typesList = (ListView) view.findViewById(R.id.listview_types);
        goodsList = (PinnedHeaderListView) view.findViewById(R.id.listview_goods);
        cartLayout = view.findViewById(R.id.cart_layout);
        cartImage = ((ImageView) view.findViewById(R.id.cart_view));
        totalCountView = ((TextView) view.findViewById(R.id.number_view));
        totalPriceView = ((TextView) view.findViewById(R.id.price_total));
        payButton = (TextView) view.findViewById(R.id.pay);
        cartListLayout = view.findViewById(R.id.cartlist_layout);
        clearButton = (TextView) view.findViewById(R.id.clear);
        cartListView = (ListView) view.findViewById(R.id.cart_list);
    }

    //展示优惠信息到公告板块
    private void showDiscounts(Store store) {
        // Appends rows to announcementContent: the announcement first, then a "优惠详情：" header and
        // one row per discount. Earlier rows are not removed, and onCreateView calls this only
        // when the merchant id differs from the held store's.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        //如果有公告则显示公告
        if (store.getAnnouncement() != null && !store.getAnnouncement().isEmpty()) {
            // Inflated without a parent, since layout params are given at addView.
            View view = inflater.inflate(R.layout.item_discount_list, null);
            TextView icon = (TextView) view.findViewById(R.id.tv_icon);
            TextView content = (TextView) view.findViewById(R.id.tv_content);
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.announcement);
            icon.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            content.setText(store.getAnnouncement());
            content.setTextColor(getActivity().getResources().getColor(R.color.important_color));
            //设置公告layout底边距
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, CommonUtils.dp2px(getActivity(), 8));
            announcementContent.addView(view, params);
        }
        //如果有优惠信息则显示优惠列表
        if (store.getDiscountList() != null && !store.getDiscountList().isEmpty()) {
            View headerView = inflater.inflate(R.layout.item_discount_list, null);
            //优惠列表header不显示图标
            headerView.findViewById(R.id.tv_icon).setVisibility(View.GONE);
            TextView headerContent = (TextView) headerView.findViewById(R.id.tv_content);
            headerContent.setText("优惠详情：");
            headerContent.setTextColor(getActivity().getResources().getColor(R.color.tv_item_discount_black));
            //设置优惠列表header底边距
            LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            headerParams.setMargins(0, 0, 0, CommonUtils.dp2px(getActivity(), 8));
            announcementContent.addView(headerView, headerParams);
            for (StoreDiscountDetail discountDetail : store.getDiscountList()) {
                View view = inflater.inflate(R.layout.item_discount_list, null);
                TextView icon = (TextView) view.findViewById(R.id.tv_icon);
                TextView content = (TextView) view.findViewById(R.id.tv_content);

                icon.setText(discountDetail.getName());
                icon.setBackgroundDrawable(CommonUtils.createRoundedDrawable(Color.parseColor(discountDetail.getBackgroundColor()),5.0f));
                if (discountDetail.getName().length() > 1) icon.setPadding(CommonUtils.dp2px(getActivity(),2),0,CommonUtils.dp2px(getActivity(),2),0);
                content.setText(discountDetail.getContent());
                //设置优惠项layout底边距，除去最后一项
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every row except the last gets an 8dp bottom margin. With 3 discounts, indexes 0
                // and 1 get it and index 2 does not. indexOf finds the first element equal to the
                // detail.
                if (store.getDiscountList().indexOf(discountDetail) != store.getDiscountList().size() - 1)
                    params.setMargins(0, 0, 0, CommonUtils.dp2px(getActivity(), 8));
                announcementContent.addView(view, params);
            }
        }
    }

    //刷新购物车商品信息
    private void updateTotals(List<Goods> cartGoods) {
        // Each quantity and price goes through its string form into BigDecimal, so the amount is
        // decimal-exact. For example, 3 × 2.5 gives 7.5.
        int totalNumber = 0;
        BigDecimal totalAmount = new BigDecimal("0");
        if (cartGoods != null) {
            for (Goods good : cartGoods) {
                totalNumber += good.getBuyNumber();
                totalAmount = totalAmount.add(new BigDecimal(good.getBuyNumber() + "")
                        .multiply(new BigDecimal(good.getPrice() + "")));
            }
        }
        //判断店铺状态，如果休息中不允许点餐支付
        if (!store.isStatus()) {
            // A closed store disables payment whatever the amount.
            payButton.setEnabled(false);
            payButton.setText("休息中");
        } else {
            //判断起送价，未达到不可结算
            if (totalAmount.compareTo(new BigDecimal(store.getBaselineCost() + "")) >= 0) {
                payButton.setEnabled(true);
                payButton.setText(getString(R.string.tv_food_list_pay));
            } else {
                payButton.setEnabled(false);
                // Below the baseline cost the button shows the shortfall. For example, baseline 20
                // and total 15.5 puts 4.5 into tv_food_list_unpay.
                payButton.setText(getString(R.string.tv_food_list_unpay, new BigDecimal(store.getBaselineCost() + "").subtract(totalAmount).toString()));
            }
        }

        // Count and price update even while the store is closed.
        totalCountView.setText(totalNumber + "");
        totalPriceView.setText(totalAmount.toString());
    }

    //load商家信息
    private void refreshStoreInfo() {
        // With no store, the announcement views keep their layout defaults.
        if (store != null) {
            showAnnouncement(store);
            showDiscounts(store);
        }
    }

    //清除购物车中数量为0的商品
    private void removeEmptyCartGoods() {
        // i-- rechecks the slot that the next element shifts into. For example, quantities [0,0,2]
        // become [2].
        if (cartGoods != null) {
            for (int i = 0; i < cartGoods.size(); i++)
                if (cartGoods.get(i).getBuyNumber() == 0) {
                    cartGoods.remove(i);
                    i--;
                }
        }
    }

    /**
     * 动画
     */
    public void flyToCart(View addCartView) {
        //获取商品位置
        int[] startLocation = new int[2];
        //获取购物车图标位置
        int[] endLocation = new int[2];
        // Both positions are in window coordinates; statusHeight is subtracted below to place the
        // ball inside the content view.
        addCartView.getLocationInWindow(startLocation);
        //进入目的图标
        cartImage.getLocationInWindow(endLocation);
        // The ball is added over the activity content. When it lands, the cart icon scales to 1.5x
        // about its centre for 400ms, reusing an AnimationSet already attached to the icon.
        PlusAnimationView ball = new PlusAnimationView(getActivity());
        ball.setOnAnimationEndListener(new AnimationEndCallback() {

            @Override
            public void onAnimationEnd() {

                AnimationSet animationSet;
                if (cartImage.getAnimation() != null && cartImage.getAnimation() instanceof AnimationSet) {
                    animationSet = (AnimationSet) cartImage.getAnimation();
                } else {
                    //购物车图标放大动画
                    animationSet = new AnimationSet(true);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.5f, 1, 1.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                            0.5f);
                    scaleAnimation.setDuration(400);
                    scaleAnimation.setFillAfter(false);
                    animationSet.addAnimation(scaleAnimation);
                }
                cartImage.startAnimation(animationSet);
            }
        });
        // The ball is sized to the plus drawable's intrinsic size.
        int width = getResources().getDrawable(R.drawable.plus).getIntrinsicWidth();
        int height = getResources().getDrawable(R.drawable.plus).getIntrinsicHeight();
        getActivity().addContentView(ball, new LinearLayout.LayoutParams(width, height));
        // The offset is the display height minus the content view's height, used as the distance
        // between window and content coordinates.
        int contentHeight = getActivity().getWindow().findViewById(android.R.id.content).getHeight();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //状态栏高度
        int statusHeight = displayMetrics.heightPixels - contentHeight;
        // The end x centres the ball on the icon. The end y sits half the icon's height above its
        // top edge. For example, a 60px icon and a 20px ball give a 20px x offset and a 30px y
        // offset.
        int expandXOffset = cartImage.getWidth() / 2 - width / 2;
        int expandYOffset = cartImage.getHeight() / 2;
        ball.animateTranslate(startLocation[0], endLocation[0] + expandXOffset,
                startLocation[1] - statusHeight, endLocation[1] - statusHeight - expandYOffset);
    }

    //刷新购物车商品信息
    public void updateCartItem(Goods goods, boolean addToCart) {
        // An entry equal to the incoming goods is replaced at the same index by the incoming
        // object, and break ends the loop right after changing the list. Otherwise the goods is
        // added only when addToCart is true. Zero-quantity entries stay until removeEmptyCartGoods
        // runs.
        if (cartGoods.contains(goods))
            for (Goods selectedGoods : cartGoods) {
                if (selectedGoods.getProductid() == goods.getProductid()) {
                    int index = cartGoods.indexOf(selectedGoods);
                    cartGoods.remove(selectedGoods);
                    cartGoods.add(index, goods);
                    break;
                }
            }
        else if (addToCart) cartGoods.add(goods);
    }

    /**
     * Read from the "storeProduct" argument. Their buy numbers are what the goods list shows and
     * what the cart handlers rewrite.
     */
    List<Goods> storeGoods;//Goodsview要使用的商家商品信息
    /**
     * Is false only between a left-list tap and the next onScroll call.
     */
    boolean scrollListenerEnabled = true;//右侧商品列表滚动时是否联动左侧分类栏

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_arraw_down:
                announcementLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_arraw_up:
                announcementLayout.setVisibility(View.GONE);
                break;
            case R.id.cart_layout:
                // Each toggle, open or close, prunes zero-quantity entries and rebinds the cart
                // adapter.
                if (cartListLayout.getVisibility() == View.VISIBLE) {
                    cartListLayout.setVisibility(View.GONE);
                } else {
                    cartListLayout.setVisibility(View.VISIBLE);
                }
                removeEmptyCartGoods();//点击展开购物车列表时清除数量为0的商品列表
                cartAdapter.setGoods(cartGoods);
                cartListView.setAdapter(cartAdapter);
                break;
            case R.id.pay:
                // Payment first passes the login check, then rejects an empty cart, prunes it and
                // hands it to the host. The cast requires a FoodStorePageActivity host.
                if (!VolleyApplication.checkLoggedInWithCards(true, getActivity())) {
                    return;
                }
                if (cartGoods == null || cartGoods.isEmpty()) {
                    PromptUtils.showPrompt(getActivity(), "请您勾选商品后再支付");
                    return;
                }
                removeEmptyCartGoods();//点击支付按钮时清除数量为0的商品列表
                ((FoodStorePageActivity) getActivity()).openPayPage(cartGoods);
                break;
            case R.id.cartlist_layout:
                // Tapping the cart list layout itself collapses it.
                cartListLayout.setVisibility(View.GONE);
                break;
            case R.id.clear:
                // Clears the existing list rather than replacing it, so the cart adapter's list is
                // emptied as well. It then zeroes every store good, recomputes the totals and
                // collapses the panel.
                if (cartGoods == null) cartGoods = new ArrayList<Goods>();
                else cartGoods.clear();
                cartAdapter.setGoods(cartGoods);
                cartAdapter.notifyDataSetChanged();
                //通知右侧列表更新数量为0
                for (Goods good : storeGoods)
                    good.setBuyNumber(0);
                updateTotals(cartGoods);
                goodsAdapter.notifyDataSetChanged();
                cartListLayout.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requires an arguments bundle. The lists are read before super.onCreate through unchecked
        // casts.
        storeGoods=(List<Goods>)getArguments().getSerializable("storeProduct");
        foodTypes=(List<FoodType>)getArguments().getSerializable("storeTypes");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound and listeners set only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_food_list, container, false);
            bindViews(rootView);
            setupViews();
        }
        // The groups are rebuilt on every call, and the "store" argument is required.
        if(storeGoods!=null&&foodTypes!=null)groupGoodsByType(storeGoods, foodTypes);
        Store store=(Store) getArguments().getSerializable("store");
        // The cart and announcement panel load again only when no store is held or the merchant id
        // changes; otherwise the in-memory cart is kept.
        if (this.store == null || this.store.getMerchant_id() != store.getMerchant_id()) {
            this.store=store;
            loadCartGoods();
            refreshStoreInfo();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on store having been set in onCreateView.
        removeEmptyCartGoods();
        ServiceFactory.getGoodsService().saveCartGoods(getActivity(), store.getMerchant_id());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Totals come first, and then syncCartAndRefresh gives the adapters their data, which is
        // the only place they receive it.
        updateTotals(cartGoods);
        if (storeGoods != null) {
            syncCartAndRefresh(storeGoods);
        }
    }

}
