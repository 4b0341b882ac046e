/*
 * Data holder pairing a route name with a plate number, both strings. The two-argument constructor
 * takes the route first, then the plate.
 */
package com.beltevel.model;

public class OrderDetailsEntity {
	
	private String routeName;//线路名称
	private String carNum;//车牌
	
	
	public OrderDetailsEntity() {
	}
	
	public OrderDetailsEntity(String routeName, String carNum) {
		super();
		this.routeName = routeName;
		this.carNum = carNum;
	}
	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}
	
	public String getRouteName() {
		return routeName;
	}
	public String getCarNum() {
		return carNum;
	}
}
