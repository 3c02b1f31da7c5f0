package com.seldelin.shequ.activity.Web;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.utils.WebJsBridge;
import com.seldelin.shequ.common.widght.CustomToolBar;

public class WebViewActivity extends BaseActivity {
    CustomToolBar toolBar;
    ProgressBar progressBar;
    private WebView webView;
    private String url;
    private int whereForm = 0;//1：url 后拼接 sid 和时间戳  100：JS 接口名为“app”
    private WebJsBridge jsBridge;
    String title = "";
    private boolean goBackEnabled = true;

    /**
     * 初始化 WebView。
     * JsBridge实现了所要对JS暴露的接口
     */
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        if (title != null && !title.equals("")) {
            toolBar.setCenterText(title);
        }
        if (whereForm == 100 && !goBackEnabled) {
            toolBar.setLeftIcon(false, null);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(false);
        //  支持Javascript,设置false后html的javascript无法运行
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  // 关闭缓存
        jsBridge = new WebJsBridge(WebViewActivity.this, webView);
        if (whereForm == 100) {
            webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
            //5.0以上允许加载混合内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(0);
            }
            webView.addJavascriptInterface(jsBridge, "app");
        } else {
            webView.addJavascriptInterface(jsBridge, "android");
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showNetworkError();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    showNetworkError();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (request.isForMainFrame()) {
                    showNetworkError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书校验失败时不继续加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.indexOf("tel:") == 0) {
                    Uri uri = Uri.parse(url.replace("/", ""));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    WebViewActivity.this.startActivity(intent);
                } else if (!WebJsBridge.isOwnPage(url)) {
                    WebViewActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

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

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(WebViewActivity.this.title)) {//没传title或title为空
                    toolBar.setCenterText(title);
                }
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

    final void showNetworkError() {
        PromptUtils.showPrompt(WebViewActivity.this, "网络错误");
        webView.setVisibility(View.INVISIBLE);
        webView.stopLoading();  //停止加载
        webView.clearView();   //清除旧内容
    }

    @Override
    public void onLoadMore() {
        if (webView.canGoBack()) {
            webView.goBack();//返回上一页面
        } else {
            super.onLoadMore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        whereForm = getIntent().getIntExtra("whereForm", 0);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        if (whereForm == 100) {
            goBackEnabled = getIntent().getBooleanExtra("goback", true);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initWebView();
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
