/*
 * Shows the returned profit per card. A list header carries the total profit passed in the
 * "profit" intent extra, and the rows come from one request to the share service, which
 * ReturnProfitAdapter draws as bars. onCreate reads the extra, builds the views and then starts
 * the load under a loading dialog. Both the success callback and onErrorResponse dismiss that
 * dialog.
 */
package com.seldelin.shequ.activity.wallet;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.myVolley.VolleyError;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.HeXinCard;

import java.util.List;

public class ReturnProfitActivity extends BaseActivity {

    private CustomToolBar toolBar;
    private TextView profitTextView;
    private String profitText;
    private LinearLayout totalLayout;
    ListView listView;
    ReturnProfitAdapter profitAdapter;
    TextView emptyText;

    /**
     * Bar width is the screen width less 20 dp in pixels; a 1080-pixel screen at density 3 gives
     * 1080 - 60 = 1020.
     */
    final int calculateBarWidth(){
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels - (int) (metric.density * 20);
    }

    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        listView = (ListView) findViewById(R.id.return_listview);
        // The header is added before setAdapter, an order ListView required before API level 19.
        View headView = getLayoutInflater().inflate(R.layout.return_profit_header, null);
        profitTextView = (TextView) headView.findViewById(R.id.return_total_profit);
        totalLayout = (LinearLayout) headView.findViewById(R.id.total_layout);
        // profitText must already be read from the intent, which is why onCreate reads it before
        // calling initViews.
        profitTextView.setText(profitText);
        emptyText = (TextView) findViewById(R.id.list_empty_tv);
        listView.addHeaderView(headView);
        profitAdapter = new ReturnProfitAdapter(this);
        listView.setAdapter(profitAdapter);
    }

    private void loadProfitCards(){
        progressDialog = PromptUtils.createLoadingDialog(this, "请稍后");
        progressDialog.show();
        // The activity itself is passed as the error listener, so failures reach onErrorResponse
        // below.
        ServiceFactory.getShareService().getReturnProfits(this, 1, 10, new ResponseCallback<List<HeXinCard>>() {
            @Override
            public void onResponse(List<HeXinCard> data) {
                progressDialog.dismiss();
                Log.d("ReturnProfitActivity", data.toString());
                // Cards, bar width and refresh are set in that order so the adapter has its
                // maximum and width before drawing; an empty result hides the whole list, header
                // included, and shows the empty text instead.
                if(!data.isEmpty()) {
                    profitAdapter.setCards(data);
                    profitAdapter.setBarWidth(calculateBarWidth());
                    profitAdapter.notifyDataSetChanged();
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        },this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit);
        profitText = getIntent().getStringExtra("profit");
        initViews();
        loadProfitCards();

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        super.onErrorResponse(error);
    }
}
