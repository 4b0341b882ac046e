// Stand-in for Baidu's search SDK (its server is not reachable): answers from stubs/buslines.json
// with the line of that city and uid, posted to the main thread; a line without stations on
// record is not found.
package com.baidu.mapapi.search.busline;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and parses the file synchronously inside searchBusLine, so a read or parse failure is
 * thrown from there as a RuntimeException and only the listener call is deferred; matching entries
 * are merged, each adding its stations and replacing the name.
 */
public class BusLineSearch {
    private OnGetBusLineSearchResultListener listener;

    public static BusLineSearch newInstance() { return new BusLineSearch(); }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener l) { listener = l; }

    public boolean searchBusLine(BusLineSearchOption o) {
        BusLineResult result = new BusLineResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        try (InputStream in = BusLineSearch.class.getClassLoader().getResourceAsStream("stubs/buslines.json")) {
            JSONArray lines = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                if (line.getString("city").equals(o.city) && line.getString("uid").equals(o.uid) && line.has("stations")) {
                    result.error = SearchResult.ERRORNO.NO_ERROR;
                    result.name = line.getString("name");
                    JSONArray stations = line.getJSONArray("stations");
                    for (int j = 0; j < stations.length(); j++) {
                        JSONObject s = stations.getJSONObject(j);
                        result.stations.add(new BusLineResult.BusStation(s.getString("title"),
                                new LatLng(s.getDouble("lat"), s.getDouble("lng"))));
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetBusLineResult(result);
        });
        return true;
    }

    /** Answers still pending are dropped. */
    public void destroy() { listener = null; }
}
