/*
 * Modal error dialog with a message and OK and cancel buttons, animated in like ConfirmDialog by
 * fading while sliding up. The message stored before the first show() is copied into the view in
 * onCreate, and later calls to setMessageText don't reach the view. When no cancel listener is
 * supplied, as with the two-argument constructor, an ErrorDismissListener handles cancel.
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

public class ErrorDialog extends Dialog {
    private ObjectAnimator animator;
    private Button okButton;
    private Button cancelButton;
    private RelativeLayout titleLayout;
    private LinearLayout contentLayout;
    private TextView messageView;

    /**
     * An empty string keeps the layout's default message; null would throw at the equals check in
     * onCreate.
     */
    private String message = "";
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    /**
     * Passes a null cancel listener, so cancel just dismisses the dialog.
     */
    public ErrorDialog(Context context, View.OnClickListener okListener) {
        this(context, okListener, null);
    }

    public ErrorDialog(Context context, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context, R.style.dialog);
        this.okListener = okListener;
        this.cancelListener = cancelListener;
    }

    public void setMessageText(String message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.film_error_dialog);
        cancelButton = (Button)findViewById(R.id.cancel);
        okButton = (Button)findViewById(R.id.ok);
        messageView = (TextView) findViewById(R.id.message);

        if (cancelListener == null) {
            cancelButton.setOnClickListener(new ErrorDismissListener(this));
        } else {
            cancelButton.setOnClickListener(cancelListener);
        }

        titleLayout = (RelativeLayout)findViewById(R.id.title_layout);

        if(!message.equals("")){
            messageView.setText(message);
        }

        // OK gets the caller's listener as is, so dismissing on OK is left to that listener.
        okButton.setOnClickListener(okListener);

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        PropertyValuesHolder alphaProp = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        // Slides the content from 100 px below its current translationY back up, e.g. 100 to 0,
        // together with a 0 to 1 alpha fade, over 400 ms.
        PropertyValuesHolder scaleXProp = PropertyValuesHolder.ofFloat("translationY", contentLayout.getTranslationY() + 100, contentLayout.getTranslationY());
        animator = ObjectAnimator.ofPropertyValuesHolder(contentLayout, alphaProp, scaleXProp).setDuration(400);
    }

    @Override
    public void show() {
        // The first super.show() triggers onCreate, which builds animator, so start() must follow
        // it.
        super.show();
        animator.start();
    }
}
