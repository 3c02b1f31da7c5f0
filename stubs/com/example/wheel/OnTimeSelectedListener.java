/** Stand-in for the time wheel library's OnTimeSelectedListener: gets the picked slot's text and time in milliseconds. */
package com.example.wheel;

public interface OnTimeSelectedListener {
    void onTimeSelected(String time, long millis);
}
