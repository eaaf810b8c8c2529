/*
 * Serializable bean for one comment: its id, the commenter's nickname and avatar, the text and
 * time, plus the nickname, text and avatar of the comment it replies to. Values pass only through
 * the paired accessors, and no field is checked or derived.
 */
package com.talnevio.ring.model;

import java.io.Serializable;

public class CommentModel implements Serializable{
	
	/**
	 * A fixed serial id keeps serialized comments readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 8535880628737276870L;

	private String uuid;		//评论的id
	private String nickname;	//评论人的昵称
	private String headImg;		//评论人头像
	private String content;		//评论内容
	private String createTime;	//评论时间
	private String pNickname; // 被回复的昵称
	private String pContent; // 被回复的内容
	private String pHeadImg; // 被回复人的头像
	/**
	 * Stored as a String rather than a boolean, so callers must compare its text to learn the like
	 * state.
	 */
	private String isLike; //当前人员是否点赞
	
	public String getContent() {
		return content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getHeadImg() {
		return headImg;
	}
	public String getIsLike() {
		return isLike;
	}
	public String getNickname() {
		return nickname;
	}
	public String getUuid() {
		return uuid;
	}
	public String getpContent() {
		return pContent;
	}
	public String getpHeadImg() {
		return pHeadImg;
	}
	public String getpNickname() {
		return pNickname;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public void setpContent(String pContent) {
		this.pContent = pContent;
	}
	public void setpHeadImg(String pHeadImg) {
		this.pHeadImg = pHeadImg;
	}
	public void setpNickname(String pNickname) {
		this.pNickname = pNickname;
	}
}
