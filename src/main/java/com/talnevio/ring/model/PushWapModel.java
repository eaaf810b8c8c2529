/*
 * Holds a web-page push: content, description, page address and banner image address. Each is
 * stored and returned by a plain getter and setter, with no checks or conversion.
 */
package com.talnevio.ring.model;

/**
 * 推送网页的model
 *
 */
public class PushWapModel {
	/** 内容 */
	private String content;
	/** 描述 */
	private String des;
	/** 网址 */
	private String url;
	/** 轮播图片地址 */
	private String bannerImg;
	
	/**获取轮播图片地址*/
	public String getBannerImg() {
		return bannerImg;
	}

	public String getContent() {
		return content;
	}

	/**获取描述*/
	public String getDes() {
		return des;
	}
	
	/**获取 网址*/
	public String getUrl() {
		return url;
	}

	public void setBannerImg(String bannerImg) {
		this.bannerImg = bannerImg;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDes(String des) {
		this.des = des;
	}
	
	/**设置 网址*/
	public void setUrl(String url) {
		// The address is kept as given; no format check is made.
		this.url = url;
	}


}
