/** Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the address of a point, its city and the places near it. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String city;
    }

    private final String address;
    private final AddressComponent addressDetail = new AddressComponent();
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(String address, String city, List<PoiInfo> poiList) {
        this.address = address;
        this.addressDetail.city = city;
        this.poiList = poiList;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
