package com.seldelin.shequ.activity.housePay;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.myVolley.VolleyError;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.housePay.adapter.PropertyDetailAdapter;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.Property;
import com.seldelin.shequ.model.PropertyDetails;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.api.ActivityApi;

import java.util.List;

/**
 * Shows the payment details of one period from the list passed in. Prev and next step through that
 * list and reload for each period.
 */
public class PropertyPayDetailActivity extends BaseActivity {
    private CustomToolBar toolBar;
    private TextView nextButton;
    private TextView prevButton;
    private TextView dateText;
    private ListView detailList;
    PropertyDetailAdapter adapter;
    private ActivityApi service;
    private List<Property> properties;
    private int position;
    TextView emptyView;

    @Override
    public void onErrorResponse(VolleyError error) {
        // The loading dialog from loadDetails is closed before the default error handling runs.
        progressDialog.dismiss();
        super.onErrorResponse(error);

    }

    /**
     * Looks up the views, sets the listeners and attaches the adapter. onCreate must call this
     * before updateNavButtons and the date text, which use these fields.
     */
    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        nextButton = (TextView) findViewById(R.id.next);
        prevButton = (TextView) findViewById(R.id.prev);
        dateText = (TextView) findViewById(R.id.date);
        emptyView = (TextView) findViewById(R.id.no_results);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        detailList = (ListView) findViewById(R.id.pay_details);
        detailList.setAdapter(adapter);

    }

    private void loadDetails() {
        // Each load creates a new loading dialog, and a success or an error dismisses it.
        progressDialog = PromptUtils.createLoadingDialog(PropertyPayDetailActivity.this, "请稍等");
        progressDialog.show();
        service.loadPropertyDetails(PropertyPayDetailActivity.this, properties.get(position).getId(), new ResponseCallback<List<PropertyDetails>>() {
            @Override
            public void onResponse(List<PropertyDetails> response) {
                progressDialog.dismiss();
                // An empty response shows the empty view and clears the previous period's rows.
                if (response.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                adapter.setDetails(response);
                adapter.notifyDataSetChanged();
            }
        }, PropertyPayDetailActivity.this);
    }

    /**
     * Next hides at the last index and prev at index 0. With a single period both are hidden.
     */
    private void updateNavButtons() {
        if (position >= properties.size() - 1) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }

        if (position <= 0) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResumeExtra() {
        loadDetails();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // The bounds checks keep position within 0..size-1. The date, the buttons and the
                // details then follow the new position in that order.
                if (position < properties.size() - 1) {
                    position++;
                    dateText.setText(properties.get(position).getYear() + "年" + properties.get(position).getMonth() + "月");
                    updateNavButtons();
                    loadDetails();
                }
                break;
            case R.id.prev:
                if (position > 0) {
                    position--;
                    dateText.setText(properties.get(position).getYear() + "年" + properties.get(position).getMonth() + "月");
                    updateNavButtons();
                    loadDetails();

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_detail_info);
        // Expects the "property" list and an index into it. The index defaults to 0 and must be
        // valid, because it is used right away.
        this.properties = (List<Property>) getIntent().getSerializableExtra("property");
        this.position = getIntent().getIntExtra("position", 0);
        service = ServiceFactory.getActivityService();

        // The adapter must exist before initViews attaches it to the list.
        adapter = new PropertyDetailAdapter(this);
        initViews();
        updateNavButtons();
        toolBar.setCenterText("物业明细");
        dateText.setText(properties.get(position).getYear() + "年" + properties.get(position).getMonth() + "月");
    }
}
