/*
 * Application object that holds the single app-wide instance and a list of open activities. It
 * offers static helpers used across screens: shared preferences, a raw resource stream, and login
 * and card checks that open the login screen or show dialogs. onCreate sets up the request
 * manager, the map SDK and the instance. The static helpers that use instance need onCreate to
 * have run first.
 */
package com.seldelin.shequ;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.b.a.a;
import com.baidu.mapapi.SDKInitializer;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.housePay.ChargeActivity;
import com.seldelin.shequ.activity.user.BindCardActivity;
import com.seldelin.shequ.activity.user.LoginActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.http.RequestManager;
import com.seldelin.shequ.model.User;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class VolleyApplication extends Application{

	/**
	 * Set in onCreate. Until then, getSystemPreferences, getShowPreferences and openClientStream
	 * throw NullPointerException, and getInstance and getAppContext return null.
	 */
	private static VolleyApplication instance;
	/**
	 * Kept static so the positive-button listener can dismiss the dialog it belongs to. Each call
	 * to the show method replaces the previous dialog.
	 */
	static AlertDialog bindCardDialog;
	static AlertDialog rechargeDialog;
	/**
	 * Filled by addActivity and emptied only by finishAllActivities, since the list is private. It
	 * is created at the end of onCreate.
	 */
	private List<Activity> activities;
	private Handler handler;
	
	public void addActivity(Activity activity) {
		activities.add(activity);
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public Handler getHandler() {
		return handler;
	}
	
	/**
	 * 完全退出
	 */
	public void finishAllActivities() {
		// Finishes each registered activity, then clears the list so finished activities are not
		// held or finished a second time.
		for(Activity activity : activities)
			activity.finish();
		activities.clear();
	}

	public static SharedPreferences getSystemPreferences(){
		return instance.getSharedPreferences("systemPreferences", MODE_PRIVATE);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		RequestManager.getInstance().init(this);
		instance = this;
		// Asks for a minimum heap of 6 MB (6*1024*1024 bytes) through raiseHeapSize.
		raiseHeapSize(6*1024*1024);
		SDKInitializer.initialize(this);
		a.a=true;
		a.a(this);
		activities = new ArrayList<Activity>();
	}
	
	/**
	 * Looks up dalvik.system.VMRuntime by reflection and calls setMinimumHeapSize on the runtime
	 * object. Where the class or method is absent, the caught reflection exceptions are only
	 * printed and startup goes on.
	 */
	public static void raiseHeapSize(long heapSize) {
		try {
			Class<?> classType = Class.forName("dalvik.system.VMRuntime");

			Method getruntime = classType.getMethod("getRuntime");
			Object obj = getruntime.invoke(null);
			if (obj == null) {
				Log.e("VolleyApplication", "obj is null");
			} else {
				Log.d("VolleyApplication", obj.getClass().getName());
				Method setMinimumHeapSize = obj.getClass().getMethod("setMinimumHeapSize",
						long.class);
				setMinimumHeapSize.invoke(obj, heapSize);

			}

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	public static void showBindCardDialog(final Context context){
		bindCardDialog= new AlertDialog.Builder(context).setTitle("提示").setMessage("绑定云途卡才能享受此项服务\n立即绑定?")
				.setPositiveButton("绑定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						bindCardDialog.dismiss();
						Intent itt = new Intent(context, BindCardActivity.class);
						context.startActivity(itt);
					}
				}).setNegativeButton("取消", null).create();
		// Outside touches do not dismiss the dialog. The negative button has no listener and only
		// closes it.
		bindCardDialog.setCanceledOnTouchOutside(false);
		bindCardDialog.show();
	}
	
	public static void showRechargeDialog(final Context context,final String cardNumber){
		rechargeDialog= new AlertDialog.Builder(context).setTitle("提示").setMessage("您的卡余额不足\n请充值或选择其他支付卡")
				.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						rechargeDialog.dismiss();
						Intent intent=new Intent(context,ChargeActivity.class);
						// The card number reaches the recharge screen under the key
						// inputCardNumber.
						intent.putExtra("inputCardNumber",cardNumber);
						context.startActivity(intent);
					}
				}).setNegativeButton("换卡", null).create();
		rechargeDialog.setCanceledOnTouchOutside(false);
		rechargeDialog.show();
	}

	/**
	 * Returns true if the user is logged in and, when containCard is set, has a card;
	 * otherwise opens the login screen or the bind-card dialog.
	 */
	public static boolean checkLoggedInWithCards(boolean containCard,Context context){
		boolean b=true;
		User user= ServiceFactory.getUserService().getCurrentUser();
		// A logged-out user is sent to LoginActivity, and false is returned without checking
		// cards.
		if(!user.isOnline()){
			Intent intent=new Intent();
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
			b=false;
		}else if(containCard&&(user.getCards()==null||user.getCards().isEmpty())){
			showBindCardDialog(context);
			b= false;
		}
		return b;
	}

	public static SharedPreferences getShowPreferences() {
		return instance.getSharedPreferences("show", MODE_PRIVATE);
	}
	
	public static VolleyApplication getInstance() {
		return instance;
	}
	
	/**
	 * Opens the raw client resource on each call; the caller owns the stream and must close it.
	 */
	public static InputStream openClientStream() {
		return instance.getResources().openRawResource(R.raw.client);
	}
	  /**
	   * 返回全局上下文
	   */
	  public static Context getAppContext() {
	    return instance;
	  }
}
