/*
 * Keeps one boolean flag in a private preferences file: insert sets it true, delete removes it,
 * and search reads it, returning false when it is absent, so a deleted flag and a never-set flag
 * look the same.
 */
package com.talnevio.ring.db;

import android.content.Context;
import android.content.SharedPreferences;

public class RingVipDirectShared {
	private SharedPreferences preferences;
	
	public RingVipDirectShared(Context context) {
		this.preferences = context.getSharedPreferences("talnevio_vip_direct",
				Context.MODE_PRIVATE);
	}
	
	/**
	 * 删除
	 */
	public void delete() {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.remove("isShow");
		editor.commit();
		editor.clear();
	}

	/**
	 * 插入
	 */
	public void insert() {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putBoolean("isShow", true);
		editor.commit();
		editor.clear();
	}

	/**
	 * 查询
	 */
	public boolean search() {
		return this.preferences.getBoolean("isShow", false);
	}
}
