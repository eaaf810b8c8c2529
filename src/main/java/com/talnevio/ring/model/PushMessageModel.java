package com.talnevio.ring.model;

import java.io.Serializable;

/**
 * 推送消息 (kept by PushMsgHelper); content holds the JSON of the pushed item.
 */
public class PushMessageModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String uuid;
	private String phone;
	private String content;
	private String type;
	private String time;
	private boolean isRead;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean getIsRead() {
		return isRead;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}
}
