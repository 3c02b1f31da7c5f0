/** Stand-in for the Baidu location SDK's BDLocation: one network fix with its coordinates and address. */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String addrStr;

    BDLocation(double latitude, double longitude, String city, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /**
     * Fixed in this stub for every fix (radius 30, network type), where the Baidu SDK reports each
     * fix's own values.
     */
    public float getRadius() {
        return 30f;
    }

    public int getLocType() {
        return TypeNetWorkLocation;
    }
}
