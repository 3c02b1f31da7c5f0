/** Stand-in for the time wheel library's TimeWheelConfig: opening hours ("HH:mm"), the days offered and the step between slots. */
package com.example.wheel.config;

public class TimeWheelConfig {
    private String startTime;
    private String endTime;
    private int dayCount = 1;
    private int dayOffset;
    private long interval = 30 * 60 * 1000L;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getDayOffset() {
        return dayOffset;
    }

    public void setDayOffset(int dayOffset) {
        this.dayOffset = dayOffset;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
