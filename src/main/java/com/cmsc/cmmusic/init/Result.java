/*
 * Plain holder for a response code and its description; both strings stay null until set, and
 * toString prints them together.
 */
package com.cmsc.cmmusic.init;

public class Result {

	/** 返回编码 */
	private String resCode;

	/** 返回编码描述 */
	private String resMsg;

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public String getResMsg() {
		return resMsg;
	}

	public void setResMsg(String resMsg) {
		this.resMsg = resMsg;
	}

	@Override
	public String toString() {
		return "Result [resCode=" + resCode + ", resMsg=" + resMsg + "]";
	}

}
