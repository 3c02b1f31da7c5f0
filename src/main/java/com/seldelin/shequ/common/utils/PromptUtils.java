/*
 * Shows user feedback: a loading dialog that the caller must show, and a short text prompt as a
 * Toast with a custom layout. Both live in static fields, so the most recent dialog and one Toast
 * instance are shared across the whole app.
 */
package com.seldelin.shequ.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.widght.LoadingDialog;

public class PromptUtils {
    private static Dialog loadingDialog;
    private static Toast toast;

    public static Dialog createLoadingDialog(Context context, String msg) {

        // A new dialog is built on every call and replaces the stored one; it is returned without
        // being shown.
        loadingDialog = new LoadingDialog(context, R.style.loading_dialog);
        return loadingDialog;
    }

    public static void showPrompt(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.prompt_dialog, null);
        // Only the dialog_view container from the inflated layout becomes the toast's view.
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);

        TextView tipText = (TextView) v.findViewById(R.id.tipTextView);
        tipText.setText(msg);
        // The Toast is created once with the first caller's context and then reused; each call
        // swaps in a freshly inflated view with the new text.
        if (toast == null) {
            toast = new Toast(context);
            toast.setDuration(android.widget.Toast.LENGTH_SHORT);
            toast.setView(layout);
        } else {
            toast.setView(layout);
        }
        toast.show();
    }
}
