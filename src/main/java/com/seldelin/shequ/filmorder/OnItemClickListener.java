/*
 * Callback for a tap on a list row, giving the clicked view and its position.
 */
package com.seldelin.shequ.filmorder;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
