/*
 * Data holder for one vehicle entry, holding the ad name, plate, route, area and company, all
 * strings. It is built either empty with setters or through the five-argument constructor.
 */
package com.beltevel.model;

public class VehicleEntity {
	private String adName;//广告名
	private String carNum;//车牌号
	private String routeName;//运营线路
	private String area;//投放地区
	private String companyName;//公司名
	
	public void setAdName(String adName) {
		this.adName = adName;
	}
	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}
	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getAdName() {
		return adName;
	}
	public String getCarNum() {
		return carNum;
	}
	public String getRouteName() {
		return routeName;
	}
	public String getArea() {
		return area;
	}
	public String getCompanyName() {
		return companyName;
	}
	
	
	/**
	 * The order is ad name, plate, route, area, company. Swapping two of these string arguments
	 * compiles without error.
	 */
	public VehicleEntity(String adName, String carNum, String routeName, String area, String companyName) {
		this.adName = adName;
		this.carNum = carNum;
		this.routeName = routeName;
		this.area = area;
		this.companyName = companyName;
	}
	public VehicleEntity() {
		
	}
	
}
