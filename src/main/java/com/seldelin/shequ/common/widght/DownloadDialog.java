/*
 * Non-cancelable dialog that uses xUtils HttpUtils to download a file from a URL into the app's
 * download directory, showing progress in megabytes and percent, then passes the saved file to
 * CommonUtils.installApk. show() both displays the dialog and starts the download. Showing the
 * dialog runs onCreate first, so the progress views exist before any loading callback uses them.
 * Success and failure each dismiss the dialog and post a message to TabActivity.handler. cancel
 * stops the transfer and deletes the partial file.
 */
package com.seldelin.shequ.common.widght;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.TabActivity;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 下载弹出框
 */
public class DownloadDialog extends AlertDialog {

    private ContentLoadingProgressBar progressBar;
    private TextView percentText;
    private TextView downloadedText;
    private HttpHandler downloadHandler;
    private HttpUtils httpUtils;
    private String url;
    String savePath;
    Context context;

    public DownloadDialog(Context context,String url) {
        super(context, 0);
        this.url=url;
        this.context=context;
        // Neither a touch outside nor the back key dismisses the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    /**
     * 下载文件到下载目录
     * @param url 下载地址
     */
    private void download(String url) {
        if(httpUtils==null){
            httpUtils = new HttpUtils();
        }

        // The file name is everything after the last slash; for example, a URL ending in
        // /files/app.apk is saved as app.apk.
        String apkName = url.substring(url.lastIndexOf("/")+1, url.length());
        savePath = CommonUtils.getDownloadPath() + "/" + apkName;

        File file = new File(savePath);
        // A leftover file with the same name is deleted, so each download starts from an empty
        // target.
        if(file.exists())
            file.delete();

        // The two booleans are xUtils' autoResume, which is off, and autoRename, which is on.
        downloadHandler = httpUtils.download(url, savePath,
                false, true, new RequestCallBack<File>() {

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // The dialog is dismissed before the installer is launched for the saved
                        // path.
                        dismiss();
                        CommonUtils.installApk(context, savePath);
                        // Success posts message 1000 to TabActivity, and failure posts 1001.
                        TabActivity.handler.sendEmptyMessage(1000);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        updateProgress(current,total);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismiss();
                        e.printStackTrace();
                        PromptUtils.showPrompt(context, "下载失败!请稍后再试");
                        TabActivity.handler.sendEmptyMessage(1001);
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    public void updateProgress(long current,long total) {
        // Bytes are converted to megabytes; for example, 5,242,880 bytes displays as 5.0.
        float downloaded = (float)current/1024/1024;
        float allCount = (float)total/1024/1024;
        downloadedText.setText("已完成 : " + String.format("%.1f", downloaded) + "M/" + String.format("%.1f", allCount) + "M");
        // Example: 2,621,440 of 10,485,760 bytes gives (100/10485760)×2621440 = 25 percent.
        int progress = (int) ((100.0f / total) * current);
        percentText.setText(progress+"%");
        progressBar.setProgress(progress);
    }

    @Override
    public void cancel() {
        super.cancel();
        // The transfer is stopped before the partial file at savePath is deleted.
        downloadHandler.cancel();
        File file = new File(savePath);
        if(file.exists())
            file.delete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);

        downloadedText = (TextView) findViewById(R.id.already_download);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar);
        percentText= (TextView) findViewById(R.id.already_download_2);

        this.setCanceledOnTouchOutside(false);
        // The bar runs from 0 to 100 to match the percent computed in updateProgress.
        progressBar.setMax(100);
    }

    @Override
    public void show() {
        super.show();
        download(url);
    }
}
