package com.talnevio.ring.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A horizontal carousel: one adapter item fills the view, a swipe or the auto-flow timer moves to
 * the next. Only the current item and mSideBuffer items on each side are kept as children
 * (the buffer); mCurrentBufferIndex is the current child, mCurrentAdapterIndex its adapter
 * position.
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * Milliseconds between two automatic moves.
	 */
	static long timeSpan = 4000;
	private static final int SNAP_VELOCITY = 1000;
	private static final int INVALID_SCREEN = -1;

	int mCurrentScreen;
	int mCurrentBufferIndex;
	int mCurrentAdapterIndex;
	Adapter mAdapter;
	final ViewFlowInitListener orientationChangeListener = new ViewFlowInitListener(this);

	int mSideBuffer = 2;
	private int mNextScreen = INVALID_SCREEN;
	private final LinkedList<View> mLoadedViews = new LinkedList<View>();
	private final Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private boolean dragging;
	private float mLastMotionX;
	private final int mTouchSlop;
	private final int mMaximumVelocity;
	private int mLastOrientation = -1;
	private CircleFlowIndicator mIndicator;
	private ViewFlowDataObserver mDataSetObserver;
	private AutoScrollHandler autoScrollHandler;

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = Math.max(1, sideBuffer);
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		mIndicator = indicator;
		indicator.setViewFlow(this);
	}

	/**
	 * Moves to the next item every timeSpan milliseconds, until the view leaves the window.
	 */
	public void startAutoFlowTimer() {
		if (autoScrollHandler == null) {
			autoScrollHandler = new AutoScrollHandler(this);
		}
		autoScrollHandler.removeMessages(0);
		autoScrollHandler.sendMessageDelayed(autoScrollHandler.obtainMessage(0), timeSpan);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (autoScrollHandler != null) {
			autoScrollHandler.removeMessages(0);
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation != mLastOrientation) {
			mLastOrientation = newConfig.orientation;
			getViewTreeObserver().addOnGlobalLayoutListener(orientationChangeListener);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
		if (mNextScreen == INVALID_SCREEN && mScroller.isFinished()) {
			scrollTo(mCurrentScreen * width, 0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchDown(ev);
			return false;
		}
		return onTouchEvent(ev) && dragging;
	}

	private void touchDown(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.clear();
		mVelocityTracker.addMovement(ev);
		mLastMotionX = ev.getX();
		dragging = !mScroller.isFinished();
		if (autoScrollHandler != null) {
			autoScrollHandler.removeMessages(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchDown(ev);
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mVelocityTracker == null) {
				touchDown(ev);
			}
			mVelocityTracker.addMovement(ev);
			int deltaX = (int) (mLastMotionX - ev.getX());
			if (!dragging && Math.abs(deltaX) > mTouchSlop) {
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (dragging) {
				mLastMotionX = ev.getX();
				int max = (getChildCount() - 1) * getWidth();
				scrollTo(Math.max(0, Math.min(max, getScrollX() + deltaX)), 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging && mVelocityTracker != null) {
				mVelocityTracker.addMovement(ev);
				mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				int velocityX = (int) mVelocityTracker.getXVelocity();
				if (velocityX > SNAP_VELOCITY && mCurrentScreen > 0) {
					snapToScreen(mCurrentScreen - 1);
				} else if (velocityX < -SNAP_VELOCITY && mCurrentScreen < getChildCount() - 1) {
					snapToScreen(mCurrentScreen + 1);
				} else {
					snapToDestination();
				}
			}
			dragging = false;
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			if (autoScrollHandler != null) {
				startAutoFlowTimer();
			}
			return true;
		default:
			return true;
		}
	}

	private void snapToDestination() {
		int width = getWidth();
		if (width > 0) {
			snapToScreen((getScrollX() + width / 2) / width);
		}
	}

	void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		mNextScreen = whichScreen;
		int delta = whichScreen * getWidth() - getScrollX();
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 600));
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else if (mNextScreen != INVALID_SCREEN) {
			int direction = mNextScreen - mCurrentScreen;
			mCurrentScreen = mNextScreen;
			mNextScreen = INVALID_SCREEN;
			if (direction != 0) {
				postViewSwitched(direction);
			}
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			mIndicator.onSwitched();
		}
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (mAdapter != null && mDataSetObserver != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mDataSetObserver = new ViewFlowDataObserver(this);
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		if (mAdapter == null || mAdapter.getCount() == 0) {
			// Nothing to show: the old adapter's views and any snap under way go with it.
			mNextScreen = INVALID_SCREEN;
			mScroller.forceFinished(true);
			mLoadedViews.clear();
			removeAllViews();
			return;
		}
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		return mCurrentBufferIndex < mLoadedViews.size() ? mLoadedViews.get(mCurrentBufferIndex) : null;
	}

	/**
	 * Rebuilds the buffer around position and shows it at once.
	 */
	@Override
	public void setSelection(int position) {
		mNextScreen = INVALID_SCREEN;
		mScroller.forceFinished(true);
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		position = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
		mCurrentAdapterIndex = position;
		resetFocus();
	}

	/**
	 * Reloads the buffer around mCurrentAdapterIndex from the adapter.
	 */
	void resetFocus() {
		mLoadedViews.clear();
		removeAllViewsInLayout();
		if (mAdapter == null) {
			return;
		}
		int count = mAdapter.getCount();
		int first = Math.max(0, mCurrentAdapterIndex - mSideBuffer);
		int last = (int) Math.min(count - 1L, (long) mCurrentAdapterIndex + mSideBuffer);
		for (int i = first; i <= last; i++) {
			mLoadedViews.addLast(makeAndAddView(i, true));
			if (i == mCurrentAdapterIndex) {
				mCurrentBufferIndex = mLoadedViews.size() - 1;
			}
		}
		mCurrentScreen = mCurrentBufferIndex;
		requestLayout();
		scrollTo(mCurrentScreen * getWidth(), 0);
		switched();
	}

	/**
	 * After a move by direction screens, drops the views that left the buffer and loads those that
	 * entered it.
	 */
	private void postViewSwitched(int direction) {
		int count = mAdapter.getCount();
		for (int step = 0; step < Math.abs(direction); step++) {
			if (direction > 0) {
				mCurrentAdapterIndex++;
				mCurrentBufferIndex++;
				if (mCurrentBufferIndex > mSideBuffer) {
					removeViewInLayout(mLoadedViews.removeFirst());
					mCurrentBufferIndex--;
				}
				long newPosition = (long) mCurrentAdapterIndex + mSideBuffer;
				if (newPosition < count) {
					mLoadedViews.addLast(makeAndAddView((int) newPosition, true));
				}
			} else {
				mCurrentAdapterIndex--;
				mCurrentBufferIndex--;
				if (mLoadedViews.size() - 1 - mCurrentBufferIndex > mSideBuffer) {
					removeViewInLayout(mLoadedViews.removeLast());
				}
				int newPosition = mCurrentAdapterIndex - mSideBuffer;
				if (newPosition >= 0) {
					mLoadedViews.addFirst(makeAndAddView(newPosition, false));
					mCurrentBufferIndex++;
				}
			}
		}
		mCurrentScreen = mCurrentBufferIndex;
		requestLayout();
		scrollTo(mCurrentScreen * getWidth(), 0);
		switched();
	}

	private void switched() {
		if (mIndicator != null) {
			mIndicator.onSwitched();
		}
		View selected = getSelectedView();
		if (selected != null && getOnItemSelectedListener() != null) {
			getOnItemSelectedListener().onItemSelected(this, selected, mCurrentAdapterIndex,
					mAdapter.getItemId(mCurrentAdapterIndex));
		}
	}

	private View makeAndAddView(int position, boolean addToEnd) {
		View child = mAdapter.getView(position, null, this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, addToEnd ? -1 : 0, params, true);
		return child;
	}
}
