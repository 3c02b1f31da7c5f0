/*
 * Runs a shake-for-a-red-packet screen. Accelerometer readings or a tap on the hand image trigger
 * a draw request, and the server's SwingResult fills the counters and a result panel. onResume
 * registers the sensor, fetches the current result and starts an 8-second timer whose task posts
 * to AnimationHandler to replay the hand animation; onPause undoes all of this and hides the
 * panel. Two shared flags, shakeLocked and activityOpen, together with the result panel's
 * visibility, decide whether a shake is acted on. onErrorResponse maps server error codes to
 * dedicated panels, and handleShake also calls it directly when no activity is open.
 */
package com.seldelin.shequ.activity.competeLuck;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.myVolley.VolleyError;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.Web.WebViewBackableActivity;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.SwingResult;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 摇红包
 */
public class SwingRedPacketActivity extends BaseActivity implements SensorEventListener {

    private TextView todayMoneyText;//今日收获
    private TextView totalMoneyText;//累计收获
    private TextView numberText;//摇一摇次数

    private ImageView handImage;//手
    private CustomToolBar topBar;//toobar
    private TextView remindText;//红包活动规则和说明
    /**
     * Overlay panel showing the outcome of a shake; while it is visible the sensor path ignores
     * shakes, and the close button or onPause hides it.
     */
    RelativeLayout resultLayout;
    private TextView closeButton;
    private TextView stateText;
    private ImageView resultImage;
    private TextView resultText;

    /**
     * Built lazily by startHandAnimation and reused on every later call.
     */
    private ObjectAnimator handAnimator;

    /**
     * Created in initViews on the UI thread, so messages sent from the timer thread are handled
     * there.
     */
    AnimationHandler animationHandler;
    /**
     * Both are recreated in startPolling, because a cancelled TimerTask or Timer cannot be
     * scheduled again.
     */
    private TimerTask pollTask;
    private Timer pollTimer;

    private SensorManager sensorManager;
    private Vibrator vibrator;

    /**
     * Acceleration magnitudes of the previous and latest reading; onCreate seeds both with
     * standard gravity so a phone at rest gives a near-zero first delta.
     */
    private float previousAcceleration;
    private float currentAcceleration;
    /**
     * Decaying sum of magnitude changes; a shake is detected when it exceeds 12.
     */
    private float shakeLevel;

    /**
     * Starts true so shakes are ignored until the initial fetch answers; handleShake sets it, and
     * a response, an error or the close button clears it.
     */
    boolean shakeLocked = true; //防止晃动重进
    boolean activityOpen = false;//活动是否开启--- 是否有活动  0-否 1-是 可点击

    /**
     * Latest SwingResult from either the initial fetch or a draw; null until the first non-null
     * response, and handleShake does nothing while it is null.
     */
    SwingResult result;
    /**
     * Replaced by a new player for each shake; each one releases itself when its sound completes.
     */
    private MediaPlayer player;

