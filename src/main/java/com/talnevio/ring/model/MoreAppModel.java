package com.talnevio.ring.model;

import java.io.Serializable;

/**
 * 推荐应用: name, title, image and download url.
 */
public class MoreAppModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String title;
	private String imgUrl;
	private String downUrl;

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getDownUrl() {
		return downUrl;
	}
}
