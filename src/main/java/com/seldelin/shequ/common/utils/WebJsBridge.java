package com.seldelin.shequ.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cn.sharesdk.onekeyshare.OnekeyShare;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.Web.WebFilmActivity;
import com.seldelin.shequ.activity.Web.WebNoTopBarActivity;
import com.seldelin.shequ.activity.Web.WebViewActivity;
import com.seldelin.shequ.activity.film.FilmPayActivity;
import com.seldelin.shequ.activity.life.StoreInfoActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.http.JsonUtils;
import com.seldelin.shequ.common.widght.PasswordDialog;
import com.seldelin.shequ.model.CBParamForWebView;
import com.seldelin.shequ.model.FilmPayFromWebView;
import com.seldelin.shequ.model.Returnee;
import com.seldelin.shequ.model.ShareContent;
import com.seldelin.shequ.model.Store;

import java.math.BigDecimal;

/**
 * web与原生交互的类
 */
public class WebJsBridge implements OnGetGeoCoderResultListener {
    Context context;
    WebView webView;
    AlertDialog successDialog;
    PasswordDialog passwordDialog;

    private LocationReceiver locationListener;
    GeoCoder geoCoder;
    LocationClient locationClient;

    public WebJsBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * The bridge serves the app's own pages, all on hosts under example. A link to any other host
     * opens in the browser, where the bridge can't be called.
     */
    public static boolean isOwnPage(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.endsWith(".example");
    }

