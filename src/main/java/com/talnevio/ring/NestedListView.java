/*
 * A ListView that sizes itself to its rows when its height is not fixed, so it can sit inside
 * another scrolling container. With an EXACTLY height spec it keeps the height ListView computed.
 * Otherwise it sums up to MAX_ITEM_COUNT freshly built rows plus dividers and caps the sum at an
 * AT_MOST limit. It registers itself as its own scroll and touch listener.
 */
package com.talnevio.ring;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talnevio.ring.util.LogUtil;

public class NestedListView extends ListView implements View.OnTouchListener, AbsListView.OnScrollListener {

	/**
	 * Limits how many rows are built for measuring, and is the row count above which the one-pixel
	 * scrollBy nudges are considered.
	 */
	private static final int MAX_ITEM_COUNT = 99;
	private int scrollState = -1;

	public NestedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
		setOnTouchListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (getAdapter() != null) {
			if (getAdapter().getCount() > MAX_ITEM_COUNT && scrollState == OnScrollListener.SCROLL_STATE_FLING)
				scrollBy(0, -1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		LogUtil.error("onMeasure=" + getMeasuredHeight());
		int measureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int measureSpecHeight = MeasureSpec.getSize(heightMeasureSpec);
		int totalHeight;
		if (measureSpecMode == MeasureSpec.EXACTLY) {
			totalHeight = getMeasuredHeight();
		} else {
			// Wrap the height around at most MAX_ITEM_COUNT measured items
			ListAdapter listAdapter = getAdapter();
			totalHeight = 0;
			if (listAdapter == null || listAdapter.isEmpty() == true) {
			} else {
				int i;
				// Each row comes from getView with no recycled view, so rows are built anew on
				// every measure pass; i ends as the number of rows measured.
				for (i = 0; i < listAdapter.getCount() && i < MAX_ITEM_COUNT; ++i) {
					View listItem = listAdapter.getView(i, null, this);
					if (listItem instanceof ViewGroup) {
						listItem.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					}
					listItem.measure(widthMeasureSpec, heightMeasureSpec);
					totalHeight += listItem.getMeasuredHeight();
				}
				// One divider is counted per measured row: 3 rows of 40 px with a 2 px divider
				// give 120 + 6 = 126.
				totalHeight += i * getDividerHeight();
			}
			// Only AT_MOST caps the sum, e.g. 500 against a 300 limit becomes 300; UNSPECIFIED
			// keeps the full sum, and an empty or missing adapter gives 0.
			if (measureSpecMode == MeasureSpec.AT_MOST) {
				if (totalHeight > measureSpecHeight) {
					if (totalHeight > measureSpecHeight) {
						totalHeight = measureSpecHeight;
					}
				}
			}
		}
		setMeasuredDimension(getMeasuredWidth(), totalHeight);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (getAdapter() != null) {
			if (getAdapter().getCount() > MAX_ITEM_COUNT && scrollState == OnScrollListener.SCROLL_STATE_FLING)
				scrollBy(0, 1);
		}
		// Returning false lets the ListView still handle the touch itself.
		return false;
	}
}
