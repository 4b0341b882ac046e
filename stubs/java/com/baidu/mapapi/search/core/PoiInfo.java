// Stand-in for Baidu's search SDK (its server is not reachable): one POI found.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public enum POITYPE { BUS_LINE, SUBWAY_LINE, BUS_STATION }

    public String uid;
    public String name;
    public POITYPE type;
}
