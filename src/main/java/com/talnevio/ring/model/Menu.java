package com.talnevio.ring.model;

import java.io.Serializable;

/**
 * 音乐合集的model（菜单）。
 * 
 */
public class Menu implements Serializable {
	/**
	 * Changing this breaks reading instances serialized with the old value.
	 */
	private static final long serialVersionUID = 4777168789606137163L;
	
	private String uuid;
	private String title;// 菜单的名字
	private String titleImg;// 菜单的封面（头图）
	private int musicCount;// 菜单的片段数
	private String userName;// 作者的名字
	private String content;// 菜单的描述
	/**
	 * The counts default to 0 when the data does not set them.
	 */
	private int likecount;// 喜欢的次数
	private int sharecount;// 分享的次数
	private int praiseCount;// 点赞次数
	private String headImg;// 创建者的头像
	
	public String getContent() {
		return content;
	}
	
	/**
	 * 获取后台返回的头像的链接（属性“headImg”）
	 * @return
	 */
	public String getHeadImg() {
		return headImg;
	}
	
	/**
	 * 获取后台返回的喜欢的次数（属性“likecount”）
	 * @return
	 */
	public int getLikecount() {
		return likecount;
	}
	
	/**
	 * 获取后台返回的有多少音乐（属性“musicCount”）
	 * @return
	 */
	public int getMusicCount() {
		return musicCount;
	}
	
	/**
	 * 获取后台返回的被点赞的次数（属性“praiseCount”）
	 * @return
	 */
	public int getPraiseCount() {
		return praiseCount;
	}
	
	/**
	 * 获取后台返回的分享的次数（属性“sharecount”）
	 * @return
	 */
	public int getSharecount() {
		return sharecount;
	}

	/**
	 * 获取后台返回的名字（属性“title”）
	 * @return
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * 获取后台返回的头图的链接（属性“titleImg”）
	 * @return
	 */
	public String getTitleImg() {
		return titleImg;
	}
	
	/**
	 * 获取后台返回的上传者的名字（属性“userName”）
	 * @return
	 */
	public String getUserName() {
		return userName;
	}
	
	/**
	 * 获取后台返回的uuid（属性“uuid”）
	 * @return
	 */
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

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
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
	
	@Override
	public String toString() {
		// The label reads MusicMenuModel, and praiseCount is left out of the output.
		return "MusicMenuModel [uuid=" + uuid + ", title=" + title + ", titleImg=" + titleImg + ", musicCount=" + musicCount + ", userName=" + userName + ", likecount=" + likecount + ", sharecount=" + sharecount + ", content=" + content + ", headImg=" + headImg + "]";
	}
}
