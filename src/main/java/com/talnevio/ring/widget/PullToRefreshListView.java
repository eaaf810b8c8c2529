package com.talnevio.ring.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-to-refresh over a ListView; tells its OnLastItemVisibleListener when a scroll stops with
 * the last row in view. The list holds one empty header row before the items, so the screens'
 * item listeners count positions from 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new OverScrollListView(this, context, attrs);
		listView.setId(android.R.id.list);
		// One pixel high: a row of none is dropped whenever the list lays out from a later row.
		View header = new View(context);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
		listView.addHeaderView(header, null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return isFirstItemVisible(mRefreshableView);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return isLastItemVisible(mRefreshableView);
	}

	static boolean isFirstItemVisible(AbsListView list) {
		if (list.getCount() == 0 || list.getChildCount() == 0) {
			return true;
		}
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	static boolean isLastItemVisible(AbsListView list) {
		int count = list.getCount();
		if (count == 0 || list.getChildCount() == 0) {
			return true;
		}
		int last = list.getLastVisiblePosition();
		if (last < count - 1) {
			return false;
		}
		View lastChild = list.getChildAt(last - list.getFirstVisiblePosition());
		return lastChild != null && lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	/**
	 * The list inside: the owner's scroll watcher stays installed, and a listener the screen sets
	 * is called after it.
	 */
	static class InternalListView extends ListView {

		private final PullToRefreshScrollListener scrollListener;

		public InternalListView(PullToRefreshListView owner, Context context, AttributeSet attrs) {
			super(context, attrs);
			scrollListener = new PullToRefreshScrollListener(owner);
			super.setOnScrollListener(scrollListener);
		}

		@Override
		public void setOnScrollListener(OnScrollListener listener) {
			if (scrollListener == null) {
				super.setOnScrollListener(listener);
			} else {
				scrollListener.next = listener;
			}
		}
	}
}
