/*
 * Modal confirm dialog with a title, a message and OK and cancel buttons, whose content fades in
 * while sliding up each time it is shown. The setters only store text, which onCreate copies into
 * the views, so they must run before the first show(). onCreate wires the buttons and builds the
 * entrance animator that show() then starts. When no cancel listener is given, a
 * ConfirmDismissListener handles cancel.
 */
package com.seldelin.shequ.common.widght;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelin.chinabank.R;

public class ConfirmDialog extends Dialog {
    private ObjectAnimator animator;
    private Button okButton;
    private Button cancelButton;
    private TextView titleView;
    private TextView messageView;
    private RelativeLayout titleLayout;
    private LinearLayout contentLayout;

    /**
     * An empty string keeps the layout's own text, because onCreate skips setText for it; a null
     * value would throw at the equals check in onCreate.
     */
    private String message = "";
    private String title = "";
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    public ConfirmDialog(Context context, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context, R.style.dialog);
        this.okListener = okListener;
        this.cancelListener = cancelListener;
    }

    public void setMessageText(String message) {
        this.message = message;
    }
    public void setTitleText(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.film_custom_dialog);
        cancelButton = (Button)findViewById(R.id.cancel);
        okButton = (Button)findViewById(R.id.ok);
        titleView = (TextView)findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        // With no cancel listener, cancel simply dismisses the dialog.
        if (cancelListener == null) {
            cancelButton.setOnClickListener(new ConfirmDismissListener(this));
        } else {
            cancelButton.setOnClickListener(cancelListener);
        }

        titleLayout = (RelativeLayout)findViewById(R.id.title_layout);

        if(!title.equals("")){
            titleView.setText(title);
        }

        if(!message.equals("")){
            messageView.setText(message);
        }

        // okListener is installed as given; OK does not dismiss the dialog unless the caller's
        // listener does so.
        okButton.setOnClickListener(okListener);

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        PropertyValuesHolder alphaProp = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        // Despite its name, scaleXProp animates translationY from 100 px below the current offset
        // back to it, e.g. 100 to 0 when the offset is 0, during the same 400 ms as the 0 to 1
        // alpha fade.
        PropertyValuesHolder scaleXProp = PropertyValuesHolder.ofFloat("translationY", contentLayout.getTranslationY() + 100, contentLayout.getTranslationY());
        animator = ObjectAnimator.ofPropertyValuesHolder(contentLayout, alphaProp, scaleXProp).setDuration(400);
    }

    @Override
    public void show() {
        // The first super.show() runs onCreate, which creates animator, so start() has to come
        // after it; every later show replays the entrance.
        super.show();
        animator.start();
    }
}
