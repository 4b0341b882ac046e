/*
 * SAX handler that builds a province, city and district tree from start tags alone. Each province
 * tag opens a new province, each city tag is attached to the latest province, and each district
 * tag to the latest city, so the document must nest them in that order. A district keeps its
 * zipcode attribute in place of an id.
 */
package com.beltevel;

import com.beltevel.model.CityModel;
import com.beltevel.model.DistrictModel;
import com.beltevel.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析assets/province.xml：省、市、区
 */
public class XmlParserHandler extends DefaultHandler {

	private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
	private ProvinceModel province;
	private CityModel city;

	public List<ProvinceModel> getDataList() {
		return provinceList;
	}

	/**
	 * 所有城市，放在一个新的集合里
	 */
	public List<CityModel> getCityList() {
		// The returned list is new, but its city objects are the same ones held in the tree, in
		// document order.
		List<CityModel> cityList = new ArrayList<CityModel>();
		for (ProvinceModel p : provinceList) {
			cityList.addAll(p.getCityList());
		}
		return cityList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("province".equals(qName)) {
			province = new ProvinceModel(attributes.getValue("name"), attributes.getValue("id"));
			provinceList.add(province);
		} else if ("city".equals(qName)) {
			city = new CityModel(attributes.getValue("name"), attributes.getValue("id"));
			province.getCityList().add(city);
		} else if ("district".equals(qName)) {
			city.getDistrictList().add(new DistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
		}
	}
}
