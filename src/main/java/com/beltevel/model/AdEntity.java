/*
 * Plain data holder for one advertisement, with every field kept as a string. It has only a
 * no-argument constructor, so each value is filled in through its setter after construction.
 */
package com.beltevel.model;

public class AdEntity {
	
	private String id;//主键
	private String imageUrl;//广告图片
	private String adName;//广告名
	private String adImageLeft;//广告位置
	
	/**
	 * Start and end dates are stored as raw strings, so nothing here checks their format or that
	 * the start comes before the end.
	 */
	private String adStartDate;//广告开始时间
	private String adEndDate;//广告结束时间
	private String companyName;//广告公司名
	
	public AdEntity() {
		
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public void setAdImageLeft(String adImageLeft) {
		this.adImageLeft = adImageLeft;
	}

	public void setAdStartDate(String adStartDate) {
		this.adStartDate = adStartDate;
	}

	public void setAdEndDate(String adEndDate) {
		this.adEndDate = adEndDate;
	}
	
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getAdName() {
		return adName;
	}

	public String getAdImageLeft() {
		return adImageLeft;
	}

	public String getAdStartDate() {
		return adStartDate;
	}

	public String getAdEndDate() {
		return adEndDate;
	}

	public String getCompanyName() {
		return companyName;
	}
}
