/*
 * Common base for the app's screens. It routes back navigation to the tab screen, dismisses the
 * shared progressDialog on request errors and on destruction, and hands errors to
 * HttpErrorHandler. Because it implements Response.ErrorListener, a screen can pass itself as the
 * error listener, as TabActivity does, so failures land in onErrorResponse. Subclasses add work
 * after each resume through onResumeExtra.
 */
package com.seldelin.shequ.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.android.myVolley.Response;
import com.android.myVolley.VolleyError;
import com.seldelin.shequ.common.utils.http.HttpErrorHandler;
import com.seldelin.shequ.common.utils.http.RequestManager;
import com.seldelin.shequ.common.widght.RefreshLoadCallback;

import java.util.List;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        Response.ErrorListener, RefreshLoadCallback {
    public final int retryLimit = 20;

    public Dialog progressDialog;

    // Returns to the running TabActivity, or starts it if it is not the task's base
    private void backToTab() {
        ActivityManager manager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) yields just the foreground task, and finishAfterTransition is used on
        // API 21 and up so an exit transition can play.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo info : tasks) {
            if (info.baseActivity.getClassName().equals(
                    "com.seldelin.shequ.activity.TabActivity")) {
                if (Build.VERSION.SDK_INT >= 21) {
                    android.support.v4.app.ActivityCompat.finishAfterTransition(this);
                } else {
                    this.finish();
                }
                return;
            }
        }
        Intent intent = new Intent(this, TabActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Empty hook run at the end of onResume, after the base resume calls, for subclass work.
     */
    protected void onResumeExtra() {
    }

    @Override
    public void onBackPressed() {
        backToTab();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        backToTab();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.c.a.b.b(this);
        com.b.a.a.a(this);
        onResumeExtra();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.c.a.b.a(this);
        com.b.a.a.b(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checking isShowing avoids dismissing a dialog that was never shown or is already closed.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null)
            progressDialog.dismiss();
        HttpErrorHandler.handle(error, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passes this activity to RequestManager.cancelAll on every stop.
        RequestManager.getInstance().cancelAll(this);
    }

    /**
     * Works like onErrorResponse, but the error is routed to the given TextView instead of this
     * activity.
     */
    public void handleError(VolleyError error, TextView textView) {
        if (progressDialog != null)
            progressDialog.dismiss();
        HttpErrorHandler.handle(error, textView);
    }
}
