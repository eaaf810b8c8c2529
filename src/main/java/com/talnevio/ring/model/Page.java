/*
 * Carries one page of query results together with paging figures derived from them. The
 * four-argument constructor takes the page size, total count, zero-based current page and the
 * rows. From these it computes the page total and whether previous and next pages exist. The
 * setters overwrite single fields only and never recompute num, up or down, so the caller must
 * keep later changes consistent.
 */
package com.talnevio.ring.model;

import java.util.List;

/**
 * 分页显示
 * 
 */
public class Page<T> {
	/** 每页的数量 */
	private int pageNum;
	/** 一共几条数据 */
	private long count;
	/** 查找的结果 */
	private List<T> result;
	/** 当前是第几页 */
	private int now;
	/** 一共几页 */
	private long num;
	/** 是否有上一页 */
	private boolean up;
	/** 是否有下一页 */
	private boolean down;

	/**
	 * Leaves the numbers at 0, both flags false and result null; nothing is derived.
	 */
	public Page() {
		// 默认空
	}

	public Page(int _pNum, long _Count, int _now, List<T> _RS) {
		this.pageNum = _pNum;
		this.count = _Count;
		this.result = _RS;
		this.now = _now;

		// Ceiling division: 25 items at 10 per page gives 2 + 1 = 3 pages, while 20 items give
		// exactly 2. A page size of 0 throws ArithmeticException.
		num = _Count / _pNum + (_Count % _pNum == 0 ? 0 : 1);

		// Pages are zero-based, so any page except 0 has a previous one.
		if (_now != 0) {
			up = true;
		}

		// A next page exists while now is below the last index, num - 1. With 3 pages, now = 1
		// sets down and now = 2 does not. With 0 items, num is 0 and down stays false.
		if (_now < num - 1) {
			down = true;
		}
	}

	public long getCount() {
		return count;
	}

	public int getNow() {
		return now;
	}

	public long getNum() {
		return num;
	}

	public int getPageNum() {
		return pageNum;
	}

	public List<T> getResult() {
		return result;
	}

	public boolean isDown() {
		return down;
	}

	public boolean isUp() {
		return up;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public void setDown(boolean down) {
		this.down = down;
	}

	public void setNow(int now) {
		this.now = now;
	}

	public void setNum(long num) {
		this.num = num;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}

	public void setUp(boolean up) {
		this.up = up;
	}
}
