package com.talnevio.ring.model;

import java.io.Serializable;

/**
 * 登录用户信息 (kept by UserHelper): token, mobile, nickname and head image.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String token;
	private String mobile;
	private String nickname;
	private String headImg;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
}
