// Stand-in for Baidu's search SDK (its server is not reachable): a bus line to look up by uid.
package com.baidu.mapapi.search.busline;

public class BusLineSearchOption {
    String city, uid;

    public BusLineSearchOption city(String city) { this.city = city; return this; }

    public BusLineSearchOption uid(String uid) { this.uid = uid; return this; }
}
