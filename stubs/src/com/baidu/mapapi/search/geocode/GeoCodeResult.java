// Stand-in for the Baidu search SDK's GeoCodeResult (address to point); the stand-in geocoder only answers reverse queries.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
