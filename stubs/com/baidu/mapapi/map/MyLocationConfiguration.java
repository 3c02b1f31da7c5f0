/** Stand-in for the Baidu map SDK's MyLocationConfiguration: how the my-location layer is shown; the stand-in map draws no such layer. */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL }

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
