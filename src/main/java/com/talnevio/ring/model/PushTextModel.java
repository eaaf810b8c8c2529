/*
 * Holds an article push's body content and description as two strings, each with a getter and a
 * setter that copy the value with no checks.
 */
package com.talnevio.ring.model;

/**
 * 推送文章的model
 *
 */
public class PushTextModel {
	/** 内容 */
	private String content;
	/** 描述 */
	private String des;

	/**获取文章主题内容*/
	public String getContent() {
		return content;
	}
	/**获取描述*/
	public String getDes() {
		return des;
	}

	/**设置文章主题内容*/
	public void setContent(String content) {
		this.content = content;
	}
	/**设置描述*/
	public void setDes(String des) {
		this.des = des;
	}
}
