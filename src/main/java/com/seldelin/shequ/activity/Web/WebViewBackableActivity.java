/*
 * Opens a page in a WebView whose toolbar's left label reads as a close action. It gives
 * WebJsBridge to scripts as "android" and turns off the cache. onCreate keeps the "url" and
 * "title" extras as locals and calls initWebView first, because toolBar is assigned there; only
 * then does it set the title and load the page. "tel:" links go to the dialer and all other links
 * load in place.
 */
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
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.WebJsBridge;
import com.seldelin.shequ.common.widght.CustomToolBar;

public class WebViewBackableActivity extends BaseActivity {
	private WebView webView;
	private CustomToolBar toolBar;

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		toolBar = (CustomToolBar) findViewById(R.id.top_bar);
		toolBar.setIToolBarClickListener(this);
		toolBar.setLeftText("关闭");
		WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  // 关闭缓存
		webView.addJavascriptInterface(new WebJsBridge(WebViewBackableActivity.this, webView), "android");
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(url.indexOf("tel:") == 0){
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri data = Uri.parse(url.replace("/", ""));
					intent.setData(data);
					WebViewBackableActivity.this.startActivity(intent);
				}else{
					view.loadUrl(url);
				}
				return true;
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initWebView();
		// This must come after initWebView, because toolBar is null before it.
		if(title != null && !title.equals("")){
			toolBar.setCenterText(title);
		}
		if(url != null && !url.equals("")){
            // For the one title tested here, the current user's telephone is appended with no
            // separator, so the url must end with the parameter it fills.
            if (title != null && title.equals("火锅上门")) {
                url += ServiceFactory.getUserService().getCurrentUser().getTelephone();
            }
			webView.loadUrl(url);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first and reaches super only on the first page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
