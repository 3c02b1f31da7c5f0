package com.seldelin.shequ.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.utils.WebJsBridge;
import com.seldelin.shequ.common.widght.CustomToolBar;

public class WebFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout swipeRefresh;
    ProgressBar progressBar;
    CustomToolBar toolbar;
    WebView webView;
    private String url = "http://app.shop.example/html5/bank/resources/index.html";

    private WebJsBridge jsBridge;

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(View convertView) {
        toolbar = (CustomToolBar) convertView.findViewById(R.id.toolbar);
        toolbar.setCenterText("示范商家");
        webView = (WebView) convertView.findViewById(R.id.webview);
        progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        swipeRefresh = (SwipeRefreshLayout) convertView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.app_theme_color, R.color.status_bar_color, R.color.theme_blue_background);
        swipeRefresh.setOnRefreshListener(this);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(false);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        webView.destroyDrawingCache();
        webView.requestFocus();
        jsBridge = new WebJsBridge(getActivity(), webView);
        webView.addJavascriptInterface(jsBridge, "app");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int percent) {
                if (percent == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(percent);
                }
                swipeRefresh.setRefreshing(false);
                super.onProgressChanged(view, percent);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    toolbar.setCenterText(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showLoadError();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    showLoadError();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (request.isForMainFrame()) {
                    showLoadError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Phone links open the dialer and other sites the browser; the app's own pages stay in
                // this WebView
                if (url.indexOf("tel:") == 0) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url.replace("/", "")));
                    startActivity(intent);
                } else if (!WebJsBridge.isOwnPage(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    final void showLoadError() {
        PromptUtils.showPrompt(getActivity(), "网络错误!");
        webView.setVisibility(View.INVISIBLE);
        webView.stopLoading();
        webView.clearView();
    }

    @Override
    public void onRefresh() {
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        webView.clearView();
        webView.reload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View revealView = inflater.inflate(R.layout.activity_cb_web, container, false);
        initView(revealView);
        return revealView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }
}
