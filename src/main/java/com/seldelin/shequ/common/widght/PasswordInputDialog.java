/*
 * Dialog hosting a GridPasswordView whose listener method b forwards its string to the
 * PasswordInputListener when one is set. The title is stored first and applied to the title view
 * only in onCreate. Cancel calls the grid's a() and then dismisses.
 */
package com.seldelin.shequ.common.widght;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.c;

public class PasswordInputDialog extends Dialog {

    private String title = "";

    private TextView titleView;
    private TextView cancelButton;
    GridPasswordView passwordView;
    PasswordInputListener callback;

    public PasswordInputDialog(Context context, String title, PasswordInputListener callback) {
        super(context, R.style.dialog);
        this.callback = callback;
        // This calls the String overload below, which only stores the text and leaves the Dialog
        // window title unchanged.
        setTitle(title);
    }

    public void setTitle(String title) {
        // The title must not be null by the time onCreate runs, because it is compared with equals
        // there.
        this.title = title;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secure_custom_dialog);

        cancelButton = (TextView) findViewById(R.id.cancel);
        titleView = (TextView) findViewById(R.id.title);
        passwordView = (GridPasswordView) findViewById(R.id.password);

        // The callback may be null; in that case the completed string is simply dropped.
        passwordView.setOnPasswordChangedListener(new c() {
            @Override
            public void a(String str) {

            }

            @Override
            public void b(String str) {
                //输入完成
                if (callback != null)
                    callback.onPasswordComplete(str);
            }
        });


        // 设置提示框的标题
        if (!title.equals("")) {
            // An empty title leaves whatever text the layout gives the view.
            titleView.setText(title);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The grid's a() is called before the dialog is dismissed.
                passwordView.a();
                dismiss();
            }
        });
    }
}
