/*
 * A plain mutable holder for an update check result: an update text, an integer version code, a
 * must-update flag and a message, each with its own accessor and no checks.
 */
package com.talnevio.ring.model;

public class UpdateModel
{
	private String updateStr;
	private int versionCode;
	/**
	 * Defaults to false when never set.
	 */
	private boolean mustUpdate;
	private String updateMessage;
	
	public String getUpdateMessage()
	{
		return updateMessage;
	}

	public void setUpdateMessage(String updateMessage)
	{
		this.updateMessage = updateMessage;
	}

	public String getUpdateStr()
	{
		return updateStr;
	}

	public void setUpdateStr(String updateStr)
	{
		this.updateStr = updateStr;
	}

	public int getVersionCode()
	{
		return versionCode;
	}

	public void setVersionCode(int versionCode)
	{
		this.versionCode = versionCode;
	}

	public boolean isMustUpdate()
	{
		return mustUpdate;
	}

	public void setMustUpdate(boolean mustUpdate)
	{
		this.mustUpdate = mustUpdate;
	}
}
