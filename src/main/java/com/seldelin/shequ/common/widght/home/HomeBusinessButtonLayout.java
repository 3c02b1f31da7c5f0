package com.seldelin.shequ.common.widght.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.widght.home.businessSubView.EightButtonView;
import com.seldelin.shequ.common.widght.home.businessSubView.NewestRedInfoView;
import com.seldelin.shequ.common.widght.home.businessSubView.NumberAnimatorLayout;
import com.seldelin.shequ.model.EightButton;
import com.seldelin.shequ.model.NewestRed;

import java.util.List;

/**
 * 首页商户信息栏目
 *
 * 包含以下子视图
 * {@link NumberAnimatorLayout}
 * {@link NewestRedInfoView}
 * {@link EightButtonView}
 *
 */
public class HomeBusinessButtonLayout extends FrameLayout {
    /**
     * 发工资组件
     */
    private NumberAnimatorLayout sendProfitLayout;
    /**
     * 最新红包组件
     */
    private NewestRedInfoView newestRedInfoView;
    /**
     * Divider that is shown and hidden together with the newest red packet list.
     */
    private ImageView newestLine;
    /**
     * 8个按钮
     */
    private EightButtonView eightButtonView;

    // 红包发放数量
    private int currentSendValue = 0;

    public HomeBusinessButtonLayout(Context context) {
        this(context, null, 0);
    }

    public HomeBusinessButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBusinessButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with attachToRoot true, so the children belong to this view; bindViews must run
        // after this line to find them.
        LayoutInflater.from(context).inflate(R.layout.view_home_v2_business_layout, this, true);
        bindViews();
    }

    private void bindViews() {
        sendProfitLayout = (NumberAnimatorLayout) findViewById(R.id.send_profit_layout);
        newestRedInfoView = (NewestRedInfoView) findViewById(R.id.newest_layout);
        newestLine = (ImageView) findViewById(R.id.newest_line);
        eightButtonView = (EightButtonView) findViewById(R.id.eight_layout);
    }

    public void setEightButtonView(List<EightButton> result) {
        eightButtonView.setData(result);
    }

    /**
     * 设置最新的红包列表
     * @param response
     */
    public void setNewestData(List<NewestRed> response){
        // Null and empty lists both hide the list and its divider.
        if (response == null || response.isEmpty()){
            newestRedInfoView.hide();
            newestLine.setVisibility(GONE);
        } else {
            newestRedInfoView.setDatas(response);
            newestLine.setVisibility(VISIBLE);
        }

    }

    /**
     * 设置发放的红包的数量数据
     * @param value 发放红包的数量
     */
    public void setSendData(String value) {
        // A null or non-integer value throws NumberFormatException here and hides the counter.
        int sendValue;
        try {
            sendValue = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            sendProfitLayout.setVisibility(GONE);
            currentSendValue = -1;
            return;
        }
        // -1 hides the counter and is kept as currentSendValue, so the next count shows it again.
        // Since currentSendValue starts at 0, a first value of 0 counts as unchanged and is never
        // set.
        if (sendValue == -1){
            sendProfitLayout.setVisibility(GONE);
            currentSendValue = sendValue;
        } else if (currentSendValue != sendValue) {
            // 数值变化了之后才会设置数字
            currentSendValue = sendValue;
            sendProfitLayout.setVisibility(VISIBLE);
            sendProfitLayout.setText(currentSendValue);
        }
    }
}
