/*
 * Holds one image URL string with a plain getter and setter.
 */
package com.talnevio.ring.model;

/*
 * table视频View----头部界面的图片地址
 */
public class MenuDetailTitleImg {
	String	url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
