/*
 * Shows a list of payment companies passed in by the caller, with the current choice highlighted,
 * and returns the tapped row. The list and the selected index come from intent extras in onCreate,
 * and the adapter is refilled on every resume. A tap sends the position back as "selectedItem",
 * the same key used for the incoming index, and closes the screen.
 */
package com.seldelin.shequ.activity.housePay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.housePay.adapter.CompanyClickListener;
import com.seldelin.shequ.activity.housePay.adapter.LifePayCompanyAdapter;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.LifePayCompany;

import java.util.List;

public class PaySelectCompanyActivity extends BaseActivity {
    //标题栏
    private CustomToolBar toolBar;
    //recyclerview
    private RecyclerView recyclerView;
    //数据适配器
    private LifePayCompanyAdapter adapter;
    //缴费公司
    private List<LifePayCompany> companies;
    //选中的缴费公司
    private int selectedIndex = 0;

    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new LifePayCompanyAdapter(this);
        recyclerView.setAdapter(adapter);
        toolBar.setIToolBarClickListener(this);
        adapter.setClickListener(new CompanyClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Only the position is returned, so the caller maps it back to its own company
                // list.
                intent.putExtra("selectedItem", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void bindCompanies() {
        // The adapter gets the list as passed in; a missing extra means a null list reaches the
        // adapter.
        adapter.updateCompanies(companies, selectedIndex);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked: the extra is taken to be a serializable list of companies.
        companies = (List<LifePayCompany>) getIntent().getSerializableExtra("lifeCompanyList");
        selectedIndex = getIntent().getIntExtra("selectedItem", 0);
        setContentView(R.layout.activity_pay_select_company);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding in onResume, not onCreate, refreshes the list each time the screen comes back to
        // the front.
        bindCompanies();
    }
}
