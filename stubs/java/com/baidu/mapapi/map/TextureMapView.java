// Stand-in for Baidu's map SDK (a renderer, not served): draws each marker as a dot placed by its
// offset from the map centre, and a tap (ACTION_UP) near a dot clicks that marker.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class TextureMapView extends View {
    private static final float DOT_RADIUS = 12, TAP_RADIUS = 30;
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureMapView(Context context) { this(context, null); }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public BaiduMap getMap() { return map; }

    /**
     * These lifecycle calls do nothing here, while the SDK's map view uses them to pause and
     * release its rendering.
     */
    public void onResume() { }

    public void onPause() { }

    public void onDestroy() { }

    /** View coordinates of a point: 256 * 2^zoom pixels per 360 degrees, linear in lat and lng. */
    public PointF toScreenPoint(LatLng ll) {
        double scale = 256 * Math.pow(2, map.getZoom()) / 360;
        LatLng c = map.getCenter();
        return new PointF((float) (getWidth() / 2f + (ll.longitude - c.longitude) * scale),
                (float) (getHeight() / 2f - (ll.latitude - c.latitude) * scale));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Marker m : map.getMarkers()) {
            PointF p = toScreenPoint(m.position);
            canvas.drawCircle(p.x, p.y, DOT_RADIUS, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() != MotionEvent.ACTION_UP) return true;
        // The hit is the top dot: highest zIndex, then the last added.
        Marker hit = null;
        for (Marker m : map.getMarkers()) {
            PointF p = toScreenPoint(m.position);
            if (Math.hypot(p.x - e.getX(), p.y - e.getY()) <= TAP_RADIUS
                    && (hit == null || m.zIndex >= hit.zIndex)) hit = m;
        }
        if (hit != null && map.markerClickListener != null) map.markerClickListener.onMarkerClick(hit);
        return true;
    }
}
