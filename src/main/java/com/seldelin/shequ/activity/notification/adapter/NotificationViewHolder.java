/*
 * Holds one notification row's text and icon views so getView can reuse them through the row's
 * tag.
 */
package com.seldelin.shequ.activity.notification.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NotificationViewHolder {
    TextView title;
    TextView message;
    TextView time;
    ImageView houseIcon;
    ImageView selectIcon;
}
