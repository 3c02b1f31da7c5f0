/** Stand-in for the time wheel library's TimeWheelDialog: a plain list of delivery slots (immediate delivery first for business type 1, then every interval within opening hours over the configured days, from now on) that hands the picked one to the listener. */
package com.example.wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.wheel.config.TimeWheelConfig;
import com.seldelin.chinabank.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimeWheelDialog extends Dialog {
    private final int businessType;
    private final TimeWheelConfig config;
    private final OnTimeSelectedListener listener;
    private final List<String> labels = new ArrayList<String>();
    private final List<Long> times = new ArrayList<Long>();

    public TimeWheelDialog(Context context, int businessType, TimeWheelConfig config, OnTimeSelectedListener listener, int themeResId) {
        super(context, themeResId);
        this.businessType = businessType;
        this.config = config;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long now = System.currentTimeMillis();
        if (businessType == 1) {
            // The library's own string, merged into the app's resources.
            labels.add(getContext().getString(R.string.immediately_delivery));
            times.add(now);
        }
        int start = minutes(config.getStartTime(), 0);
        int end = minutes(config.getEndTime(), 24 * 60 - 1);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, config.getDayOffset());
        for (int d = 0; d < config.getDayCount(); d++) {
            long midnight = day.getTimeInMillis();
            for (long t = midnight + start * 60000L; t <= midnight + end * 60000L; t += config.getInterval()) {
                if (t > now) {
                    labels.add(format.format(t));
                    times.add(t);
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }

        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onTimeSelected(labels.get(position), times.get(position));
                dismiss();
            }
        });
        setContentView(list);
    }

    /** Minutes after midnight of an "HH:mm" time, or the fallback when there is none. */
    private static int minutes(String time, int fallback) {
        try {
            String[] parts = time.split(":");
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
