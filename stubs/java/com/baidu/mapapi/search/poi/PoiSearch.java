// Stand-in for Baidu's search SDK (its server is not reachable): answers from stubs/buslines.json
// with the POIs (bus lines, or stops where "type" says so) of the city whose name contains the
// keyword, posted to the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() { return new PoiSearch(); }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) { listener = l; }

    public boolean searchInCity(PoiCitySearchOption o) {
        PoiResult result = new PoiResult();
        try (InputStream in = PoiSearch.class.getClassLoader().getResourceAsStream("stubs/buslines.json")) {
            JSONArray lines = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                if (line.getString("city").equals(o.city) && line.getString("name").contains(o.keyword)) {
                    PoiInfo p = new PoiInfo();
                    p.uid = line.getString("uid");
                    p.name = line.getString("name");
                    p.type = PoiInfo.POITYPE.valueOf(line.optString("type", "BUS_LINE"));
                    result.pois.add(p);
                }
            }
        } catch (Exception e) {
            // A missing or malformed file, or an unknown "type", throws here instead of coming
            // back as an error code.
            throw new RuntimeException(e);
        }
        result.error = result.pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
        return true;
    }

    /** Answers still pending are dropped. */
    public void destroy() { listener = null; }
}
