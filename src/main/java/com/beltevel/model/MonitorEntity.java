/*
 * Serializable record of one monitoring photo entry, holding the image, when and where it was
 * taken, its schedule status, the plate, the route and the company, all as strings. It can be
 * built empty and filled with setters, or in one step with the eight-argument constructor. Because
 * it implements Serializable, the whole object can go through Java serialization.
 */
package com.beltevel.model;

import java.io.Serializable;

public class MonitorEntity implements Serializable {
    private String imgUrl;//监控后的图片
    /**
     * The time and the date of the photo are kept in separate strings and are neither parsed nor
     * combined here.
     */
    private String photoTime;//拍照时间
    private String region;//投放的区域
    private String photoDate;//拍照日期
    private String monitorStatus;//监播排期的状态（正常，过期，车辆错误）
    /**
     * Snake_case field names carry through to the accessor names, for example
     * getLicense_plate_number.
     */
    private String license_plate_number;//车牌号
    private String routeName;//线路名
    private String company_name;//公司名

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPhotoTime(String photoTime) {
        this.photoTime = photoTime;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setPhotoDate(String photoDate) {
        this.photoDate = photoDate;
    }

    public void setMonitorStatus(String monitorStatus) {
        this.monitorStatus = monitorStatus;
    }

    public void setLicense_plate_number(String license_plate_number) {
        this.license_plate_number = license_plate_number;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPhotoTime() {
        return photoTime;
    }

    public String getRegion() {
        return region;
    }

    public String getPhotoDate() {
        return photoDate;
    }

    public String getMonitorStatus() {
        return monitorStatus;
    }

    public String getLicense_plate_number() {
        return license_plate_number;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    /**
     * All eight parameters are strings, so passing them out of order still compiles. The order is
     * image, time, region, date, status, plate, route, company.
     */
    public MonitorEntity(String imgUrl, String photoTime, String region, String photoDate, String monitorStatus, String license_plate_number, String routeName, String company_name) {
        this.imgUrl = imgUrl;
        this.photoTime = photoTime;
        this.region = region;
        this.photoDate = photoDate;
        this.monitorStatus = monitorStatus;
        this.license_plate_number = license_plate_number;
        this.routeName = routeName;
        this.company_name = company_name;
    }

    public MonitorEntity() {
    }
}