    /**
     * Must run after setContentView, since the views are looked up in the inflated layout; every
     * click listener points at this activity's onClick.
     */
    private void initViews() {
        todayMoneyText = (TextView) findViewById(R.id.today_money);
        totalMoneyText = (TextView) findViewById(R.id.total_money);
        numberText = (TextView) findViewById(R.id.number);
        topBar = (CustomToolBar) findViewById(R.id.top_bar);
        remindText = (TextView) findViewById(R.id.remind_text);
        handImage = (ImageView) findViewById(R.id.hand_bg);
        resultLayout = (RelativeLayout) findViewById(R.id.swing_result_layout);
        closeButton = (TextView) findViewById(R.id.close_btn);
        stateText = (TextView) findViewById(R.id.swing_result_state);
        resultImage = (ImageView) findViewById(R.id.swing_result_pic);
        resultText = (TextView) findViewById(R.id.swing_result_text);
        animationHandler = new AnimationHandler(this);

        resultLayout.setOnClickListener(this);
        topBar.setIToolBarClickListener(this);
        remindText.setOnClickListener(this);
        handImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Rotates the hand from 0 to 50 to -20 and back to 0 degrees over three seconds; called from
     * onResume and, through AnimationHandler, on each timer tick.
     */
    final void startHandAnimation() {
        if (handAnimator == null) {
            handAnimator = ObjectAnimator.ofFloat(handImage, "rotation", 0f, 50f, -20f, 0f);
            handAnimator.setDuration(3000L);
            handAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        }
        handAnimator.start();
    }

    /**
     * Shows a fresh loading dialog, dismissing any dialog left from a previous resume, then asks
     * the service for the current result.
     */
    private void loadInitialResult() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        ServiceFactory.getFavoriteService().fetchSwingResult(this, new ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                result = (SwingResult) response;
                if (result != null) {
                    // Only status 1 counts as an open activity; any other value sends shakes to
                    // the error panel and makes the close button finish the screen.
                    activityOpen = result.getStatus() == 1;
                    showResult();
                }
                // Dismissal and unlocking happen even for a null response, so a null answer still
                // unlocks shaking.
                progressDialog.dismiss();
                shakeLocked = false;
            }
        }, this);
    }

    /**
     * Refreshes the count, total and today's text and the result panel's contents from result,
     * which callers ensure is non-null; the panel's visibility is left to the caller.
     */
    final void showResult() {
        numberText.setVisibility(View.VISIBLE);
        if (activityOpen) {
            numberText.setTextColor(getResources().getColor(R.color.red_packet_money_text_color));
            numberText.setBackgroundColor(getResources().getColor(R.color.red_packet_num_bg));
            String numberStr = String.format(getResources().getString(R.string.tv_swing_times), result.getNum());
            SpannableStringBuilder numberBuilder = new SpannableStringBuilder(numberStr);
            // The formatted count text must contain 摇 before 次; the red span covers only what lies
            // between them, for example the 5 in a text like 摇5次.
            numberBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_packet_money_color)), numberStr.indexOf("摇") + 1, numberStr.indexOf("次"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            numberText.setText(numberBuilder);
        } else {
            numberText.setTextColor(getResources().getColor(R.color.red_packet_money_text_color_not));
            numberText.setBackgroundColor(getResources().getColor(R.color.red_packet_num_not_bg));
            numberText.setText(getResources().getString(R.string.tv_swing_times_not));
        }
        // If getTotalMoney() yields 12.5, moneyStr is "12.5元" and the span from 0 to 4 colours
        // just the number.
        String moneyStr = "" + result.getTotalMoney() + "元";
        SpannableStringBuilder moneyBuilder = new SpannableStringBuilder(moneyStr);
        moneyBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_packet_money_color)), 0, moneyStr.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalMoneyText.setText(moneyBuilder);
        // Type 0 shows the no-money panel, 1 shows getMoney() as cash and 2 shows getNames() with
        // an image; any other type leaves today's text and the panel contents unchanged.
        if (result.getType() == 0) {
            todayMoneyText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.not_number), null, null, null);
            todayMoneyText.setText("");
            stateText.setText(getResources().getString(R.string.swing_not_result_state));
            resultImage.setImageResource(R.drawable.swing_result_no_money);
            resultText.setText("");
            resultText.setTextColor(getResources().getColor(R.color.red_packet_money_text_color));
            resultText.setTextSize(16);
        } else if (result.getType() == 1) {
            todayMoneyText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            String todayMoney = String.format(getResources().getString(R.string.tv_swing_money), result.getMoney());
            SpannableStringBuilder builder = new SpannableStringBuilder(todayMoney);
            // The span runs from just after 奖 to before the last character, so the final character
            // stays uncoloured.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_packet_money_color)), todayMoney.indexOf("奖") + 1, todayMoney.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            todayMoneyText.setText(builder);
            stateText.setText(getResources().getString(R.string.swing_wining_result_text));
            resultImage.setImageResource(R.drawable.swing_result_wining);
            resultText.setText(result.getMoney() + "元");
            resultText.setTextColor(getResources().getColor(R.color.red_packet_money_color));
            resultText.setTextSize(24);
        } else if (result.getType() == 2) {
            todayMoneyText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            String todayDiscount = String.format(getResources().getString(R.string.tv_swing_discount), result.getNames());
            SpannableStringBuilder builder = new SpannableStringBuilder(todayDiscount);
            // Unlike the cash case, the span reaches the end of the text and is inclusive at its
            // end.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_packet_money_color)), todayDiscount.indexOf("奖") + 1, todayDiscount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            todayMoneyText.setText(builder);
            stateText.setText(getResources().getString(R.string.swing_wining_result_text));
            // The prize image is loaded from result.getImage(), falling back to a default picture
            // if loading fails.
            CommonUtils.getBitmapUtils(this).configDefaultLoadFailedImage(getResources().getDrawable(R.drawable.swing_result_defult_pic)).display(resultImage, result.getImage());
            resultText.setText(result.getNames());
            resultText.setTextColor(getResources().getColor(R.color.red_packet_money_color));
            resultText.setTextSize(16);
        }
    }

    /**
     * Listens at the UI rate; paired with unregisterSensor in onPause so readings stop while the
     * screen is not in the foreground.
     */
    private void registerSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    private void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            // Nulling the manager makes a second call a no-op.
            sensorManager = null;
        }
        if (vibrator != null) {
            // Stops any vibration still running from handleShake.
            vibrator.cancel();
        }
    }

    /**
     * Shared by the sensor path and the tap path. Vibrates for 500 ms and locks further shakes,
     * then raises the 400015 error panel when no activity is open, draws when draws remain, or
     * else shows the no-draws panel. The last branch leaves shakeLocked set until the close button
     * clears it.
     */
    private void handleShake() {
        if (result == null) {
            return;
        }
        vibrator.vibrate(500);
        shakeLocked = true;
        if (!activityOpen) {
            // Reuses onErrorResponse so a closed activity shows the same panel as server code
            // 400015.
            onErrorResponse(new VolleyError(400015));
        } else if (result.getNum() > 0) {
            drawSwingResult();
        } else {
            resultLayout.setVisibility(View.VISIBLE);
            resultImage.setImageResource(R.drawable.swing_result_no_num);
            stateText.setText(getResources().getString(R.string.swing_not_num_state));
            resultText.setText(getResources().getString(R.string.swing_not_num_text));
            resultText.setTextColor(getResources().getColor(R.color.red_packet_money_text_color));
            resultText.setTextSize(16);
        }
    }

    /**
     * Cancels any previous task and timer before scheduling new ones, so repeated resumes never
     * leave two timers running; the first run is immediate, then one follows every 8000 ms.
     */
    private void startPolling() {
        if (pollTask != null) {
            pollTask.cancel();
        }
        pollTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's background thread, so it only posts a message; the animation
                // itself starts on the handler's thread.
                animationHandler.sendEmptyMessage(0);
            }
        };
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        pollTimer = new Timer();
        pollTimer.schedule(pollTask, 0l, 8000l);
    }

    /**
     * Opens the winning-records web page in WebViewBackableActivity, adding the stored userSID to
     * the page address.
     */
    @Override
    public void onRefresh() {
        Intent intent = new Intent();
        intent.setClass(this, WebViewBackableActivity.class);
        intent.putExtra("url", "http://app.service.example/html5/vc/resources/verifications.html?sid=" + VolleyApplication.getSystemPreferences().getString("userSID", ""));
        intent.putExtra("title", "中奖记录");
        intent.putExtra("whereForm", 1);
        startActivity(intent);
    }

    /**
     * Requests a draw. The response replaces result and unlocks shaking, and a non-null result
     * makes the panel visible with the contents showResult fills in.
     */
    public void drawSwingResult() {
        progressDialog = PromptUtils.createLoadingDialog(this, "");
        progressDialog.show();
        ServiceFactory.getFavoriteService().drawSwingResult(this, new ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                progressDialog.dismiss();
                result = (SwingResult) response;
                shakeLocked = false;
                if (result != null) {
                    resultLayout.setVisibility(View.VISIBLE);
                    showResult();
                }
            }
        }, this);
    }

    @Override
    public void onClick(View v) {
        // Taps run the base class's own click handling first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.close_btn:
                resultLayout.setVisibility(View.GONE);
                // When no activity is open, closing the panel also leaves the screen.
                if (!activityOpen) {
                    finish();
                }
                shakeLocked = false;
                break;
            case R.id.hand_bg:
                // Unlike the sensor path, a tap checks neither shakeLocked nor the panel's
                // visibility; it only requires that a result has arrived.
                if (result != null) {
                    player = MediaPlayer.create(this, R.raw.shake_sound);
                    player.start();
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Frees the native player once the sound ends.
                            mp.release();
                        }
                    });
                    handleShake();
                }
                break;
            case R.id.remind_text:
                Intent intent1 = new Intent(this, WebViewBackableActivity.class);
                intent1.putExtra("title", "规则说明");
                intent1.putExtra("url", "http://app.service.example/html5/agreement/bank/agreement_14.html");
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shakeLevel = 0.0f;
        currentAcceleration = SensorManager.GRAVITY_EARTH;
        previousAcceleration = SensorManager.GRAVITY_EARTH;
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        setContentView(R.layout.activity_swing_red_packet);
        initViews();
    }

    /**
     * Clears the shake lock first, then maps known codes to panels: 400015 and 400319 share one
     * panel and 400320 has another, while any other code falls back to the base handling. Both
     * mapped branches also close a loading dialog left open by the failed request.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        shakeLocked = false;
        if (error.getCode() == 400015 || error.getCode() == 400319) {
            resultImage.setImageResource(R.drawable.swing_result_no_time);
            stateText.setText(getResources().getString(R.string.swing_not_time_state));
            resultText.setText(getResources().getString(R.string.swing_not_time_text));
            resultText.setTextColor(getResources().getColor(R.color.red_packet_money_text_color));
            resultText.setTextSize(16);
            resultLayout.setVisibility(View.VISIBLE);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else if (error.getCode() == 400320) {
            resultImage.setImageResource(R.drawable.swing_result_no_redbag);
            stateText.setText(getResources().getString(R.string.swing_not_money_state));
            resultText.setText(getResources().getString(R.string.swing_not_money_text));
            resultText.setTextColor(getResources().getColor(R.color.red_packet_money_text_color));
            resultText.setTextSize(16);
            resultLayout.setVisibility(View.VISIBLE);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else
            super.onErrorResponse(error);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterSensor();
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        // Hiding the panel here lets the sensor path react again after resume, since it requires
        // the panel to be gone.
        if (resultLayout.getVisibility() == View.VISIBLE) {
            resultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Order: sensor first, then the fetch whose response clears shakeLocked, then one
        // immediate animation and the periodic timer.
        super.onResume();
        registerSensor();
        loadInitialResult();
        startHandAnimation();
        startPolling();
    }

    /**
     * Computes the acceleration magnitude, gravity included, and adds its change to a level that
     * decays by 0.9 per reading. Example: at rest the level is about 0; a jump from 9.81 to 25
     * adds 15.19, above 12, so a shake fires; if the magnitude falls back to 9.81 on the next
     * reading, the level becomes 15.19 × 0.9 − 15.19 ≈ −1.52.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        previousAcceleration = currentAcceleration;
        currentAcceleration = (float) Math.sqrt(x * x + y * y + z * z);
        shakeLevel = shakeLevel * 0.9f + (currentAcceleration - previousAcceleration);
        // Besides the threshold, a shake counts only when unlocked and with the result panel
        // hidden; handleShake locks at once, so one physical shake cannot trigger repeated draws.
        if (shakeLevel > 12 && !shakeLocked && resultLayout.getVisibility() == View.GONE) {
            player = MediaPlayer.create(this, R.raw.shake_sound);
            player.start();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            handleShake();
        }
    }

    /**
     * Required by SensorEventListener; accuracy changes do not affect detection.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
