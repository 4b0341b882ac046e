// Stand-in for Baidu's map SDK (a renderer, not served): makes map status updates.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLng(LatLng center) { return new MapStatusUpdate(center, null); }

    public static MapStatusUpdate newMapStatus(MapStatus status) { return new MapStatusUpdate(null, status); }
}
