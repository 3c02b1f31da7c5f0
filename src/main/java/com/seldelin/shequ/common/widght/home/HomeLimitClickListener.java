/*
 * Callbacks for taps on a limited-offer item or on the list's more button.
 */
package com.seldelin.shequ.common.widght.home;

import android.view.View;

/**
 * 首页限时优惠列表的点击回调
 */

public interface HomeLimitClickListener {

    void onItemClick(View view, int position);

    void onMoreClick();
}
