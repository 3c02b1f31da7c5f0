/*
 * Landing screen for recommendations: two buttons open RecommendActivity or GetHexinCardActivity,
 * and the toolbar action opens a rules page in WebViewBackableActivity. A text block shows the
 * user's reward amount with a link to RecommendRecordActivity. Each onResume closes any old
 * loading dialog, shows a new one and fetches RecommendMoney; the callback stores it and calls
 * showMoneyText, which rebuilds the text and closes the dialog. showMoneyText therefore expects
 * recommendMoney and progressDialog to be set before it runs.
 */
package com.seldelin.shequ.activity.user;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.Web.WebViewBackableActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.RecommendMoney;

public class RecommendSubHomeActivity extends BaseActivity {
    private CustomToolBar toolBar;
    private Button recommendButton;
    private Button getCardButton;
    private TextView recordLink;

    /**
     * Set only by the getRecommendMoney callback in onResume.
     */
    RecommendMoney recommendMoney;

    private void initViews() {
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        recommendButton = (Button) findViewById(R.id.btn_recommend);
        getCardButton = (Button) findViewById(R.id.btn_get_card);
        recordLink = (TextView)findViewById(R.id.tv_recom_record);

        toolBar.setIToolBarClickListener(this);
        recommendButton.setOnClickListener(this);
        getCardButton.setOnClickListener(this);
    }

    /**
     * setText starts from fresh text each time, so the appends below do not pile up when onResume
     * runs again.
     */
    final void showMoneyText() {
        String money = String.valueOf(recommendMoney.getMoney());
        String moneyText = getString(R.string.tv_recom_money, money);

        ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.important_color));
        SpannableStringBuilder style = new SpannableStringBuilder(moneyText);
        TextAppearanceSpan moneySpan = new TextAppearanceSpan(null, Typeface.NORMAL, CommonUtils.sp2px(this, 17), colorStateList, null);
        int start = moneyText.indexOf(String.valueOf(money));
        // The highlight starts at the amount's digits and ends just after the first '元', hence the
        // +1 for an exclusive end; if the formatted text contains "50元", the span covers exactly
        // those three characters.
        style.setSpan(moneySpan, start, moneyText.indexOf("元") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        recordLink.setText(style);

        SpannableString spannableString = new SpannableString("红包记录和推荐记录");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RecommendSubHomeActivity.this, RecommendRecordActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setTextSize(CommonUtils.sp2px(RecommendSubHomeActivity.this, 15));
                ds.setColor(getResources().getColor(R.color.important_color));
                ds.setUnderlineText(true);
            }
        };
        // The clickable span covers the whole link string, which updateDrawState draws at 15sp,
        // underlined, in the important color.
        spannableString.setSpan(clickableSpan, 0, "红包记录和推荐记录".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A zero highlight color stops the tapped link from being shaded.
        recordLink.setHighlightColor(0);
        recordLink.append("\n查看");
        recordLink.append(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        recordLink.setMovementMethod(LinkMovementMethod.getInstance());

        // Closes the dialog opened in onResume once the text is in place.
        progressDialog.dismiss();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        Intent intent = new Intent(this, WebViewBackableActivity.class);
        intent.putExtra("title", "规则说明");
        intent.putExtra("url", "http://app.example/html5/agreement/agreement_13.html");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons only choose the target class; the intent is started after the switch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_recommend:
                intent.setClass(this, RecommendActivity.class);
                break;
            case R.id.btn_get_card:
                intent.setClass(this, GetHexinCardActivity.class);
                break;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_sub_home);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismissing first keeps a dialog from an earlier resume from being left on screen when
        // the field is overwritten.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();

        ServiceFactory.getOrderService().getRecommendMoney(this, new ResponseCallback<RecommendMoney>() {
            @Override
            public void onResponse(RecommendMoney recommendMoney) {
                RecommendSubHomeActivity.this.recommendMoney = recommendMoney;
                showMoneyText();
            }
        },this);
    }
}
