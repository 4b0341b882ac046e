// Stand-in for Baidu's overlay helper (shipped with the map SDK, not served): one marker per
// station of a bus line, with no extra info, so they are told apart from the app's line markers.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.busline.BusLineResult;

import java.util.ArrayList;
import java.util.List;

public class BusLineOverlay {
    private final BaiduMap map;
    private BusLineResult data;

    public BusLineOverlay(BaiduMap map) { this.map = map; }

    public void setData(BusLineResult data) { this.data = data; }

    /**
     * Only station markers; the SDK's overlay also draws the route as a polyline.
     */
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> list = new ArrayList<>();
        for (BusLineResult.BusStation s : data.getStations()) list.add(new MarkerOptions().position(s.getLocation()));
        return list;
    }

    /** Adds the station markers; earlier ones are not removed. */
    public void addToMap() {
        for (OverlayOptions o : getOverlayOptions()) map.addOverlay(o);
    }

    /** For subclasses; this stand-in never calls it. */
    public boolean onBusStationClick(int index) { return false; }
}
