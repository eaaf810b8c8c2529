package com.talnevio.ring.model;

import java.io.Serializable;

/**
 * 期刊详情里的一张图片.
 */
public class MagazineDetailTempModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String url;

	public String getUrl() {
		return url;
	}
}
