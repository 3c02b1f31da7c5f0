/*
 * Shows one notification taken from the intent and marks it as read when the screen opens. If the
 * notification is type 6 and was unread when it arrived, each resume shows the red image and plays
 * a frame animation with sounds through FrameSoundPlayer. The player is released on pause.
 */
package com.seldelin.shequ.activity.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.LifeDefaults;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.FrameSoundPlayer;
import com.seldelin.shequ.model.NotificationCenter;

/**
 * 系统消息
 */
public class NotificationDetailActivity extends BaseActivity {
    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    private NotificationCenter notification;

    private CustomToolBar toolBar;
    private FrameSoundPlayer animationHelper;
    private ImageView redAnimView;
    /**
     * Defaults to true, so no animation plays unless onCreate finds a notification that is unread.
     */
    private boolean read = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_notice_detail);
        titleView = (TextView) findViewById(R.id.notice_title);
        timeView = (TextView) findViewById(R.id.notice_time);
        contentView = (TextView) findViewById(R.id.notice_content);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        toolBar.setCenterText("系统消息");

        redAnimView = (ImageView) findViewById(R.id.red_anim);

        notification = (NotificationCenter) getIntent()
                .getSerializableExtra("NotificationCenter");

        if (notification != null) {
            // Taken before the markRead call, so the screen keeps the unread state the
            // notification had when it arrived.
            read = notification.isRead();
            int userid = ServiceFactory.getUserService().getCurrentUser().getUserid();
            ServiceFactory.getNotificationService()
                    .markRead(notification, this, userid); // 将状态标记为已读
            titleView.setText(notification.getTitle());
            timeView.setText(CommonUtils.formatChineseDateTime(notification.getCreate_time()));
            contentView.setText(notification.getMessage());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player exists only once an animation has started in onResume.
        if (animationHelper != null) {
            animationHelper.release();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // read is not updated after onCreate, so an unread type-6 notification replays the
        // animation on every return to this screen.
        if (notification.getType() == 6 && !read) {
            redAnimView.setVisibility(View.VISIBLE);
            animationHelper = FrameSoundPlayer.getInstance(this, redAnimView);
            animationHelper.init(redAnimView);
            animationHelper.addSounds(LifeDefaults.getGoldIcons(), 50);
            animationHelper.play();
        }

    }
}
