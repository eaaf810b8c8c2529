/*
 * Extends a ringtone log entry with the full MusicInfo of its ring, held by reference.
 */
package com.talnevio.ring.model;

/**
 * 铃音日志
 * 
 */
public class RingtoneLogImpl extends RingtoneLog {
	
	private MusicInfo info;

	public MusicInfo getInfo() {
		return info;
	}

	public void setInfo(MusicInfo info) {
		this.info = info;
	}

}
