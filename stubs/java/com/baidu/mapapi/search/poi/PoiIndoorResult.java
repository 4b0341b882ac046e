// Stand-in for Baidu's search SDK (its server is not reachable): unused by the app, left empty.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult { }
