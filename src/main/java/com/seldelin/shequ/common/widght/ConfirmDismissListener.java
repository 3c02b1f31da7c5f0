/*
 * Default cancel-button handler for ConfirmDialog that dismisses the dialog it was built with.
 */
package com.seldelin.shequ.common.widght;

import android.view.View;

class ConfirmDismissListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmDismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
