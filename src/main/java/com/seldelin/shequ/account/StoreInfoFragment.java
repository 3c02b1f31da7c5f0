/*
 * Shows one store's details from a Store object passed in the fragment arguments under "store".
 * onCreate reads that object; onCreateView inflates the layout once, then initViews finds the
 * widgets, hides sections that have no data and calls fillData to fill in text, the icon, the
 * rating, the profit and discount blocks and the horizontal shop list. The store field must be set
 * before the view is built, because every binding step reads it. Tapping the address opens
 * MapActivity with the store's coordinates.
 */
package com.seldelin.shequ.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.life.MapActivity;
import com.seldelin.shequ.activity.life.adapter.HorizontalStoreAdapter;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.widght.CustomFoodImageView;
import com.seldelin.shequ.common.widght.HorizontalListView;
import com.seldelin.shequ.model.Store;

public class StoreInfoFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Cached so that a later onCreateView returns the same bound view instead of inflating and
     * binding it again.
     */
    private View contentView;
   private TextView timeText;
   private HorizontalListView activitiesList;
   private HorizontalStoreAdapter activitiesAdapter;
   private TextView addressText,descriptionText;
   private TextView storeName;
   private CustomFoodImageView storeIcon;
   private TextView typeText,discountNumText;
   private TextView phoneText;
   private RatingBar ratingBar;
   private ImageView topLine,centerLine;
   private LinearLayout actionLayout;
   private RelativeLayout profitLayout,discountLayout;
   private TextView profitText,discountText;
    /**
     * Set once in onCreate from the arguments; initViews, fillData and onClick all read it.
     */
    private Store store;

    public StoreInfoFragment() {
        // Required empty public constructor
    }


    /**
     * The address is the only view given this listener, matching the single case handled in
     * onClick.
     */
    private void setListeners() {
        addressText.setOnClickListener(this);
    }


    private void initViews(View view) {
        (view.findViewById(R.id.top_bar)).setVisibility(View.GONE);
        timeText = (TextView) view.findViewById(R.id.store_time);
        storeIcon = (CustomFoodImageView) view.findViewById(R.id.store_icon);
        storeName = (TextView) view.findViewById(R.id.store_name);
        typeText = (TextView) view.findViewById(R.id.type);
        descriptionText = (TextView) view.findViewById(R.id.store_description);
        topLine = (ImageView) view.findViewById(R.id.line4);
        discountNumText = (TextView) view.findViewById(R.id.discount_num);
        ratingBar  = (RatingBar) view.findViewById(R.id.ratingBar);
        addressText = (TextView) view.findViewById(R.id.store_address);
        phoneText = (TextView) view.findViewById(R.id.store_phone);
        centerLine = (ImageView) view.findViewById(R.id.line_center);

        // The time row and its divider are hidden only when both start and end are null; if just
        // one is null, fillData still shows the row.
        if (store.getOperate_start_time()==null&&store.getOperate_end_time()==null){
            timeText.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
        }

        actionLayout = (LinearLayout) view.findViewById(R.id.action_layout);
        profitLayout = (RelativeLayout) view.findViewById(R.id.profit_layout);
        discountLayout = (RelativeLayout) view.findViewById(R.id.discount_layout);
        profitText = (TextView) view.findViewById(R.id.profit_text);
        discountText = (TextView) view.findViewById(R.id.discount_text);

        activitiesList = (HorizontalListView) view.findViewById(R.id.activities_list);
        activitiesAdapter = new HorizontalStoreAdapter(getActivity());
        activitiesList.setAdapter(activitiesAdapter);


        // Copies the merchant id into a missing user id, so merchant 15 with user id 0 leaves user
        // id 15; this changes the shared Store object itself.
        if (store.getMerchant_id()!=0&&store.getUserid()==0){
            store.setUserid(store.getMerchant_id());
        }
        // The list is hidden but still gets the (possibly null) list in fillData.
        if (store.getShopList() == null || store.getShopList().isEmpty()) {
            activitiesList.setVisibility(View.GONE);
        }

        // Runs last because it writes to every view found above.
        fillData();
    }


    private void fillData() {
        // Both default images are set before display, so the shop placeholder shows while loading
        // and if loading fails.
        CommonUtils.getBitmapUtils(getActivity()).configDefaultLoadFailedImage(R.drawable.shop_defaultpic);
        CommonUtils.getBitmapUtils(getActivity()).configDefaultLoadingImage(R.drawable.shop_defaultpic);
        CommonUtils.getBitmapUtils(getActivity()).display(storeIcon, store.getImg());
        storeName.setText(store.getName());
        typeText.setText(store.getSub_category());
        // A positive discount number is shown with the 折 suffix, e.g. 8 becomes "8折"; zero or less
        // hides the label.
        if (store.getDiscount_num()>0){
            discountNumText.setText(store.getDiscount_num()+"折");
        }else {
            discountNumText.setVisibility(View.GONE);
        }
        descriptionText.setText(store.getDesc());
        addressText.setText(store.getAddress());
        timeText.setText(store.getOperate_start_time()+"-"+store.getOperate_end_time());
        phoneText.setText("联系电话："+store.getTelephone());
        ratingBar.setRating(store.getLevel());
        // The profit block is only ever made visible here, and only for a positive value formatted
        // through the highest_profit_details string.
        if (store.getHighestProfit()>0){
            profitLayout.setVisibility(View.VISIBLE);
            profitText.setText(String.format(getResources().getString(R.string.highest_profit_details), CommonUtils.formatDecimal(store.getHighestProfit())));
        }
        // The discount text must be non-null, since equals is called on it; an empty string leaves
        // the discount block as it was.
        if (!store.getDiscount_information().equals("")){
            discountLayout.setVisibility(View.VISIBLE);
            discountText.setText(store.getDiscount_information());
            // The centre divider appears only when both blocks show; profit is handled first, so
            // its visibility is already final here.
            if (profitLayout.getVisibility()==View.VISIBLE){
                centerLine.setVisibility(View.VISIBLE);
            }
        }

        // The action area collapses only when both blocks are still GONE after the checks above.
        if (profitLayout.getVisibility()==View.GONE&&discountLayout.getVisibility()==View.GONE){
            actionLayout.setVisibility(View.GONE);
        }
        activitiesAdapter.setComments(store.getShopList());
        activitiesAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // The intent is built for any click but only started for the address id.
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.store_address:
                // MapActivity must read the same keys, "latitude" and "longtitude", as spelled
                // here.
                intent.putExtra("latitude", store.getLatitude());
                intent.putExtra("longtitude", store.getLongitude());
                intent.setClass(getActivity(), MapActivity.class);
                startActivity(intent);
                break;


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must exist and hold a serializable Store under "store", or the later view code
        // fails when it reads the store.
        Bundle bundle =getArguments();
        store = (Store) bundle.getSerializable("store");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates and binds only on the first call; later calls reuse the view with its existing
        // data and listener.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.activity_store_info, container, false);
            initViews(contentView);
            setListeners();
        }

        return contentView;
    }


}
