/*
 * Default cancel handler for ErrorDialog that dismisses the dialog it was constructed with.
 */
package com.seldelin.shequ.common.widght;

import android.view.View;

class ErrorDismissListener implements View.OnClickListener {
    final ErrorDialog dialog;

    ErrorDismissListener(ErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
