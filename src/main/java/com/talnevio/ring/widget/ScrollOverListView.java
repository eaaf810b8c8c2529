/*
 * Lets a listener take over drags that continue past the top or bottom of the list, and leaves
 * mostly horizontal drags to child views. onInterceptTouchEvent adds up horizontal and vertical
 * travel since the last DOWN. onTouchEvent measures vertical movement in screen coordinates and
 * first offers each DOWN, MOVE and UP to the OnScrollOverListener. It then checks the top and
 * bottom edge conditions and otherwise falls back to normal list scrolling. setTopPosition and
 * setBottomPosition widen what counts as top and bottom, and both need an adapter set first.
 */
package com.talnevio.ring.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView读取到顶部或者到底部之后，如果依然能够滑动
 */
public class ScrollOverListView extends ListView {
	/**
	 * Every constructor sets this to a NoOpScrollOverListener, so onTouchEvent calls it without a
	 * null check.
	 */
	private OnScrollOverListener mOnScrollOverListener;
	/**
	 * Largest first visible position still treated as the top; 0 means only the real first item.
	 */
	private int mTopPosition;
	/**
	 * Number of trailing items ignored when deciding the list has reached its bottom; it is
	 * subtracted from the adapter count.
	 */
	private int mBottomPosition;
	private float xLast;
	private float yLast;
	/**
	 * Absolute distances summed over every MOVE since the last DOWN, so a zigzag counts its full
	 * travel, not its net displacement.
	 */
	private float xDistance;
	private float yDistance;

	public ScrollOverListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mOnScrollOverListener = new NoOpScrollOverListener(this);
		init();
	}

	public ScrollOverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mOnScrollOverListener = new NoOpScrollOverListener(this);
		init();
	}

	public ScrollOverListView(Context context) {
		super(context);
		mOnScrollOverListener = new NoOpScrollOverListener(this);
		init();
	}

	private void init() {
		setFadingEdgeLength(0);
		mTopPosition = 0;
		mBottomPosition = 0;
	}

	/**
	 * 
	 * @function:设置滑动到最顶部还可以下拉刷新的数量
	 * @return: void
	 * @param mTopPosition
	 */
	public void setTopPosition(int mTopPosition) {
		if (this.getAdapter() == null) {
			throw new NullPointerException(
					"You must set adapter before setTopPosition!");
		}

		// Zero is accepted; only negative values throw.
		if (mTopPosition < 0) {
			throw new IllegalArgumentException("Top position must > 0");
		}

		this.mTopPosition = mTopPosition;
	}

	/**
	 * 
	 * @function:设置滑动到最底部还可以上拉的数量
	 * @return: void
	 * @param mBottomPosition
	 */
	public void setBottomPosition(int mBottomPosition) {
		if (this.getAdapter() == null) {
			throw new NullPointerException(
					"You must set adapter before setBottonPosition!");
		}

		if (mBottomPosition < 0) {
			throw new IllegalArgumentException("Bottom position must > 0");
		}

		this.mBottomPosition = mBottomPosition;
	}

	public void setOnScrollOverListener(
			OnScrollOverListener mOnScrollOverListener) {
		this.mOnScrollOverListener = mOnScrollOverListener;
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see
	 * android.widget.AbsListView#onInterceptTouchEvent(android.view.MotionEvent
	 * ) 计算手指产生的横向与纵向位移的偏移量值
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();

			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;

			// Example: moves of (5,2) then (3,1) give xDistance 8 and yDistance 3, so the gesture
			// counts as horizontal and is left to the children.
			if (xDistance > yDistance) {
				return false;// 判断横向拖动时，不拦截事件，传给下层
			}
		}

		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Raw screen Y of the previous event; any branch that returns true without updating it would
	 * make the next MOVE's deltaY include the skipped movement.
	 */
	private int mLastY;

	/**
	 * 
	 * 注意到处都要设置mLastY=y
	 * 
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		boolean s = false;
		
		final int action = event.getAction();
	
		// Raw Y is in screen coordinates, so it does not shift when the list itself moves on
		// screen.
		final int y = (int) event.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastY = y;

			if (mOnScrollOverListener.onMotionDown(event)) {
				// 对于触摸可伸缩的(缩放)widget ，需要返回false
				mLastY = y;
				return true;
			}

			break;
		case MotionEvent.ACTION_MOVE:
			final int childCount = getChildCount();

			if (childCount == 0) {
				return super.onTouchEvent(event);
			}

			// Example: 20 items with mBottomPosition 2 give 18; with first visible 12 and 6
			// children, 12+6 >= 18 counts as the bottom if the last child's bottom is inside the
			// padded list area.
			final int itemCount = getAdapter().getCount()
					- mBottomPosition;
			
			// Positive when the finger moved down since the previous event, negative when it moved
			// up.
			final int deltaY = y - mLastY;
			
			final int top = getChildAt(0).getTop();
			final int listPadding = getListPaddingTop();
			final int bottom = getChildAt(childCount - 1).getBottom();
			final int listBottom = getHeight() - getPaddingBottom();
			

			final int firstVisiblePosition = getFirstVisiblePosition();

			// The listener sees every move before the edge checks and can consume it outright.
			if (mOnScrollOverListener.onMotionMove(event, deltaY)) {
				mLastY = y;
				return true;
			}

			// Top condition: the first visible item is within mTopPosition and the first child is
			// not scrolled above the top padding; only a downward pull is offered to the listener.
			if (firstVisiblePosition <= mTopPosition && top >= listPadding) {
				// 如果拉动的是listview本身，如果到达到顶部，在return true之前需要改变mLastY的值
				// listview在拖动的过程中，参照值为自己上次的位置，所以需要重置mLastY的值
				if (deltaY > 0 && mOnScrollOverListener.onListViewTopAndPullDown(deltaY)) {
					mLastY = y;
					return true;
				}
			}
			if (firstVisiblePosition + childCount >= itemCount
					&& bottom <= listBottom) {
				// 所以listView时根据前一个值进行滑动，参照值为自己上次的位置，所以需要重置mLastY的值
				if (deltaY < 0 && mOnScrollOverListener.onListViewBottomAndPullUp(deltaY)) {
					mLastY = y;
					return true;
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			if (mOnScrollOverListener.onMotionUp(event)) {
				mLastY = y;
				return true;
			}
			break;
		}

		// Reached when no listener consumed the event, so the list scrolls normally and the next
		// delta is measured from here.
		mLastY = y;
		s = super.onTouchEvent(event);
		return s;
	}

	/**
	 * A callback that returns true consumes the event, and ListView's own handling is skipped.
	 */
	public interface OnScrollOverListener {

		/**
		 * listview滑动到最上方并且还是要下拉
		 * @param deltaY
		 * @return
		 */
		boolean onListViewTopAndPullDown(int deltaY);
		
		/**
		 * listview滑动到最底部并且还是要上拉
		 * @param deltaY
		 * @return
		 */
		boolean onListViewBottomAndPullUp(int deltaY);

		/**
		 * 手指按下，如果返回ture则不会再传递listview的touch事件
		 * @param event
		 * @return
		 */
		boolean onMotionDown(MotionEvent event);

		/**
		 * 手指抬起，如果返回ture则不会再传递listview的touch事件
		 * @param event
		 * @return
		 */
		boolean onMotionUp(MotionEvent event);

		/**
		 * 手指移动，如果返回ture则不会再传递listview的touch事件
		 * @param event
		 * @param deltaY
		 * @return
		 */
		boolean onMotionMove(MotionEvent event, int deltaY);
	}
}
