/*
 * Callback for taps on a suggestion row or on the list footer.
 */
package com.seldelin.shequ.common.widght.MobileInputView;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int position);

    void onFooterClick(View v);
}
