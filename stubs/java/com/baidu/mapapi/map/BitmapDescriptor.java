// Stand-in for Baidu's map SDK (a renderer, not served): a marker icon, kept as its resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) { this.resId = resId; }

    /**
     * Does nothing here; the SDK's version frees the icon's bitmap.
     */
    public void recycle() { }
}
