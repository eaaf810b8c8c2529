/*
 * Serializable bean for one music collection: the owner's id, nickname and avatar, titles and
 * images, publish time, type, like and share counts, and an attached audio track with its duration
 * and size. Most accessors simply store and return values, but the track duration is kept as text
 * and parsed on each read, and the track size can be set from a long or from text. In those two
 * text paths, null, empty and the literal "null" all count as 0.
 */
package com.talnevio.ring.model;

import java.io.Serializable;

public class MusicCollection implements Serializable{

	private static final long serialVersionUID = 7363803577724309980L;
	
	/**
	 * Static, so the serialization id can be read without an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	private String typeId;		//主类ID
	private String uuid;		//集合的id
	private String author;		//用户id
	private String nickname;	//用户昵称
	private String headImg;		//用户头像
	private String title;		//主标题（大标题）
	private String titleImg;		//互动页主标题（大标题）
	private String mainImg;		//列表图	
	private String titleSmall;	//简介
	private String createTime;	//发布时间
	private String type;		//类型
	private int likecount;		//点赞总数
	private int sharecount;		//分享总数
	private String typeStr;		//类别
	private String tagUrl;		//专辑的音频
	private String tagRecordTime;	//专辑音频的时长
	private long tagRecordSize;
	
	public String getAuthor() {
		return author;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getHeadImg() {
		return headImg;
	}
	public int getLikecount() {
		return likecount;
	}
	public String getMainImg() {
		return mainImg;
	}
	public String getNickname() {
		return nickname;
	}
	public int getSharecount() {
		return sharecount;
	}
	public long getTagRecordSize() {
		return tagRecordSize;
	}
	/**
	 * Parses on every call, so a stored "12.5" returns 12.5 and "abc" throws
	 * NumberFormatException; the literal "null" is treated like a missing value.
	 */
	public double getTagRecordTime() {
		if(tagRecordTime == null || tagRecordTime.equals("") || tagRecordTime.equals("null"))
			return 0;
		
		return Double.parseDouble(tagRecordTime);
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
	public String getTypeId() {
		return typeId;
	}
	public String getTypeStr() {
		return typeStr;
	}
	public String getUuid() {
		return uuid;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setLikecount(int likecount) {
		this.likecount = likecount;
	}
	public void setMainImg(String mainImg) {
		this.mainImg = mainImg;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setSharecount(int sharecount) {
		this.sharecount = sharecount;
	}

	/**
	 * Direct overload for callers that already hold a number; there is no range check.
	 */
	public void setTagRecordSize(long tagRecordSize) {
		this.tagRecordSize = tagRecordSize;
	}
	/**
	 * Parses text into the long field: "2048" gives 2048, while "20.5" or other non-integer text
	 * throws NumberFormatException and leaves the old size in place.
	 */
	public void setTagRecordSize(String tagRecordSize) {
		if(tagRecordSize == null || tagRecordSize.equals("") || tagRecordSize.equals("null"))
			this.tagRecordSize = 0;
		else
			this.tagRecordSize = Long.parseLong(tagRecordSize);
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
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	@Override
	public String toString() {
		// Prints tagRecordTime as its raw stored text, not the parsed value that getTagRecordTime
		// returns.
		return "MusicCollection [typeId=" + typeId + ", uuid=" + uuid + ", author=" + author + ", nickname=" + nickname
				+ ", headImg=" + headImg + ", title=" + title + ", titleImg=" + titleImg + ", mainImg=" + mainImg
				+ ", titleSmall=" + titleSmall + ", createTime=" + createTime + ", type=" + type + ", likecount=" + likecount
				+ ", sharecount=" + sharecount + ", typeStr=" + typeStr + ", tagUrl=" + tagUrl + ", tagRecordTime=" + tagRecordTime
				+ ", tagRecordSize=" + tagRecordSize + "]";
	}
	
}
