package com.seldelin.shequ.activity.Web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.WebJsBridge;
import com.seldelin.shequ.common.widght.CustomToolBar;

public class WebFilmActivity extends BaseActivity {
    private WebView webView;
    private CustomToolBar toolBar;
    private String url;
    private int whereForm = 0;//1：url 后拼接 sid 和时间戳  11：onResume 时刷新页面
    WebJsBridge jsBridge;
    private String title = "";
    private String pendingTitle;
    ProgressBar progressBar;


    /**
     * 初始化 WebView。
     * JsBridge实现了所要对JS暴露的接口
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        if (title != null && !title.equals("")) {
            toolBar.setCenterText(title);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        jsBridge = new WebJsBridge(WebFilmActivity.this, webView);
        webView.addJavascriptInterface(jsBridge, "android");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);//加载进度
                }
                super.onProgressChanged(view, newProgress);
            }
        });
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
                    WebFilmActivity.this.startActivity(intent);
                } else if (!WebJsBridge.isOwnPage(url)) {
                    WebFilmActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (url.contains("fm/resources/info.html")) {
                    Intent intent = new Intent(WebFilmActivity.this,
                            WebFilmActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "确认订单");
                    intent.putExtra("whereForm", 12);
                    WebFilmActivity.this.startActivityForResult(intent, 12);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        if (url != null && !url.equals("")) {
            if (whereForm == 1) {
                url += ServiceFactory.getUserService().getCurrentUser().getSid();
                url += "&t=" + System.currentTimeMillis();
            }
            webView.loadUrl(url);
        }
    }

    public void setPendingTitle(String t) {
        pendingTitle = t;
    }

    @Override
    public void onLoadMore() {
        if (webView.canGoBack()) {
            webView.goBack();//返回上一页面
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == 100) {
                webView.loadUrl(url);
            } else if (resultCode == 102) {
                finish();
            }
        } else if (requestCode == 12) {
            if (resultCode == 100) {
                setResult(100);
                finish();
            } else if (resultCode == 102) {
                setResult(102);
                finish();
            }
        } else if (requestCode == 13) {
            if (resultCode == 100) {
                setResult(100);
                finish();
            } else if (resultCode == 101) {
                finish();
            } else if (resultCode == 102) {
                setResult(102);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        whereForm = getIntent().getIntExtra("whereForm", 0);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
        VolleyApplication myApplication = (VolleyApplication) getApplication();
        myApplication.addActivity(this);
        setContentView(R.layout.activity_webview);
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onLoadMore();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (whereForm == 11) {
            webView.reload();
        }
    }
}
