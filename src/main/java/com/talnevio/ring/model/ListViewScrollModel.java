/*
 * Records a list scroll position as the index of the first visible row plus its top offset,
 * serializable so the pair can be saved and restored together.
 */
package com.talnevio.ring.model;

import java.io.Serializable;

/**
 * 用来记录ListView滑动的位置
 */
public class ListViewScrollModel implements Serializable {
	/**
	 * Fixed so serialized positions stay readable if fields change.
	 */
	private static final long serialVersionUID = -2900899221740104275L;
	private int firstVisiblePosition;
	private int top;
	
	public ListViewScrollModel(int firstVisiblePosition, int top) {
		this.firstVisiblePosition = firstVisiblePosition;
		this.top = top;
	}

	public int getFirstVisiblePosition() {
		return firstVisiblePosition;
	}

	public int getTop() {
		return top;
	}

	public void setFirstVisiblePosition(int firstVisiblePosition) {
		this.firstVisiblePosition = firstVisiblePosition;
	}

	public void setTop(int top) {
		this.top = top;
	}
}
