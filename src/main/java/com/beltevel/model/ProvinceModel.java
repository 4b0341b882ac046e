/*
 * Province node with a name, an id and a city list that is returned directly, so adding to it
 * changes the province.
 */
package com.beltevel.model;

import java.util.ArrayList;
import java.util.List;

public class ProvinceModel {
	private String name;//省名
	private String id;//省ID
	private List<CityModel> cityList = new ArrayList<CityModel>();//下属城市

	public ProvinceModel(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}
}
