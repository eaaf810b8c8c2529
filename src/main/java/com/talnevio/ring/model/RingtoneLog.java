/*
 * Records one ringtone being set, storing the ring id, the user id and the creation time as
 * strings with plain accessors.
 */
package com.talnevio.ring.model;

/**
 * 铃音日志
 * 
 */
public class RingtoneLog {
	/** 铃音对应id */
	private String ringId;
	/** 用户id */
	private String userId;
	/** 创建时间 */
	private String createTime;// 设置铃音的时间

	public String getCreateTime() {
		return createTime;
	}

	public String getRingId() {
		return ringId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * The parameter ctime fills createTime; no time format is checked or applied.
	 */
	public void setCreateTime(String ctime) {
		this.createTime = ctime;
	}

	public void setRingId(String ringId) {
		this.ringId = ringId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
