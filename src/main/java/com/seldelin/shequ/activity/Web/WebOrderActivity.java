package com.seldelin.shequ.activity.Web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.common.utils.WebJsBridge;
import com.seldelin.shequ.common.widght.CustomToolBar;

/**
 * Order page opened from a web page for a result, titled with "title". Closing it from the toolbar
 * returns RESULT_OK, which closes the opening page too; back goes through the web history first.
 */
public class WebOrderActivity extends BaseActivity {
    private WebView webView;
    private CustomToolBar toolBar;

    @SuppressLint("SetJavaScriptEnabled")
    private void onNoteClick() {
        webView = (WebView) findViewById(R.id.webview);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebJsBridge(WebOrderActivity.this, webView), "android");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.indexOf("tel:") == 0) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri data = Uri.parse(url.replace("/", ""));
                    intent.setData(data);
                    WebOrderActivity.this.startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    public void onLoadMore() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        onNoteClick();
        if (title != null && !title.equals("")) {
            toolBar.setCenterText(title);
        }
        if (url != null && !url.equals("")) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
