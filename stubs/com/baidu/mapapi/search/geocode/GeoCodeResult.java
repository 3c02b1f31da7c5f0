/** Stand-in for the Baidu search SDK's GeoCodeResult: the app reads none of its fields. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
