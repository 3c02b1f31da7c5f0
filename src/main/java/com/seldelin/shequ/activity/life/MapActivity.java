/*
 * Shows a Baidu map with a marker centred on the "latitude" and "longtitude" intent extras at zoom
 * 15. When either extra is missing it uses fixed coordinates at zoom 5. onCreate first builds a
 * MapView in code with the same centre, makes it the content and destroys it. It then inflates
 * activity_map, and the layout's MapView is the one kept in the field and used from then on.
 * onPause, onResume and onDestroy forward to that view.
 */
package com.seldelin.shequ.activity.life;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.common.widght.CustomToolBar;

public class MapActivity extends BaseActivity {
    private CustomToolBar toolBar;
    private MapView mapView;
    private BaiduMap baiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both keys must be present. The "longtitude" spelling matches the key StoreInfoActivity
        // puts, so renaming it on one side alone drops every call to the default branch.
        if (intent.hasExtra("latitude") && intent.hasExtra("longtitude")) {
            Bundle bundle = intent.getExtras();
            double latitude = bundle.getDouble("latitude");
            double longtitude = bundle.getDouble("longtitude");
            LatLng latLng = new LatLng(latitude, longtitude);
            BaiduMapOptions mapOptions = new BaiduMapOptions()
                    .mapStatus(new MapStatus.Builder()
                            .target(latLng)
                            .build());
            mapView = new MapView(this, mapOptions);
        } else {
            LatLng latLng = new LatLng(30.663938, 104.07186);
            BaiduMapOptions mapOptions = new BaiduMapOptions()
                    .mapStatus(new MapStatus.Builder()
                            .target(latLng)
                            .build());
            mapView = new MapView(this, mapOptions);
        }

        setContentView(mapView);
        baiduMap = mapView.getMap();

        mapView.onDestroy();

        setContentView(R.layout.activity_map);
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        // Reassigning mapView points every later lifecycle forward at the inflated view rather
        // than the one built in code.
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通地图

        //定义Maker坐标点
        MapStatus mMapStatus;
        MarkerOptions option;
        BitmapDescriptor location_icon = BitmapDescriptorFactory.fromResource(R.drawable.location_icon);

        if (intent.hasExtra("latitude") && intent.hasExtra("longtitude")) {
            Bundle bundle = intent.getExtras();
            LatLng latLng = new LatLng(bundle.getDouble("latitude"), bundle.getDouble("longtitude"));
            Log.d("MapActivity", "latitude==" + bundle.getDouble("latitude") + "--longtitude==" + bundle.getDouble("longtitude"));
            // Zoom 15 frames a single store; the default branch uses 5 for a much wider view
            // around the fixed point.
            mMapStatus = new MapStatus.Builder().target(latLng).zoom(15).build();
            option = new MarkerOptions().position(latLng).icon(location_icon);
        } else {
            LatLng latLng = new LatLng(30.663938, 104.07186);
            mMapStatus = new MapStatus.Builder().target(latLng).zoom(5).build();
            option = new MarkerOptions().position(latLng).icon(location_icon);
        }


        // The status update moves the camera before the marker overlay is added at the same
        // position.
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
        baiduMap.addOverlay(option);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
