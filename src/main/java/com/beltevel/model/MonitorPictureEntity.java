/*
 * Serializable pair of a monitoring photo's image URL and the time it was taken, both strings. It
 * is built either empty with setters or through the two-argument constructor, which takes the URL
 * first and then the time.
 */
package com.beltevel.model;

import java.io.Serializable;

/**
 * 监播图片对象
 */
public class MonitorPictureEntity implements Serializable{

	
	private String imgUrl;//监控的照片
	private String photoTime;//照片生成的时间
	
	
	public MonitorPictureEntity() {
		
	}
	
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setPhotoTime(String photoTime) {
		this.photoTime = photoTime;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getPhotoTime() {
		return photoTime;
	}
	public MonitorPictureEntity(String imgUrl, String photoTime) {
		this.imgUrl = imgUrl;
		this.photoTime = photoTime;
	}

	
}
