// Stand-in for Baidu's search SDK (its server is not reachable): receives bus line answers.
package com.baidu.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener {
    void onGetBusLineResult(BusLineResult result);
}
