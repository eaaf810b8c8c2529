/*
 * Serializable pair of a list's first visible position and its top offset, kept so a scroll
 * position can be stored and later restored.
 */
package com.talnevio.ring.model;

import java.io.Serializable;

/**
 * 保存listview滚动状态的类
 */
public class ListViewScroll implements Serializable {

	private static final long	serialVersionUID			= -2900899221740104275L;

	/**
	 * Both values are stored exactly as passed, with no range check.
	 */
	public ListViewScroll(int firstVisiblePosition, int top) {
		this.firstVisiblePosition = firstVisiblePosition;
		this.top = top;
	}

	public int getFirstVisiblePosition() {
		return firstVisiblePosition;
	}

	public void setFirstVisiblePosition(int firstVisiblePosition) {
		this.firstVisiblePosition = firstVisiblePosition;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	private int firstVisiblePosition;
	private int top;
}
