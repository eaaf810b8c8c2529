package com.talnevio.ring.model;

/**
 * 菜单详情及其位置
 * 
 */

public class MenuDetailAndPositionModel{
	private MenuDetailModel detail;
	/**
	 * Stays 0 until set, so 0 also means no position was given.
	 */
	private int position;

	public MenuDetailModel getDetail() {
		return detail;
	}

	public int getPosition() {
		return position;
	}

	public void setDetail(MenuDetailModel detail) {
		this.detail = detail;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
