/*
 * Shows a full-screen splash image, configures push and starts background loads, then routes to
 * either LauncherActivity or TabActivity. If a session id is stored, the route is taken once the
 * user lookup answers, whether it succeeds or fails; otherwise it is taken when the splash
 * animation ends. Routing depends on the "isFirst" flag and the stored "version" name in the
 * system preferences. Both enterNextActivity and checkVersionUpdated update these, so
 * LauncherActivity opens on the first launch and after each change of the installed version name.
 */
package com.seldelin.shequ.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.myVolley.Response;
import com.android.myVolley.VolleyError;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.model.User;
import com.igexin.sdk.PushManager;

public class SplashActivity extends Activity{

    private ImageView splashImage;

    private Response.ErrorListener errorListener;

    private SharedPreferences prefs;

    final void enterNextActivity(){
        final SharedPreferences spf = VolleyApplication.getSystemPreferences();
        // A missing key counts as the first launch.
        boolean isFirst = spf.getBoolean("isFirst", true);
        if(!isFirst){

            // On later launches LauncherActivity opens only when the installed version name
            // differs from the stored one. checkVersionUpdated stores the new name, so the launch
            // after that goes straight to TabActivity.
            if(checkVersionUpdated()){
                Intent intent = new Intent(SplashActivity.this, LauncherActivity.class);
                startActivity(intent);
                this.finish();
            }else{
                Intent intent = new Intent(SplashActivity.this, TabActivity.class);
                startActivity(intent);
                this.finish();
            }
        }else{
            PackageManager manager;
            PackageInfo info = null;
            manager = this.getPackageManager();
            try {
                info = manager.getPackageInfo(this.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(SplashActivity.this, LauncherActivity.class);
            startActivity(intent);
            this.finish();
            // Records that the first launch happened, along with the current version name, so the
            // next checkVersionUpdated sees no change; these writes run after finish(), which does
            // not stop this method.
            SharedPreferences.Editor editor = spf.edit();
            editor.putBoolean("isFirst", false);
            editor.putString("version", info.versionName);
            editor.commit();
        }
    }

    private void playSplashAnimation(){
        Animation boot = AnimationUtils.loadAnimation(this, R.anim.boot_alpha_animation);
        splashImage.startAnimation(boot);
        boot.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                enterNextActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void checkLogin() {
        final SharedPreferences preferences = VolleyApplication.getSystemPreferences();
        final int userId = preferences.getInt("userId", 0);
        String userSID = preferences.getString("userSID", "");
        // A non-empty session id means a stored login; userId defaults to 0 if absent.
        if (!"".equals(userSID)) {
            ServiceFactory.getUserService().loadUserById(this, userId,
                    new ResponseCallback<User>() {
                        @Override
                        public void onResponse(User user) {
                            // The loaded user is not read here; the response only signals that
                            // routing may go on.
                            enterNextActivity();
                        }
                    }, errorListener);
        } else {
            playSplashAnimation();
        }
    }

    public boolean checkVersionUpdated(){
        SharedPreferences spf = VolleyApplication.getSystemPreferences();
        PackageManager manager;
        PackageInfo info = null;
        manager = this.getPackageManager();
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String newVersination = info.versionName;
        // With no stored entry, the comparison is against "0".
        String oldVersionStr = spf.getString("version", "0");
        // Writing the new name here means each change is reported once: the next call compares
        // equal and returns false.
        if(!newVersination.equals(oldVersionStr)){
            SharedPreferences.Editor editor = spf.edit();
            editor.putString("version", newVersination);
            editor.commit();
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.c.a.b.c(this);
        com.c.a.a_2.a(false);
        splashImage = new ImageView(this);
        splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
        splashImage.setImageResource(R.drawable.boot_bg);
        setContentView(splashImage);
        prefs = VolleyApplication.getSystemPreferences();
        // Push defaults to on when "isPushOpen" was never set.
        if (prefs.getBoolean("isPushOpen", true)) {
            PushManager.getInstance().initialize(this.getApplicationContext());
        } else {
            PushManager.getInstance().stopService(this.getApplicationContext());
        }
        // Used by the user lookup in checkLogin. A SystemError also shows a prompt, but every
        // error still routes on, so a failed lookup does not stop startup.
        errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getErrorType() == VolleyError.ErrorType.SystemError) {
                    PromptUtils.showPrompt(SplashActivity.this, "网络错误");
                }
                enterNextActivity();
            }
        };
        // Both loads are started with no callbacks here, so routing does not wait for them.
        ServiceFactory.getLifeService().loadLifeHome(this, null, null);
        ServiceFactory.getAuthService().loadErrorCodes();
        prefs.edit().putBoolean("openAppIsShowRedPacket", false).apply();
        // checkLogin runs last because the lookup it may start uses errorListener, which must
        // already exist.
        checkLogin();

    }

    @Override
    public void onPause() {
        super.onPause();
        com.c.a.b.a(this);
        com.b.a.a.b(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.c.a.b.b(this);
        com.b.a.a.a(this);
    }
}
