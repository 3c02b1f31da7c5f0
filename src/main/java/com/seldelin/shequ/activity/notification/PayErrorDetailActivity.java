/*
 * Shows a failed-payment notification. It marks the notification as read, then loads the pay error
 * by the notification's push content id and shows the total, the card balance and a list of pay
 * types. A button opens ChargeActivity. On every start it cancels system notification 4 and sets
 * the stored payErrorNum counter to 0.
 */
package com.seldelin.shequ.activity.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.housePay.ChargeActivity;
import com.seldelin.shequ.activity.notification.adapter.PayTypeAdapter;
import com.seldelin.shequ.api.NotificationApi;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.NotificationCenter;
import com.seldelin.shequ.model.PayError;

/**
 * 消息类型为交易失败的通知
 */
public class PayErrorDetailActivity extends BaseActivity {

    private ListView payListView;
    TextView balanceView;
    TextView totalView;
    private Button payButton;
    CustomToolBar toolBar;

    PayTypeAdapter adapter;

    private NotificationCenter notification;
    private NotificationApi notificationService;
    private NotificationManager notificationManager;

    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        payListView = (ListView) findViewById(R.id.pay_lv);
        adapter = new PayTypeAdapter(this);
        // Attached empty; the pay error's answer fills it.
        payListView.setAdapter(adapter);
        totalView = (TextView) findViewById(R.id.total_tv);
        balanceView = (TextView) findViewById(R.id.my_balance);
        payButton = (Button) findViewById(R.id.go_pay);
        payButton.setOnClickListener(this);
    }

    /**
     * Shows a loading dialog that is cancelled only when the response arrives. The response is
     * cast to PayError, and this activity is passed as the final argument of the call.
     */
    public void loadPayErrorDetail() {
        progressDialog = PromptUtils.createLoadingDialog(this, "请稍等");
        progressDialog.show();
        notificationService.loadPayErrorDetail(this,
                notification.getPushContentId(),
                new ResponseCallback<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        progressDialog.cancel();
                        PayError payError = (PayError) response;
                        // Both amounts are formatted with formatDecimal and end with the yuan
                        // sign.
                        totalView.setText(getString(R.string.lbl_total_tv) + "："
                                + CommonUtils.formatDecimal(payError.getTotal()) + "元");
                        balanceView.setText("卡内余额：" + CommonUtils.formatDecimal(payError.getBalance()) + "元");
                        // The pay types from the response become the adapter's content.
                        adapter.setPayTypes(payError.getList());
                    }
                }, this);
    }

    @Override
    public void onClick(View view) {
        // Only the pay button is handled; other clicks are ignored.
        switch (view.getId()) {
            case R.id.go_pay:
                startActivity(new Intent(this, ChargeActivity.class));
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_error_detail);
        notificationService = ServiceFactory.getNotificationService();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = (NotificationCenter) getIntent()
                .getSerializableExtra("NotificationCenter");
        // Marking as read happens only when a notification was passed in the intent.
        if (notification != null) {
            int userid = ServiceFactory.getUserService().getCurrentUser().getUserid();
            ServiceFactory.getNotificationService()
                    .markRead(notification, this, userid);
        }

        // Runs after notification and notificationService are assigned, because loadPayErrorDetail uses
        // both.
        initViews();
        loadPayErrorDetail();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, including when returning from ChargeActivity.
        notificationManager.cancel(4);
        SharedPreferences sp = VolleyApplication.getSystemPreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("payErrorNum", 0);
        // commit writes synchronously, so the counter is already stored as 0 when this method
        // returns.
        editor.commit();
    }
}
