/** Stand-in for the Baidu map SDK's BitmapDescriptor: a map icon, which the stand-in map does not draw. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
