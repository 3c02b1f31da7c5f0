/*
 * Dialog built from camera_dialog with three buttons: photo and camera clicks go straight to the
 * listeners given to the constructor, and cancel dismisses the dialog. The dialog does not dismiss
 * itself on photo or camera clicks, so those listeners must close it if needed.
 */
package com.seldelin.shequ.common.widght;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.seldelin.chinabank.R;

public class ImagePickerDialog extends Dialog{

    private String title="";
    private String message="";
    private Button photoButton;
    private Button cameraButton;
    private Button cancelButton;
    private View.OnClickListener photoListener;
    private View.OnClickListener cameraListener;

    public ImagePickerDialog(Context context, View.OnClickListener photoListener, View.OnClickListener cameraListener) {
        super(context, R.style.dialog);
        this.photoListener=photoListener;
        this.cameraListener=cameraListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_dialog);

        photoButton = (Button) findViewById(R.id.photo);
        cameraButton = (Button) findViewById(R.id.camera);
        cancelButton = (Button) findViewById(R.id.cancel);

        // The listeners are attached here in onCreate, so they are the ones passed to the
        // constructor.
        photoButton.setOnClickListener(photoListener);

        cameraButton.setOnClickListener(cameraListener);

        // Cancel only dismisses; neither of the other listeners is invoked.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
