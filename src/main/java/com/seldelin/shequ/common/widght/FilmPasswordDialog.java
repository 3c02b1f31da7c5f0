/*
 * Dialog that collects a password through a GridPasswordView under a title. The constructor or
 * setter stores the title, and onCreate applies it. getPassword reads straight from the grid, so
 * it only works once the dialog has been shown and onCreate has run. Cancel goes to a
 * FilmPasswordConfirmListener, which calls a() on the grid and dismisses.
 */
package com.seldelin.shequ.common.widght;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.jungly.gridpasswordview.GridPasswordView;

public class FilmPasswordDialog extends Dialog {
    private Button okButton;
    private Button cancelButton;
    private TextView titleView;
    GridPasswordView passwordView;

    private String title = "";
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    public FilmPasswordDialog(Context context, String title, View.OnClickListener okListener) {
        super(context, R.style.dialog);
        this.okListener = okListener;
        setTitleText(title);
    }

    public String getPassword() {
        // passwordView is assigned in onCreate and is null before the first show().
        return passwordView.getPassWord();
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.film_password_custom_dialog);
        cancelButton = (Button)findViewById(R.id.cancel);
        okButton = (Button)findViewById(R.id.ok);
        titleView = (TextView)findViewById(R.id.title);
        passwordView = (GridPasswordView) findViewById(R.id.password);
        if (cancelListener == null) {
            cancelButton.setOnClickListener(new FilmPasswordConfirmListener(this));
        } else {
            cancelButton.setOnClickListener(cancelListener);
        }

        // An empty title keeps the layout's default; a null title passed to the constructor would
        // throw here.
        if(!title.equals("")){
            titleView.setText(title);
        }

        // A null okListener skips the call, leaving OK without a handler.
        if (okListener != null) {
            okButton.setOnClickListener(okListener);
        }

    }
}
