// Stand-in for Baidu's search SDK (its server is not reachable): a bus line and its stations.
package com.baidu.mapapi.search.busline;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only a line name and stations; the Parcel holds the error's name or null, the name, the
 * station count, then title, latitude and longitude per station, read in that order.
 */
public class BusLineResult extends SearchResult implements Parcelable {
    String name;
    final List<BusStation> stations = new ArrayList<>();

    public String getBusLineName() { return name; }

    public List<BusStation> getStations() { return stations; }

    public static class BusStation {
        private final String title;
        private final LatLng location;

        BusStation(String title, LatLng location) {
            this.title = title;
            this.location = location;
        }

        public String getTitle() { return title; }

        public LatLng getLocation() { return location; }
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(error == null ? null : error.name());
        out.writeString(name);
        out.writeInt(stations.size());
        for (BusStation s : stations) {
            out.writeString(s.title);
            out.writeDouble(s.location.latitude);
            out.writeDouble(s.location.longitude);
        }
    }

    public static final Creator<BusLineResult> CREATOR = new Creator<BusLineResult>() {
        @Override
        public BusLineResult createFromParcel(Parcel in) {
            BusLineResult r = new BusLineResult();
            String error = in.readString();
            r.error = error == null ? null : ERRORNO.valueOf(error);
            r.name = in.readString();
            for (int n = in.readInt(); n > 0; n--) {
                r.stations.add(new BusStation(in.readString(), new LatLng(in.readDouble(), in.readDouble())));
            }
            return r;
        }

        @Override
        public BusLineResult[] newArray(int size) { return new BusLineResult[size]; }
    };
}
