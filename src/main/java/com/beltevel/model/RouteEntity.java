/*
 * Data holder for one operating route, holding its id, province and city, name, vehicle count and
 * company, all as strings. It is filled either by setters or by the six-argument constructor.
 */
package com.beltevel.model;

public class RouteEntity {
	
	private String routeId;//线路id
	private String province;//省
	private String city;//城市
	private String routeName;//线路名字
	/**
	 * The vehicle count is held as a string, so nothing here checks that it is numeric.
	 */
	private String carCount;//车辆数量
	private String companyName;//公司名字
	
	
	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}
	public String getRouteId() {
		return routeId;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}
	public void setCarCount(String carCount) {
		this.carCount = carCount;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getProvince() {
		return province;
	}
	public String getCity() {
		return city;
	}
	public String getRouteName() {
		return routeName;
	}
	public String getCarCount() {
		return carCount;
	}
	public String getCompanyName() {
		return companyName;
	}
	public RouteEntity() {
		
	}

	/**
	 * The parameter order is id, province, city, route name, count, company. All six are strings,
	 * so a swap is not caught by the compiler.
	 */
	public RouteEntity(String routeId, String province, String city, String routeName, String carCount, String companyName) {
		this.routeId = routeId;
		this.province = province;
		this.city = city;
		this.routeName = routeName;
		this.carCount = carCount;
		this.companyName = companyName;
	}
}
