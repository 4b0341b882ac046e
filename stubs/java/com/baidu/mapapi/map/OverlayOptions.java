// Stand-in for Baidu's map SDK (a renderer, not served): what addOverlay is given.
package com.baidu.mapapi.map;

public abstract class OverlayOptions { }