    final void showSuccessDialog() {
        if (successDialog == null) {
            successDialog = new AlertDialog.Builder(context).setTitle("成功").setMessage("订单支付成功,我们会尽快联系您").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    successDialog.dismiss();
                    ((Activity) context).setResult(Activity.RESULT_OK);
                    ((Activity) context).finish();
                }
            }).create();
            successDialog.setCanceledOnTouchOutside(false);
        }
        successDialog.show();
    }

    /**
     * 显示输入交易密码图层
     */
    private void showPasswordDialog(final Returnee returnee) {
        String msg = context.getString(R.string.tv_password_dialog_title, returnee.getCardnumber().substring(returnee.getCardnumber().length() - 4));
        passwordDialog = new PasswordDialog(context, msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = passwordDialog.getPassword();
                // 点击完成，开始支付
                payOrderWithPassword(returnee, password);
                passwordDialog.dismiss();
            }
        });
        passwordDialog.show();
    }

    final void payOrderWithPassword(Returnee returnee, String payPassword) {
        ((BaseActivity) context).progressDialog = PromptUtils.createLoadingDialog(context, "");
        ((BaseActivity) context).progressDialog.show();
        ServiceFactory.getLifeService().payWithPassword(context, returnee.getOrderid(), returnee.getCardnumber(), payPassword, new ResponseCallback() {
            @Override
            public void onResponse(Object result) {
                int userId = ServiceFactory.getUserService().getCurrentUser().getUserid();
                ServiceFactory.getUserService().loadUserById(context, userId, new ResponseCallback() {
                    @Override
                    public void onResponse(Object result) {
                        ((BaseActivity) context).progressDialog.dismiss();
                        showSuccessDialog();
                    }
                }, ((BaseActivity) context));
            }
        }, ((BaseActivity) context));
    }

    private void showMessage(String message) {
        VolleyApplication.showRechargeDialog(context, message);
    }

    /**
     * 通知web页面定位结果.
     *
     * @param success
     */
    final void notifyLocation(final boolean success, final String longitude, final String latitude, final String address) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                String function;
                if (success) {
                    // 转义地址中的反斜杠和单引号，避免破坏脚本
                    function = "javascript:callBackLocation('" + longitude + "', '" + latitude + "', '" + address.replace("\\", "\\\\").replace("'", "\\'") + "')";
                } else {
                    function = "javascript:callBackLocation()";
                }
                Log.d("", "------->> function = " + function);
                webView.loadUrl(function);
            }
        });
    }

    @JavascriptInterface
    public void addView(String url) {
        String json = JsonUtils.parseUrl(url);
        Intent intent = new Intent(context, WebNoTopBarActivity.class);
        intent.putExtra("url", json);
        ((WebNoTopBarActivity) context).startActivityForResult(intent, 2);
    }

    @JavascriptInterface
    public void goBack() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    ((BaseActivity) context).finish();
                }
            }
        });
    }

    /**
     * 初始化定位功能
     */
    @JavascriptInterface
    public void initLocation() {
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        // 初始化Geocoder
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // 注册定位服务的接口：
        locationListener = new LocationReceiver(this);
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener);
        if (!locationClient.isStarted()) {
            LocationClientOption option = new LocationClientOption();
            // 设置是否打开gps
            option.setOpenGps(true);
            // 设置坐标系
            option.setCoorType("bd09ll");
            // 设置定位时间间隔
            option.setScanSpan(5000);
            // 需要地址信息
            option.setIsNeedAddress(true);
            Log.d("locate", option.getAddrType());
            // 高精度
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 将option对象传给客户端对象
            locationClient.setLocOption(option);
            // 启动定位
            locationClient.start();
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // 处理反地理编码结果
        if (result == null || result.getPoiList() == null || result.getPoiList().isEmpty() || result.getPoiList().get(0) == null || ((PoiInfo) result.getPoiList().get(0)).name == null || ((PoiInfo) result.getPoiList().get(0)).name.equals("")) {
            notifyLocation(false, "", "", "");
        } else {
            notifyLocation(true, ((PoiInfo) result.getPoiList().get(0)).location.longitude + "", ((PoiInfo) result.getPoiList().get(0)).location.latitude + "", ((PoiInfo) result.getPoiList().get(0)).name);
        }
    }

    //跳转到电影
    @JavascriptInterface
    public void onLineFilm(String url) {
        Intent intent = new Intent(context, WebFilmActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "在线订座");
        intent.putExtra("whereForm", 11);
        ((WebFilmActivity) context).startActivityForResult(intent, 11);
    }

    @JavascriptInterface
    public void openView(String url) {
        CBParamForWebView cbParamForWebView = JsonUtils.parseObject(url, CBParamForWebView.class);
        if (cbParamForWebView != null) {
            String thisUrl = cbParamForWebView.getUrl();
            if (!TextUtils.isEmpty(thisUrl)) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("whereForm", 100);
                intent.putExtra("url", thisUrl);
                intent.putExtra("goback", cbParamForWebView.getOpt().isGoback());
                intent.putExtra("title", cbParamForWebView.getOpt().getTitle());
                context.startActivity(intent);
            }
        }
    }

    @JavascriptInterface
    public void payOrder(String value) {
        final Returnee returnee = JsonUtils.parseObject(value, Returnee.class);
        int compareto = new BigDecimal(returnee.getBalance()).compareTo(new BigDecimal(returnee.getMoney()));
        Log.d("", "---->> " + value);
        if (compareto >= 0) {
            showPasswordDialog(returnee);
        } else {
            showMessage(returnee.getCardnumber());
        }
    }

    @JavascriptInterface
    public void setOrderNum(String title) {
        ((WebFilmActivity) context).setPendingTitle(title);
    }


    /**
     * 分享接口
     *
     * @param url
     */
    @JavascriptInterface
    public void share(String url) {
        ShareContent shareContent = JsonUtils.parseObject(url, ShareContent.class);
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareContent.getTitle());
        oks.setTitleUrl(shareContent.getUrl());
        oks.setText(shareContent.getContent());
        oks.setImageUrl(shareContent.getImgUrl());
        oks.setUrl(shareContent.getUrl());
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(shareContent.getUrl());
        oks.show(context);
    }

    @JavascriptInterface
    public void toFilmPay(String url) {
        FilmPayFromWebView filmPayFromWebView = JsonUtils.parseObject(url, FilmPayFromWebView.class);
        Intent intent = new Intent(context, FilmPayActivity.class);
        intent.putExtra("filmFromWeb", filmPayFromWebView);
        ((WebFilmActivity) context).startActivityForResult(intent, 13);
    }

    /**
     * 去非万达影院详情
     *
     * @param merchant_id
     */
    @JavascriptInterface
    public void toNotWanDaFilm(String merchant_id) {
        Intent intent = new Intent(context, StoreInfoActivity.class);
        Store store = new Store();
        store.setMerchant_id(Integer.valueOf(merchant_id));
        intent.putExtra("store", store);
        context.startActivity(intent);
    }
}
