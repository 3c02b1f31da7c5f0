/*
 * Searches nearby stores by keyword, in pages of 20, around coordinates taken from the intent,
 * with fixed defaults when the extras are missing. The search button goes through searchByKeyword,
 * which stores the keyword and sets page from whether the text changed since the last search.
 * Pulling up from the list end asks for the next page with the stored keyword. Both paths share
 * the page and keyword fields with onErrorResponse, which steps page back after a failure. Tapping
 * a result opens StoreInfoActivity.
 */
package com.seldelin.shequ.activity.life;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.myVolley.VolleyError;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.life.adapter.StoreListAdapter;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.api.LifeServiceApi;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshBase;
import com.seldelin.shequ.common.widght.pulltorefresh.PullToRefreshListView;
import com.seldelin.shequ.model.Store;
import com.seldelin.shequ.model.StoreList;

/**
 *  商家搜索处理的类
 */
public class SelectStoreTypeActivity extends BaseActivity {
    private CustomToolBar toolBar;
    PullToRefreshListView listView;
    StoreListAdapter adapter;
    private LifeServiceApi storeService;
    private Button searchButton;
    EditText searchText;
    ImageView cleanButton;

    private double longitude;
    private double latitude;

    TextView notResults;

    private int page = 1;
    private String keyword = "";

    /**
     * 搜索按钮点击事件
     */
    final void searchByKeyword() {
        // Only space characters are removed before the blank check, so input made only of spaces
        // is refused with a prompt.
        if (searchText.getText().toString().replaceAll(" ","").isEmpty()) {
            PromptUtils.showPrompt(SelectStoreTypeActivity.this, "请输入关键字");
        } else {
            // The page follows the text. The first keyword keeps page as it is, 1 at start.
            // Pressing search again with the same text moves to the next page, and new text clears
            // the list and restarts at page 1. For example: "tea" loads page 1, "tea" again
            // appends page 2, and "rice" clears the list and loads page 1.
            if (keyword.equals("")) {//没有输入过关键字
                keyword = searchText.getText().toString();
            } else if (keyword.equals(searchText.getText().toString())) {//关键字没有变化
                page++;
            } else {//关键字有变化
                page = 1;
                adapter.setStores(null);
                keyword = searchText.getText().toString();
            }
            progressDialog = PromptUtils.createLoadingDialog(SelectStoreTypeActivity.this, "请稍后");
            progressDialog.show();
            storeService.searchNearbyLife(SelectStoreTypeActivity.this, keyword, longitude, latitude, page, 20, new ResponseCallback<StoreList>() {
                @Override
                public void onResponse(StoreList response) {
                    progressDialog.dismiss();
                    // A total of 0 only prompts and leaves the list and its current rows as they
                    // were.
                    if (response.getTotal() == 0) {
                        PromptUtils.showPrompt(SelectStoreTypeActivity.this, "没有找到任何商家");
                    } else {
                        // The list is hidden in onCreate and first shown here, after a search
                        // returns a non-zero total.
                        listView.setVisibility(View.VISIBLE);
                        notResults.setVisibility(View.GONE);
                        if (page == 1) {
                            adapter.setStores(response.getStoreList());
                        } else {
                            if (response.getStoreList().size() > 0) {
                                adapter.addStores(response.getStoreList());
                            } else {
                                PromptUtils.showPrompt(SelectStoreTypeActivity.this, "没有更多商家");
                            }
                        }
                    }
                }
            }, SelectStoreTypeActivity.this);
        }
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        toolBar.setIToolBarClickListener(this);
        searchButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Store store = (Store) adapter.getItem(position);
                if (store == null)
                    return;
                Intent intent = new Intent(SelectStoreTypeActivity.this, StoreInfoActivity.class);
                intent.putExtra("store", store);
                intent.putExtra("where", "insinde");
                startActivity(intent);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Nothing happens on pull-down; onCreate sets the list to PULL_FROM_END, so only
            // pull-up is offered.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the keyword saved by the last button search, not the text currently in the
                // box. page is moved forward before the request, and onErrorResponse moves it back
                // if the request fails.
                page++;
                progressDialog = PromptUtils.createLoadingDialog(SelectStoreTypeActivity.this, "请稍后");
                progressDialog.show();
                storeService.searchNearbyLife(SelectStoreTypeActivity.this, keyword, longitude, latitude, page, 20, new ResponseCallback<StoreList>() {
                    @Override
                    public void onResponse(StoreList response) {
                        progressDialog.dismiss();
                        // Unlike the button path, this request started from a pull, so the refresh
                        // animation has to be ended here.
                        listView.onRefreshComplete();
                        if (response.getTotal() == 0) {
                            PromptUtils.showPrompt(SelectStoreTypeActivity.this, "没有找到任何商家");
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            notResults.setVisibility(View.GONE);
                            if (page == 1) {
                                adapter.setStores(response.getStoreList());
                            } else {
                                if (response.getStoreList().size() > 0) {
                                    adapter.addStores(response.getStoreList());
                                } else {
                                    PromptUtils.showPrompt(SelectStoreTypeActivity.this, "没有更多商家");
                                }
                            }
                        }
                    }
                }, SelectStoreTypeActivity.this);
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, by typing or through the clean button, shows the list again
                // and hides the no-results view.
                if (searchText.getText().toString().replaceAll(" ","").isEmpty()) {
                    listView.setVisibility(View.VISIBLE);
                    notResults.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button:
                searchByKeyword();
                break;
            case R.id.search_clean:
                // Setting empty text fires afterTextChanged, which resets the two views'
                // visibility.
                searchText.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * activity生命周期方法,写布局，view的初始化监听等基础工作
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_life_search);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);

        storeService = ServiceFactory.getLifeService();

        // These defaults are used only when the starting intent has no coordinate extras.
        longitude = getIntent().getDoubleExtra("longitude", 104.07186);
        latitude = getIntent().getDoubleExtra("latitude", 30.663938);

        searchButton = (Button) findViewById(R.id.search_button);
        searchText = (EditText) findViewById(R.id.search_text);
        cleanButton = (ImageView) findViewById(R.id.search_clean);

        notResults = (TextView) findViewById(R.id.not_results);

        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Kept hidden until a search first returns results.
        listView.setVisibility(View.GONE);

        adapter = new StoreListAdapter(this);
        listView.setAdapter(adapter);

        initListeners();
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        listView.onRefreshComplete();
        // Restores the page a failed pull-up or repeat search had moved forward; page never drops
        // below 1.
        if (page > 1) {
            page--;
        }
        super.onErrorResponse(volleyError);
    }
}
