/*
 * Reads and changes screen brightness in two separate ways: through the system settings reached
 * via a ContentResolver (current brightness value and automatic or manual mode), and through the
 * brightness override on a single activity's window. The settings reads catch lookup failures and
 * fall back to 0 or false, so callers cannot tell a missing setting from a real zero or manual
 * mode.
 */
package com.seldelin.shequ.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Description: 调节屏幕亮度
 **/
public class BrightnessUtils {
    //获取屏幕的亮度
    public static int getScreenBrightness(Activity activity){
        // Stays 0 when the setting cannot be read, because the exception is only printed.
        int nowBrightnessValue=0;
        ContentResolver resolver = activity.getContentResolver();
        try {
            nowBrightnessValue = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    /**
     * Changes only this activity's window attributes, not the system brightness setting, so
     * leaving the activity drops the override.
     */
    public static void setFullBrightness(Activity activity,int value){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window brightness is a float from 0 to 1, and 1 means full brightness.
        lp.screenBrightness = 1; //设置当前screenBrightness屏幕亮度为最大值
        activity.getWindow().setAttributes(lp); // 改变完成立即生效
    }

    public static boolean isAutoBrightness(ContentResolver resolver) {
        // Returns false both for manual mode and when the mode setting is missing.
        boolean automicBrightness = false;
        try {
            automicBrightness = Settings.System.getInt(resolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    public static void disableAutoBrightness(Activity activity) {
        // Writes the global system setting, so the change applies outside this app too.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);  // 关闭自动调节亮度
    }

    public static void enableAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);  // 打开自动调节亮度
    }
}
