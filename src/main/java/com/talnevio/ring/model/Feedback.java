package com.talnevio.ring.model;

import java.io.Serializable;

/**
 * 意见反馈消息.
 */
public class Feedback implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 消息内容 */
	private String content;
	/** 发送方：REPLY 为客服回复，其余为用户自己 */
	private String type;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
