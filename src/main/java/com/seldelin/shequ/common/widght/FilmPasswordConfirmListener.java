/*
 * Cancel-button handler for FilmPasswordDialog that calls a() on the dialog's package-private
 * password grid and then dismisses the dialog.
 */
package com.seldelin.shequ.common.widght;

import android.view.View;

class FilmPasswordConfirmListener implements View.OnClickListener {
    final FilmPasswordDialog dialog;

    FilmPasswordConfirmListener(FilmPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.passwordView.a();
        dialog.dismiss();
    }
}
