/*
 * Handles one kind of utility payment, chosen by the "whereForm" intent extra. loadAccounts
 * fetches the bound accounts and the company list in a single call and adds a last row for binding
 * a new account. Choosing a company comes back through onActivityResult with request 1, which
 * opens the pay-number dialog and then bindAccount; a successful bind reloads the list. Tapping a
 * real account runs queryBill, then createOrder, and hands the order to HeXinPayActivity while
 * queryBill's loading dialog stays open. An edited account comes back with request 2; a deleted
 * row is removed once the server confirms.
 */
package com.seldelin.shequ.activity.housePay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.housePay.adapter.OnPayAccountActionListener;
import com.seldelin.shequ.activity.housePay.adapter.PayAccountAdapter;
import com.seldelin.shequ.activity.pay.HeXinPayActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.HeXinPayOrder;
import com.seldelin.shequ.model.LifeCardList;
import com.seldelin.shequ.model.LifePayAccount;
import com.seldelin.shequ.model.LifePayCompany;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Water, electricity or gas accounts of the user ("whereForm": 1 electricity, 2 gas, 6 water). A
 * tap on an account queries its bill and pays it; the last row binds a new account with a company
 * and a pay number.
 */
public class PayListActivity extends BaseActivity implements OnPayAccountActionListener {
    //标题栏
    private CustomToolBar toolBar;
    private RecyclerView recyclerView;
    PayAccountAdapter adapter;
    //缴费类型
    private int type;
    //缴费公司
    private List<LifePayCompany> companies;
    //选中的缴费公司
    private int selectedCompany = 0;

    /**
     * If type is anything other than 1, 2 or 6, the toolbar keeps the title from the layout.
     */
    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        toolBar.setIToolBarClickListener(this);
        if (type == 1) {
            toolBar.setCenterText(getString(R.string.topbar_paylist_electric));
        } else if (type == 2) {
            toolBar.setCenterText(getString(R.string.topbar_paylist_gas));
        } else if (type == 6) {
            toolBar.setCenterText(getString(R.string.topbar_paylist_water));
        }
        adapter = new PayAccountAdapter(this);
        // The adapter gets the type before any accounts are set.
        adapter.setType(type);
        // Set before the adapter is attached, because holders take the listener when created.
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs from onCreate and again after each bind. Each call stores a new dialog in
     * progressDialog, and the response dismisses whatever dialog that field holds when it arrives.
     */
    private void loadAccounts() {
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        ServiceFactory.getActivityService().loadLifeCards(this, type, new ResponseCallback<LifeCardList>() {
            @Override
            public void onResponse(LifeCardList list) {
                progressDialog.dismiss();
                // The company list can be null. onItemClick checks for that before opening company
                // selection, and that check is the only way showPayNumInput is reached.
                companies = list.getCompanyList();
                List<LifePayAccount> accounts = new ArrayList<LifePayAccount>();
                // A null card list leaves only the new-account row. With two accounts the list has
                // three rows, and position 2 is the new-account row.
                if (list.getCardList() != null) {
                    accounts.addAll(list.getCardList());
                }
                // The adapter shows the last entry as the new-account row.
                LifePayAccount newAccount = new LifePayAccount();
                newAccount.setAccountNickName(getString(R.string.tv_paylist_new_account));
                accounts.add(newAccount);
                adapter.setAccounts(accounts);
            }
        }, this);
    }

