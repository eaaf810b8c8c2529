package com.talnevio.ring.model;

import java.io.Serializable;

/**
 * 首页轮播/期刊条目 (Gson, field names as the server sends them).
 */
public class Banner implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type;
	private String typeStr;
	private boolean clickable;
	private String imgUrl;
	private String titleImg;
	private String paperId;
	private String title;
	private String titleSmall;
	private String author;
	private String authorImg;
	private int likecount;
	private int sharecount;
	private String tagUrl;
	private long tagRecordSize;
	private String tagRecordTime;
	private String url;
	private int sort;

	public String getType() {
		return type;
	}

	public String getTypeStr() {
		return typeStr;
	}

	public boolean isClickable() {
		return clickable;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getTitleImg() {
		return titleImg;
	}

	public String getPaperId() {
		return paperId;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleSmall() {
		return titleSmall;
	}

	public String getAuthor() {
		return author;
	}

	public String getAuthorImg() {
		return authorImg;
	}

	public int getLikecount() {
		return likecount;
	}

	public void setLikecount(int likecount) {
		this.likecount = likecount;
	}

	public int getSharecount() {
		return sharecount;
	}

	public void setSharecount(int sharecount) {
		this.sharecount = sharecount;
	}

	public String getTagUrl() {
		return tagUrl;
	}

	public long getTagRecordSize() {
		return tagRecordSize;
	}

	public String getTagRecordTime() {
		return tagRecordTime;
	}

	public String getUrl() {
		return url;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
