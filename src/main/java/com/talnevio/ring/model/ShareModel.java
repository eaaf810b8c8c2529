package com.talnevio.ring.model;

import com.talnevio.ring.model.enumModel.ShareTypeEnum;

import java.io.Serializable;

/**
 * 分享内容: what the share dialogs send.
 */
public class ShareModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uuid;
	private String title;
	private String content;
	private String url;
	private String image;
	private ShareTypeEnum typeEnum;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setTypeEnum(ShareTypeEnum typeEnum) {
		this.typeEnum = typeEnum;
	}
}
