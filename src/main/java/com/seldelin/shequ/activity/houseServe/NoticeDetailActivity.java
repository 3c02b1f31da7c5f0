/*
 * Fills the title, time and content views from the notice passed in the intent. In the same step
 * it asks the notification service to mark the notice read for the current user's id. If no notice
 * is passed, the views keep their layout text and no read mark is sent.
 */
package com.seldelin.shequ.activity.houseServe;

import android.os.Bundle;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.NotificationCenter;

/**
 * 房务公告详情: shows the house notice passed in "NotificationCenter" and marks it read.
 */
public class NoticeDetailActivity extends BaseActivity {
    private CustomToolBar toolBar;
    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    private NotificationCenter notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_notice_detail);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        titleView = (TextView) findViewById(R.id.notice_title);
        timeView = (TextView) findViewById(R.id.notice_time);
        contentView = (TextView) findViewById(R.id.notice_content);

        // The notification is only passed when it has content.
        notification = (NotificationCenter) getIntent().getSerializableExtra("NotificationCenter");
        if (notification != null) {
            // The user id is read only when a notice is present. It comes from the current user
            // held by the user service.
            int userid = ServiceFactory.getUserService().getCurrentUser().getUserid();
            ServiceFactory.getNotificationService().markRead(notification, this, userid); // 将状态标记为已读
            titleView.setText(notification.getTitle());
            timeView.setText(CommonUtils.formatChineseDateTime(notification.getCreate_time()));
            contentView.setText(notification.getContent());
        }
    }
}
