package com.talnevio.ring.model;

/**
 * 菜单详情及其位置
 * 
 */

public class MenuDetailAndPosition{
	private MenuDetail detail;
	/**
	 * Stays 0 until set, so 0 also means no position was given.
	 */
	private int position;

	public MenuDetail getDetail() {
		return detail;
	}

	public int getPosition() {
		return position;
	}

	public void setDetail(MenuDetail detail) {
		this.detail = detail;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
