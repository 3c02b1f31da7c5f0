/** Stand-in for the Baidu map SDK's BaiduMap: draws nothing, keeps the map status and the markers the app gives it. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final List<MarkerOptions> overlays = new ArrayList<MarkerOptions>();
    private MapStatus mapStatus;

    BaiduMap(MapStatus mapStatus) {
        this.mapStatus = mapStatus != null ? mapStatus : new MapStatus(null, 12);
    }

    public void setMapType(int mapType) {
    }

    /** Takes the update's target and zoom, keeping the current ones where the update gives none. */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus status = update.status;
        mapStatus = new MapStatus(status.target != null ? status.target : mapStatus.target,
                status.zoom != 0 ? status.zoom : mapStatus.zoom);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void addOverlay(MarkerOptions options) {
        overlays.add(options);
    }

    public List<MarkerOptions> getOverlays() {
        return overlays;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }
}
