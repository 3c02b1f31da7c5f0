package com.seldelin.shequ.common.widght;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts down from the time set, in seconds, showing mm:ss once a second until it reaches
 * 00:00, stop is called, or the activity set is finishing.
 */
public class TimeCounterTextView extends TextView {
    private int seconds;
    private Activity activity;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (activity != null && activity.isFinishing()) {
                return;
            }
            showTime();
            if (seconds > 0) {
                seconds--;
                postDelayed(this, 1000);
            }
        }
    };

    public TimeCounterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int seconds) {
        this.seconds = seconds;
        showTime();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Restarts the count from the time left; a count already running is replaced.
     */
    public void start() {
        removeCallbacks(tick);
        post(tick);
    }

    public void stop() {
        removeCallbacks(tick);
    }

    private void showTime() {
        setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }
}
