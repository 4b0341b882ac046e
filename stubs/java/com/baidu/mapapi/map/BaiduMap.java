// Stand-in for Baidu's map SDK (a renderer, not served): keeps the map's state (centre, zoom,
// markers, info window) for TextureMapView to draw and for tests to read.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    static final float DEFAULT_ZOOM = 12;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private LatLng center = new LatLng(39.915, 116.404); // Beijing until set
    private float zoom = DEFAULT_ZOOM;
    private InfoWindow infoWindow;
    private boolean myLocationEnabled;
    OnMarkerClickListener markerClickListener;

    BaiduMap(View view) { this.view = view; }

    public void setMapStatus(MapStatusUpdate u) {
        if (u.center != null) center = u.center;
        if (u.status != null) zoom = u.status.zoom;
        view.invalidate();
    }

    /** No animation: applied at once. */
    public void animateMapStatus(MapStatusUpdate u) { setMapStatus(u); }

    /** Only MarkerOptions are supported. */
    public Overlay addOverlay(OverlayOptions options) {
        // Other options throw ClassCastException here, while Baidu's map also draws polylines,
        // polygons and text.
        MarkerOptions o = (MarkerOptions) options;
        Marker m = new Marker(o.position, o.zIndex);
        markers.add(m);
        view.invalidate();
        return m;
    }

    public void clear() {
        markers.clear();
        infoWindow = null;
        view.invalidate();
    }

    public void showInfoWindow(InfoWindow infoWindow) { this.infoWindow = infoWindow; }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }

    // Getters for tests.
    public List<Marker> getMarkers() { return markers; }

    public LatLng getCenter() { return center; }

    public float getZoom() { return zoom; }

    public InfoWindow getInfoWindow() { return infoWindow; }
}
