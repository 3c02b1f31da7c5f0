/*
 * Holds the text view of one StringAdapter row, stored on that row as its tag.
 */
package com.seldelin.shequ.activity.housePay.adapter;

import android.widget.TextView;

class StringItemHolder {
    final StringAdapter adapter;
    TextView textView;
    StringItemHolder(StringAdapter adapter) {
        this.adapter = adapter;
    }
}
