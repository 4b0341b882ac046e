/*
 * Covers MapActivity, which plots a city's bus routes on a Baidu map. It checks that each route
 * found gets one marker, and that a tap on a marker shows the route name in an info window and
 * adds its station markers. It also covers the city picker and recentring on a location fix.
 * openMapFromTheList reaches the map through the monitor tab's map button, so the city comes from
 * the list. Route loading is asynchronous and ends with a toast, so every test waits for that
 * toast before reading markers.
 */
package com.beltevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.beltevel.activity.MainActivity;
import com.beltevel.activity.MapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 11: the bus-route map. */
public class MapTest extends AppTestCase {

    private static MapActivity openMapFromTheList() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.home_monitor).performClick();
        // The rows must be loaded so the map button has a city to pass on.
        MonitorListTest.waitForRows(main, R.id.monitor_listview, 20);
        main.findViewById(R.id.map).performClick();
        return next(MapActivity.class);
    }

    private static BaiduMap map(MapActivity activity) {
        return ((TextureMapView) activity.findViewById(R.id.mapView)).getMap();
    }

    private static void waitForToast(String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCitysRoutesGetOneMarkerEachAndATapShowsTheLine() throws Exception {
        MapActivity activity = openMapFromTheList();
        assertEquals("杭州市", ((TextView) activity.findViewById(R.id.map_city)).getText().toString());
        waitForToast("加载完成");
        BaiduMap map = map(activity);
        // Three routes give three markers, and the camera ends up centred on the last marker
        // added.
        assertEquals(3, map.getMarkers().size());
        Marker last = map.getMarkers().get(2);
        assertEquals(last.getPosition().latitude, map.getCenter().latitude, 1e-9);

        Marker first = map.getMarkers().get(0);
        // Each marker carries its route under busLineResult. split drops everything from the first
        // "(" onward before the name is compared.
        BusLineResult line = first.getExtraInfo().getParcelable("busLineResult");
        assertEquals("7路", line.getBusLineName().split("\\(")[0]);
        TextureMapView view = activity.findViewById(R.id.mapView);
        // The tap is sent as raw DOWN and UP events, 50 ms apart, at the marker's screen point, so
        // it goes through the map's own marker-click handling.
        PointF p = view.toScreenPoint(first.getPosition());
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        assertEquals("7路", ((TextView) map.getInfoWindow().getView()).getText().toString());
        // The line's stations are added as markers alongside the route markers.
        assertEquals(3 + line.getStations().size(), map.getMarkers().size());
    }

    @Test
    public void theCityPickerLoadsAnotherCityPastRoutesWithoutALine() throws Exception {
        MapActivity activity = openMapFromTheList();
        waitForToast("加载完成");
        // Resetting the toasts makes the wait below see the second city's completion toast, not
        // the first one's.
        ShadowToast.reset();

        activity.findViewById(R.id.map_ll).performClick();
        // 江苏省 南京市: 1路, 游2路 (no POI), 游3路 (a stop only), 游5路 (no line found), 33路
        MonitorListTest.pick(1, 0);
        assertEquals("南京市", ((TextView) activity.findViewById(R.id.map_city)).getText().toString());
        waitForToast("加载完成");
        // Only two of those routes end up with a marker, and 33路 is the last one.
        assertEquals(2, map(activity).getMarkers().size());
        BusLineResult last = map(activity).getMarkers().get(1).getExtraInfo().getParcelable("busLineResult");
        assertEquals("33路", last.getBusLineName().split("\\(")[0]);

        // Draining the looper lets the first picker close before the picker is opened again.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.map_ll).performClick();
        MonitorListTest.pick(0, 1); // 浙江省 宁波市 has no routes
        waitForToast("该城市暂无线路");
        // A city with no routes clears every marker and the info window.
        assertEquals(0, map(activity).getMarkers().size());
        assertNull(map(activity).getInfoWindow());
    }

    @Test
    public void aLocationFixRecentresTheMap() throws Exception {
        // The map is opened straight from an intent naming a city with no routes, so no route
        // marker moves the camera.
        storeUser("123456");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.87);
        fix.setLongitude(121.55);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The shadow LocationManager returns this fix as the last known GPS location. The map must
        // centre on its exact coordinates.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("cityName", "宁波市");
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        waitForToast("该城市暂无线路");
        assertNotNull(map(activity).getCenter());
        assertEquals(29.87, map(activity).getCenter().latitude, 1e-9);
        assertEquals(121.55, map(activity).getCenter().longitude, 1e-9);
    }
}
