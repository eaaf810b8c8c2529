/*
 * Carries update information as four plain fields with getters and setters; nothing here compares
 * versionCode with the installed version or acts on mustUpdate.
 */
package com.talnevio.ring.model;

public class Update {
	private int versionCode;// 最新版本号
	/**
	 * A primitive boolean that defaults to false, so an unset flag reads as not forced.
	 */
	private boolean mustUpdate;// 是否需要强制更新
	private String updateStr;// 更新提示
	private String updateMessage;// 更新内容

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public boolean isMustUpdate() {
		return mustUpdate;
	}

	public void setMustUpdate(boolean mustUpdate) {
		this.mustUpdate = mustUpdate;
	}

	public String getUpdateStr() {
		return updateStr;
	}

	public void setUpdateStr(String updateStr) {
		this.updateStr = updateStr;
	}

	public String getUpdateMessage() {
		return updateMessage;
	}

	public void setUpdateMessage(String updateMessage) {
		this.updateMessage = updateMessage;
	}
}
