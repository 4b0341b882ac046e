/*
 * City node of the province tree, with a name, an id and a district list that callers fill through
 * the returned list itself.
 */
package com.beltevel.model;

import java.util.ArrayList;
import java.util.List;

public class CityModel {
	private String name;//城市名
	private String id;//城市ID
	private List<DistrictModel> districtList = new ArrayList<DistrictModel>();//下属区县

	public CityModel(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}
}
