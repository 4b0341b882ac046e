// Stand-in for Baidu's location SDK (a device, not served): keeps the options it is set.
package com.baidu.location;

/**
 * Only stored: LocationClient.start() never reads these, unlike the Baidu SDK, which locates by
 * them.
 */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    LocationMode mode;
    String coorType, prodName;
    boolean openGps, needAddress, needLocationDescribe;
    int scanSpan;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }

    public void setCoorType(String coorType) { this.coorType = coorType; }

    public void setOpenGps(boolean openGps) { this.openGps = openGps; }

    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }

    public void setProdName(String prodName) { this.prodName = prodName; }

    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

    public void setIsNeedLocationDescribe(boolean need) { this.needLocationDescribe = need; }
}
