/*
 * An immutable pair of coordinates: both fields are public and final and are set once in the
 * constructor.
 */
package com.seldelin.shequ.model;

import java.io.Serializable;

/**
 * 经纬度
 */
public class LocationPoint implements Serializable {
    public final double latitude;
    public final double longitude;

    public LocationPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
