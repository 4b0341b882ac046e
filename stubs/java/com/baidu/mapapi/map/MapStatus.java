// Stand-in for Baidu's map SDK (a renderer, not served): a zoom level to apply.
package com.baidu.mapapi.map;

public class MapStatus {
    final float zoom;

    MapStatus(float zoom) { this.zoom = zoom; }

    public static class Builder {
        private float zoom = BaiduMap.DEFAULT_ZOOM;

        public Builder zoom(float zoom) { this.zoom = zoom; return this; }

        public MapStatus build() { return new MapStatus(zoom); }
    }
}
