/*
 * Keeps one red-record row's three text views so RedRecordAdapter can rebind them without lookups.
 */
package com.seldelin.shequ.account.record2;

import android.widget.TextView;

class RedRecordViewHolder {
    final RedRecordAdapter adapter;
    TextView phone;
    TextView time;
    TextView money;

    RedRecordViewHolder(RedRecordAdapter adapter) {
        this.adapter = adapter;
    }
}
