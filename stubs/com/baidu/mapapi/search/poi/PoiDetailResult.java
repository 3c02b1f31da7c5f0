/** Stand-in for the Baidu search SDK's PoiDetailResult: one place's name and address (the app asks for no details, so none is ever made). */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
