package com.talnevio.ring.widget;

/**
 * When a fling (not a finger) carries the inner view past its top or bottom, the header or footer
 * of its pull-to-refresh owner peeks out by half the overshoot and then scrolls back.
 */
final class OverscrollHelper {

	private OverscrollHelper() {
	}

	static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
			boolean isTouchEvent) {
		overScrollBy(view, deltaX, scrollX, deltaY, scrollY, 0, isTouchEvent);
	}

	/**
	 * scrollRange is how far the inner view itself can scroll (0 for lists, which report their
	 * overscroll from 0).
	 */
	static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
			int scrollRange, boolean isTouchEvent) {
		if (isTouchEvent || view.refreshing || !view.isPullToRefreshEnabled() || view.getScrollY() != 0) {
			return;
		}
		int newScroll = scrollY + deltaY;
		int peek;
		if (newScroll < 0 && view.getMode().permitsPullFromStart()) {
			peek = newScroll / 2;
		} else if (newScroll > scrollRange && view.getMode().permitsPullFromEnd()) {
			peek = (newScroll - scrollRange) / 2;
		} else {
			return;
		}
		view.smoothScrollTo(peek, PullToRefreshBase.SCROLL_DURATION, 0, new ScrollToTopAction(view));
	}
}