    /**
     * selectedCompany indexes companies. onActivityResult sets it just before calling this method.
     * The entered number is trimmed; Cancel closes the dialog without binding anything.
     */
    private void showPayNumInput() {
        final EditText input = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.tv_paylist_input_num, companies.get(selectedCompany).getName()))
                .setView(input)
                .setPositiveButton(R.string.tv_paylist_bind, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bindAccount(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create().show();
    }

    /**
     * On success the whole list is reloaded from the server instead of adding one row, so the
     * new-account row stays last.
     */
    private void bindAccount(String payNum) {
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        ServiceFactory.getActivityService().bindLifeCard(this, type, payNum, companies.get(selectedCompany).getId(), new ResponseCallback() {
            @Override
            public void onResponse(Object o) {
                // Dismiss has to come first. loadAccounts stores its own dialog in progressDialog,
                // so dismissing afterwards would close the new dialog and leave this one open.
                progressDialog.dismiss();
                loadAccounts();
            }
        }, this);
    }

    /**
     * The loading dialog shown here stays open through createOrder when something is owed. It is
     * dismissed here only when nothing is owed.
     */
    private void queryBill(final LifePayAccount account) {
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        ServiceFactory.getActivityService().queryPayment(this, type, account.getPayNum(), new ResponseCallback<LifePayAccount>() {
            @Override
            public void onResponse(LifePayAccount bill) {
                // Nothing owed ends here; otherwise an order for the owed amount is paid like a
                // phone top-up.
                if (Float.compare(bill.getMoney(), 0) > 0) {
                    createOrder(account.getPayNum(), bill.getMoney());
                } else {
                    progressDialog.dismiss();
                    PromptUtils.showPrompt(PayListActivity.this, "当前未欠费");
                }
            }
        }, this);
    }

    private void createOrder(String payNum, float money) {
        // The amount is sent as float text, so 35.5f becomes "35.5".
        ServiceFactory.getActivityService().createPayOrder(this, type, money + "", payNum, new ResponseCallback<HeXinPayOrder>() {
            @Override
            public void onResponse(HeXinPayOrder order) {
                progressDialog.dismiss();
                Intent intent = new Intent(PayListActivity.this, HeXinPayActivity.class);
                intent.putExtra("orderToPay", order);
                startActivity(intent);
            }
        }, this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The last index is the new-account row. With three rows, position 2 opens company
        // selection and positions 0 and 1 query a bill.
        if (position == adapter.getAccounts().size() - 1) {
            // Companies come with the account list, so nothing is bound before it has loaded.
            if (companies != null && !companies.isEmpty()) {
                Intent intent = new Intent(this, PaySelectCompanyActivity.class);
                intent.putExtra("lifeCompanyList", (Serializable) companies);
                intent.putExtra("selectedItem", selectedCompany);
                startActivityForResult(intent, 1);
            }
        } else {
            queryBill(adapter.getAccounts().get(position));
        }
    }

    @Override
    public void onEdit(int position) {
        Intent intent = new Intent(this, PayModifyNameActivity.class);
        intent.putExtra("lifeModifyAccount", adapter.getAccounts().get(position));
        startActivityForResult(intent, 2);
    }

    @Override
    public void onDelete(final int position) {
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        ServiceFactory.getActivityService().deleteLifeCard(this, adapter.getAccounts().get(position).getId(), new ResponseCallback() {
            @Override
            public void onResponse(Object o) {
                progressDialog.dismiss();
                adapter.removeAccount(position);
            }
        }, this);
    }

    @Override
    public void onRefresh() {
        Intent intent = new Intent(this, PayHistoryActivity.class);
        // "whereForm" 1001 gives the history screen its life-payment title.
        intent.putExtra("type", type);
        intent.putExtra("whereForm", 1001);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK change nothing, so the earlier selectedCompany is kept.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // If the extra is missing, the first company (index 0) is used.
                selectedCompany = data.getIntExtra("selectedItem", 0);
                showPayNumInput();
            } else if (requestCode == 2) {
                adapter.updateAccount((LifePayAccount) data.getSerializableExtra("lifeModifyAccount"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type is 0 when the extra is absent.
        type = getIntent().getIntExtra("whereForm", 0);
        setContentView(R.layout.activity_pay_list);
        initViews();
        // initViews runs first because the load response writes into the adapter it creates.
        loadAccounts();
    }
}
