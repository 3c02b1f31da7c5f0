/*
 * Feeds a ListView of notification rows from the list given to setNotifications, reusing each
 * row's views through a holder stored in the row's tag. Each row's title and icon come from the
 * notification type or from the current user's house with a matching group id. Its checkbox
 * follows the ListView's multiple-choice state, and its text colors show whether it has been read.
 * setListView has to be called before any row is drawn, because getView reads the ListView's
 * choice mode.
 */
package com.seldelin.shequ.activity.notification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.House;
import com.seldelin.shequ.model.NotificationCenter;
import com.seldelin.shequ.model.User;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {
    private List<NotificationCenter> notifications;
    private Context context;
    private User user;
    private ListView listView;

    public NotificationAdapter(Context context) {
        this.context = context;
        // The current user is captured once here, and getView searches this same object's houses
        // for every row.
        this.user = ServiceFactory.getUserService().getCurrentUser();
    }

    /**
     * Returns null for a null or empty list instead of indexing into it; otherwise the position
     * must be within the list's size.
     */
    public NotificationCenter getNotification(int position) {
        if (notifications != null && !notifications.isEmpty()) {
            return notifications.get(position);
        } else {
            return null;
        }
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setNotifications(List<NotificationCenter> notifications) {
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (notifications != null && !notifications.isEmpty()) {
            return notifications.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return getNotification(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position itself serves as the item id.
        if (notifications != null && !notifications.isEmpty()) {
            return position;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notification_center, null);
            holder = new NotificationViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.message = (TextView) convertView.findViewById(R.id.message);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.houseIcon = (ImageView) convertView.findViewById(R.id.house_icon);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.notification_select);
            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder) convertView.getTag();
        }

        NotificationCenter notification = notifications.get(position);
        // In multiple-choice mode the checkbox is shown and its drawable follows the ListView's
        // checked state for this position. In any other mode it is hidden, so a recycled row never
        // keeps a stale checkbox.
        if (listView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            if (listView.isItemChecked(position)) {
                holder.selectIcon.setBackgroundResource(R.drawable.checkbox_checked);
            } else {
                holder.selectIcon.setBackgroundResource(R.drawable.checkbox_normal);
            }
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        // Types 5 and 6 are system messages; the rest belong to a house group
        if (notification.getType() == 5 ||
               notification.getType() == 6) {
            holder.title.setText("系统消息");
            holder.houseIcon.setImageResource(R.drawable.default_system);
        } else {
            // Title and icon are reset before the house search because the row may be recycled. If
            // no house has this notification's group id, the row keeps the empty title and the
            // default icon.
            holder.title.setText("");
            holder.houseIcon.setImageResource(R.drawable.default_system_notifiaction);
            if (user.getHouses() != null && !user.getHouses().isEmpty()) {
                for (House house : user.getHouses()) {
                    // The first house with a matching group id wins. Its group name plus a fixed
                    // suffix becomes the title, and its picture loads into the icon, with the
                    // default notification drawable shown while loading and on failure.
                    if (notification.getGroupid() == house.getGroupid()) {
                        holder.title.setText(house.getGroupname() + "物管");
                        CommonUtils.getBitmapUtils(context)
                                .configDefaultLoadFailedImage(context.getResources().getDrawable(R.drawable.default_system_notifiaction))
                                .configDefaultLoadingImage(context.getResources().getDrawable(R.drawable.default_system_notifiaction))
                                .display(holder.houseIcon, house.getPicture());
                        break;
                    }
                }
            }
        }
        holder.time.setText(CommonUtils.formatChineseDateTime(notification.getCreate_time()));
        holder.message.setText(notification.getTitle());
        // Both branches set all three colors, so a recycled row cannot carry another row's colors.
        // Read rows use one color throughout, while unread rows show the message in a different
        // color from the title and time.
        if (notification.isRead()) {
            holder.title.setTextColor(context.getResources().getColor(R.color.home_line_color));
            holder.message.setTextColor(context.getResources().getColor(R.color.home_line_color));
            holder.time.setTextColor(context.getResources().getColor(R.color.home_line_color));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.gray_zhang));
            holder.message.setTextColor(context.getResources().getColor(R.color.black_zhang));
            holder.time.setTextColor(context.getResources().getColor(R.color.gray_zhang));
        }

        return convertView;
    }
}
