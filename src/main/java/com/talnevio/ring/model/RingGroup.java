package com.talnevio.ring.model;

import java.io.Serializable;

/**
 * 铃声分组: uuid and group name.
 */
public class RingGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uuid;
	private String groupname;

	public String getUuid() {
		return uuid;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
}
