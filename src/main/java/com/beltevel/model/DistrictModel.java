/*
 * Leaf of the province tree: a district's name and code, fixed at construction.
 */
package com.beltevel.model;

public class DistrictModel {
	private String name;//区县名
	private String zipcode;//区县编码

	public DistrictModel(String name, String zipcode) {
		this.name = name;
		this.zipcode = zipcode;
	}

	public String getName() {
		return name;
	}

	public String getZipcode() {
		return zipcode;
	}
}
