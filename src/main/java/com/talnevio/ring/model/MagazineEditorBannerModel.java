package com.talnevio.ring.model;

import java.io.Serializable;

/**
 * 期刊编辑封面图: local uri, uploaded url, upload state (0 uploading) and sort.
 */
public class MagazineEditorBannerModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uri;
	private String url;
	private int state;
	private int sort;

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
