/*
 * Holds the data pushed for one announcement: titles, description, image, article address, author
 * and avatar, like and share counts, the bound tag's name, size, time point and type, the bound
 * article id and a banner image. Each field has a getter and a setter that copy the value with no
 * checks. The field set matches PushCollectionsModel one for one. The tag size and time point stay
 * strings, so callers must parse them before using them as numbers.
 */
package com.talnevio.ring.model;

/**
 * 推送公告的model
 *
 */
public class PushPublicityModel {
	/** 标题 */
	private String title;
	/** 标题的小字 */
	private String titleSmall;
	/** 公告描述 */
	private String des;
	/** 公告图片地址 */
	private String titleImg;
	/** 公告文章地址 */
	private String content;
	/** 作者 */
	private String author;
	/** 作者头像 */
	private String authorImg;
	/** 喜欢此公告的数量 */
	private int likecount;
	/** 分享此公告的数量 */
	private int sharecount;
	/** 本公告绑定的标签名 */
	private String tagUrl;
	/** 本公告绑定的标签大小 */
	private String tagRecordSize;
	/** 本公告绑定章的时间点 */
	private String tagRecordTime;
	/** 本公告绑定标签的type */
	private String type;
	/** 本公告绑定的文章id */
	private String paperId;
	/** 文章轮播图片专用 */
	private String bannerImg;

	public String getAuthor() {
		return author;
	}

	public String getAuthorImg() {
		return authorImg;
	}

	public String getBannerImg() {
		return bannerImg;
	}

	public String getContent() {
		return content;
	}

	public String getDes() {
		return des;
	}

	/**
	 * A plain int with no range check; it starts at 0 on a new instance, as does sharecount.
	 */
	public int getLikecount() {
		return likecount;
	}

	/**
	 * paperId refers to an article by id, while content holds an article address. They are stored
	 * separately, and nothing keeps them in agreement.
	 */
	public String getPaperId() {
		return paperId;
	}

	public int getSharecount() {
		return sharecount;
	}

	/**
	 * Returns the size text as stored, with no conversion.
	 */
	public String getTagRecordSize() {
		return tagRecordSize;
	}

	/**
	 * Returns the time-point text unchanged; its format is not checked on set.
	 */
	public String getTagRecordTime() {
		return tagRecordTime;
	}

	public String getTagUrl() {
		return tagUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleImg() {
		return titleImg;
	}

	public String getTitleSmall() {
		return titleSmall;
	}

	public String getType() {
		return type;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setAuthorImg(String authorImg) {
		this.authorImg = authorImg;
	}

	/**
	 * Stored apart from titleImg, so a banner image and the announcement image can differ.
	 */
	public void setBannerImg(String bannerImg) {
		this.bannerImg = bannerImg;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setLikecount(int likecount) {
		this.likecount = likecount;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public void setSharecount(int sharecount) {
		this.sharecount = sharecount;
	}

	public void setTagRecordSize(String tagRecordSize) {
		this.tagRecordSize = tagRecordSize;
	}

	public void setTagRecordTime(String tagRecordTime) {
		this.tagRecordTime = tagRecordTime;
	}

	public void setTagUrl(String tagUrl) {
		this.tagUrl = tagUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleImg(String titleImg) {
		this.titleImg = titleImg;
	}

	public void setTitleSmall(String titleSmall) {
		this.titleSmall = titleSmall;
	}

	public void setType(String type) {
		this.type = type;
	}
}
