/*
 * Lists the current user's stored notifications. A manage mode, switched by onRefresh, makes the
 * rows checkable and shows the delete, mark-read and select-all buttons. Outside manage mode,
 * tapping a row opens a detail screen chosen by the notification's type. Checked state lives only
 * in the ListView's checked-position array, read entry by entry. The list reloads on every resume,
 * after all system notifications are cancelled, and whenever a message reaches the static handler,
 * which is non-null only between onCreate and onDestroy.
 */
package com.seldelin.shequ.activity.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.housePay.PayHouseCostActivity;
import com.seldelin.shequ.activity.houseServe.NoticeDetailActivity;
import com.seldelin.shequ.activity.notification.adapter.NotificationAdapter;
import com.seldelin.shequ.api.NotificationApi;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.NotificationCenter;
import com.seldelin.shequ.model.User;

import java.util.List;

/**
 * 消息中心列表，支持全选、批量删除和标记已读
 */
public class NotificationCenterActivity extends BaseActivity {

    ListView listView;
    private NotificationApi notificationService;
    private CustomToolBar toolBar;
    private Button selectAllButton;
    private Button deleteButton;
    private Button readButton;
    NotificationAdapter adapter;
    private NotificationManager notificationManager;
    private LinearLayout actionLayout;
    private TextView emptyView;

    /**
     * Static so other code can post a message to trigger a reload. It is null after onDestroy, so
     * senders must check it first.
     */
    public static Handler handler;

    /**
     * The checked-position array keeps entries for rows that were unchecked, with the value false,
     * so this counts the true values rather than using size. Example: check rows 0 and 1, then
     * uncheck 1; size is 2 but the count is 1.
     */
    private int countCheckedItems() {
        int checked = 0;
        for (int i = 0; i < listView.getCheckedItemPositions().size(); i++) {
            if (listView.getCheckedItemPositions().valueAt(i)) {
                checked++;
            }
        }
        return checked;
    }

    final void loadNotifications() {
        User user = ServiceFactory.getUserService().getCurrentUser();
        // A user who is not online is queried with userid 0.
        int userid = user.isOnline() ? user.getUserid() : 0;
        List<NotificationCenter> list = notificationService.getNotifications(
                NotificationCenterActivity.this, userid);
        adapter.setNotifications(list);
        // A null list and an empty list both show the empty text.
        if (list == null || list.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Leaving manage mode clears the choices first, so old checks do not reappear the next
        // time it is entered.
        if (listView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
            listView.clearChoices();
            listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
            toolBar.setRightText("管理");
            actionLayout.setVisibility(View.GONE);
        } else {
            actionLayout.setVisibility(View.VISIBLE);
            toolBar.setRightText("取消");
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        // Redraws the rows so they show or drop their check state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Used for delete and mark-read. Here getUserid is taken whether or not the user is
        // online, unlike in loadNotifications.
        User user = ServiceFactory.getUserService().getCurrentUser();

        switch (v.getId()) {
            case R.id.notification_delete:
                // The prompt shows only when at least one row is checked; the loop below runs
                // either way.
                if (countCheckedItems() > 0) {
                    PromptUtils.showPrompt(this, "删除成功");
                }
                for (int i = 0; i < listView.getCheckedItemPositions().size(); i++) {
                    // 取消选中的位置也留在记录中，只处理仍被选中的
                    if (!listView.getCheckedItemPositions().valueAt(i)) {
                        continue;
                    }
                    // keyAt gives a list position, which the adapter maps to a notification. No
                    // reload happens inside the loop, so every position still refers to the list
                    // as it was displayed.
                    notificationService.deleteNotification(
                            adapter.getNotification(listView
                                    .getCheckedItemPositions().keyAt(i)),
                            NotificationCenterActivity.this, user.getUserid());
                }
                // After the reload, the old positions point at different rows, so the choices are
                // cleared.
                loadNotifications();
                listView.clearChoices();
                adapter.notifyDataSetChanged();
                break;
            case R.id.notification_read:
                if (countCheckedItems() > 0) {
                    PromptUtils.showPrompt(this, "设置成功");
                }
                for (int i = 0; i < listView.getCheckedItemPositions().size(); i++) {
                    if (!listView.getCheckedItemPositions().valueAt(i)) {
                        continue;
                    }
                    Log.d("Notification",
                            "item id===" + listView.getCheckedItemPositions().keyAt(i));
                    notificationService
                            .markRead(
                                    adapter.getNotification(listView
                                            .getCheckedItemPositions().keyAt(i)),
                                    NotificationCenterActivity.this, user.getUserid());

                }
                // Mark-read does not reload the list; it only clears the checks and redraws.
                listView.clearChoices();
                adapter.notifyDataSetChanged();
                break;
            case R.id.select_all:
                // Acts as a toggle: if every row is checked, all are unchecked; otherwise all are
                // checked. Example: with 3 of 5 checked, all 5 become checked, and a second tap
                // unchecks all 5.
                if (countCheckedItems() == adapter.getCount()) {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        listView.setItemChecked(i, false);
                    }
                } else {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        listView.setItemChecked(i, true);
                    }
                }
                adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center);

        notificationService = ServiceFactory.getNotificationService();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        toolBar = (CustomToolBar) this.findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        toolBar.setRightText("管理");
        listView = (ListView) findViewById(R.id.notification_list_view);
        emptyView = (TextView) findViewById(R.id.list_empty_tv);
        actionLayout = (LinearLayout) findViewById(R.id.action_layout);
        deleteButton = (Button) findViewById(R.id.notification_delete);
        readButton = (Button) findViewById(R.id.notification_read);
        selectAllButton = (Button) findViewById(R.id.select_all);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        readButton.setOnClickListener(this);

        adapter = new NotificationAdapter(this);
        adapter.setListView(listView);
        // Manage mode and the buttons below work only after this adapter is attached.
        listView.setAdapter(adapter);
        // The list starts without check boxes; the delete, read and select-all actions depend on
        // onRefresh switching it to multiple choice.
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // While managing, a tap only checks the row.
                if (listView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
                    return;
                }
                // Each type opens the screen that its system notification opens.
                NotificationCenter notification = adapter.getNotification(position);
                Intent intent = new Intent();
                // Types 5 and 6 share one detail screen. Any other type returns without starting
                // anything.
                switch (notification.getType()) {
                    case 2:
                        intent.setClass(NotificationCenterActivity.this, NoticeDetailActivity.class);
                        break;
                    case 3:
                        intent.setClass(NotificationCenterActivity.this, PayHouseCostActivity.class);
                        break;
                    case 4:
                        intent.setClass(NotificationCenterActivity.this, PayErrorDetailActivity.class);
                        break;
                    case 5:
                    case 6:
                        intent.setClass(NotificationCenterActivity.this, NotificationDetailActivity.class);
                        break;
                    default:
                        return;
                }
                // The detail screens read the notification back under this same key.
                intent.putExtra("NotificationCenter", notification);
                startActivity(intent);
            }

        });

        // 收到消息时刷新列表
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The message content is ignored; any message triggers a reload.
                loadNotifications();
            }

        };

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so messages are no longer delivered to a destroyed activity.
        handler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, removing all of the app's system notifications because the list
        // now shows them.
        notificationManager.cancelAll();
        loadNotifications();

    }
}
