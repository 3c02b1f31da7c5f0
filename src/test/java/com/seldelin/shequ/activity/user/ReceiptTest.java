/*
 * Applies for an invoice from the account tab with the demo user logged in, checking each
 * validation prompt on the way, commits it on a second screen and finds it in the invoice records.
 * The second screen's result is handed back by hand, after which the amount field on the first
 * screen must be empty.
 */
package com.seldelin.shequ.activity.user;

import static com.seldelin.shequ.activity.user.CardsTest.accountTab;
import static com.seldelin.shequ.activity.user.CardsTest.prompt;
import static com.seldelin.shequ.activity.user.CardsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.AppTest;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.common.widght.ChinaPayEditView;

import org.junit.Test;

public class ReceiptTest extends AppTest {

    @Test
    public void anInvoiceAppliedForIsCommittedAndListed() {
        TabActivity tabs = accountTab();
        tabs.findViewById(R.id.receipt_application).performClick();
        ReceiptApplicationActivity apply = follow(tabs);
        // the demo user spent 40.00 at a shop and has no invoice yet
        TextView total = apply.findViewById(R.id.tv_total_money);
        // The invoiceable total of 40 is awaited before the form is used.
        waitUntil(() -> total.getText().toString().equals("可开票总额40元"));
        assertEquals("服务费", ((TextView) apply.findViewById(R.id.rd_type)).getText().toString());

        EditText amount = apply.findViewById(R.id.et_amount);
        apply.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入金额", prompt());
        // 55 exceeds the 40 available, and the field must then read 40.
        amount.setText("55");
        assertEquals("40", amount.getText().toString());
        // 30 is within the total, but committing still needs the agreement box checked.
        amount.setText("30");
        apply.findViewById(R.id.btn_commit).performClick();
        assertEquals("请阅读并同意《示例生活服务协议》", prompt());
        ((CheckBox) apply.findViewById(R.id.cb_agree)).setChecked(true);
        apply.findViewById(R.id.btn_commit).performClick();

        Intent next = nextStarted(apply);
        ReceiptCommitActivity commit = open(next);
        // The commit screen carries the 30 chosen on the first screen.
        assertEquals("服务发票可开票金额30元", ((TextView) commit.findViewById(R.id.tv_total_money)).getText().toString());
        commit.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入抬头信息", prompt());
        // Delivery by post is chosen, so address and phone are filled in; 12345 is refused as a
        // phone number.
        commit.findViewById(R.id.rb_post).performClick();
        ((ChinaPayEditView) commit.findViewById(R.id.et_company_name)).setText("张三");
        ((ChinaPayEditView) commit.findViewById(R.id.et_personal_name)).setText("张三");
        ((ChinaPayEditView) commit.findViewById(R.id.et_delivery_address)).setText("阳光花园1栋");
        ((ChinaPayEditView) commit.findViewById(R.id.et_delivery_phone)).setText("12345");
        commit.findViewById(R.id.btn_commit).performClick();
        assertEquals("您输入的手机号不合法", prompt());
        ((ChinaPayEditView) commit.findViewById(R.id.et_delivery_phone)).setText(PHONE);
        commit.findViewById(R.id.btn_commit).performClick();
        waitUntil(commit::isFinishing);
        assertEquals("提交成功", prompt());
        shadowOf(apply).receiveResult(next, shadowOf(commit).getResultCode(), shadowOf(commit).getResultIntent());
        assertEquals("", amount.getText().toString());

        apply.findViewById(R.id.toolbar_right).performClick();
        ReceiptRecordActivity records = follow(apply);
        RecyclerView list = records.findViewById(R.id.record_list).findViewById(R.id.recyclerview);
        // The record list is awaited until exactly one row is laid out; the row text also serves
        // as the failure message.
        waitUntil(() -> list.getChildCount() == 1);
        String row = text(list.getChildAt(0));
        assertTrue(row, row.contains("张三") && row.contains("阳光花园1栋") && row.contains("30元"));
    }
}
