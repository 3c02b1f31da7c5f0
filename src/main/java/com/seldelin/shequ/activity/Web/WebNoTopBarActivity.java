package com.seldelin.shequ.activity.Web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.WebJsBridge;
import com.seldelin.shequ.model.LocationPoint;

public class WebNoTopBarActivity extends BaseActivity {
    private WebView webView;
    private String url;
    private int whereForm = 0;//1、2：JS 接口名为“android”，其他为“app”
    WebJsBridge jsBridge;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        View topView = findViewById(R.id.top_bar);
        topView.setVisibility(View.GONE);
        whereForm = getIntent().getIntExtra("whereForm", 0);
        if (whereForm == 1) {
            url += ServiceFactory.getUserService().getCurrentUser().getSid();
            url += "&t=" + System.currentTimeMillis();
        } else if (whereForm == 2) {
            LocationPoint myLocation = (LocationPoint) getIntent().getSerializableExtra("myLocation");
            url += "id=" + getIntent().getIntExtra("id", 0);
            url += "&sid=" + ServiceFactory.getUserService().getCurrentUser().getSid();
            if (myLocation == null) {
                myLocation = new LocationPoint(30.663938, 104.071860);
            }
            url += "&lat=" + myLocation.latitude;
            url += "&long=" + myLocation.longitude;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        jsBridge = new WebJsBridge(WebNoTopBarActivity.this, webView);
        if (whereForm == 1 || whereForm == 2) {
            webView.addJavascriptInterface(jsBridge, "android");
        } else {
            webView.addJavascriptInterface(jsBridge, "app");
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 列表页加载完成之后，初始化地理位置数据
                if (url.contains("html5/fm/resources/list.html?sid=")) {
                    jsBridge.initLocation();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.indexOf("tel:") == 0) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri data = Uri.parse(url.replace("/", ""));
                    intent.setData(data);
                    WebNoTopBarActivity.this.startActivity(intent);
                } else if (!WebJsBridge.isOwnPage(url)) {
                    WebNoTopBarActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (url.contains("fm/resources/order.html")) {//跳转到订单详情
                    Intent intent = new Intent(WebNoTopBarActivity.this, WebViewBackableActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "扫码结果");
                    intent.putExtra("whereForm", 2);
                    WebNoTopBarActivity.this.startActivityForResult(intent, 2);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            if (webView.canGoBack()) {
                webView.goBack();//返回上一页面
                return true;
            } else {
                finish();
                return true;
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (whereForm == 2 || url.contains("/ret/resources/order.html")) {
            webView.reload();
        }
    }
}
