/*
 * Holds one group of the music library as plain data: id, title, title background image,
 * description, owner's name and avatar, and like, share and track counts. Each field has a getter
 * and a setter that copy the value with no checks, so counts start at 0 and strings at null until
 * they are set.
 */
package com.talnevio.ring.model;

import java.io.Serializable;

/**
 * 音乐库分组类
 * 
 */
public class MusicMenuModel implements Serializable {

	/**
	 * Fixed serialization id; changing it makes instances serialized under the old value
	 * unreadable.
	 */
	private static final long serialVersionUID = 4777168789606137163L;

	/** 音乐库类型id */
	private String uuid;
	/** 标题 */
	private String title;
	/** 标题中的大背景图片 */
	private String titleImg;
	/** 说明 */
	private String content;
	/** 用户的名称 */
	private String userName;
	/** 用户的头像 */
	private String headImg;
	/** 点赞数 */
	private int likecount;
	/** 分享数 */
	private int sharecount;
	/** 数据多少条 */
	private int musicCount;
	
	public String getContent() {
		return content;
	}

	public String getHeadImg() {
		return headImg;
	}

	/**
	 * The lower-case "count" in this name and in getSharecount makes the bean properties likecount
	 * and sharecount, which match the field names exactly.
	 */
	public int getLikecount() {
		return likecount;
	}

	public int getMusicCount() {
		return musicCount;
	}

	public int getSharecount() {
		return sharecount;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleImg() {
		return titleImg;
	}

	public String getUserName() {
		return userName;
	}

	public String getUuid() {
		return uuid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setLikecount(int likecount) {
		this.likecount = likecount;
	}

	public void setMusicCount(int musicCount) {
		this.musicCount = musicCount;
	}

	public void setSharecount(int sharecount) {
		this.sharecount = sharecount;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleImg(String titleImg) {
		this.titleImg = titleImg;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
