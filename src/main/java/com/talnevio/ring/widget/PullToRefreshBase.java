package com.talnevio.ring.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrollable view (getRefreshableView) under a header and over a footer. Pulling down at
 * the top past the header's height and letting go calls onPullDownToRefresh2/3; pulling up at the
 * bottom calls onPullUpToRefresh2/3. The label stays until onRefreshComplete. The whole view is
 * scrolled: a negative scroll shows the header, a positive one the footer.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh2(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh2(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener3<V extends View> {
		void onPullDownToRefresh3(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh3(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	static final float FRICTION = 2.0f;
	static final int SCROLL_DURATION = 200;

	Interpolator mScrollAnimationInterpolator = new DecelerateInterpolator();
	final T mRefreshableView;
	private Mode mode = Mode.BOTH;
	private Mode pullMode = Mode.PULL_FROM_START;
	final TextView headerLayout;
	final TextView footerLayout;
	private final int labelHeight;
	private final int touchSlop;
	private int bottomMargin;
	boolean refreshing;
	private boolean beingDragged;
	private float initialY, lastY, lastX;
	private HeaderScroller scroller;
	private OnRefreshListener2<T> refreshListener2;
	private OnRefreshListener3<T> refreshListener3;
	OnLastItemVisibleListener lastItemVisibleListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		labelHeight = (int) (56 * getResources().getDisplayMetrics().density);
		headerLayout = makeLabel(context, "下拉刷新");
		footerLayout = makeLabel(context, "上拉加载更多");
		mRefreshableView = createRefreshableView(context, attrs);
		addViewInLayout(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, labelHeight), true);
		addViewInLayout(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
		addViewInLayout(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, labelHeight), true);
	}

	private static TextView makeLabel(Context context, String text) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setTextColor(Color.DKGRAY);
		label.setText(text);
		return label;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True when the refreshable view shows its very top.
	 */
	protected abstract boolean isReadyForPullStart();

	/**
	 * True when the refreshable view shows its very bottom.
	 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener2(OnRefreshListener2<T> listener) {
		refreshListener2 = listener;
	}

	public final void setOnRefreshListener3(OnRefreshListener3<T> listener) {
		refreshListener3 = listener;
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemVisibleListener = listener;
	}

	final boolean isPullToRefreshEnabled() {
		return mode != Mode.DISABLED;
	}

	final Mode getMode() {
		return mode;
	}

	/**
	 * Shortens the refreshable view by margin pixels at the bottom.
	 */
	public void setMargin(int margin) {
		if (bottomMargin != margin) {
			bottomMargin = margin;
			requestLayout();
		}
	}

	/**
	 * Ends a refresh: the labels go back and the view scrolls home.
	 */
	public final void onRefreshComplete() {
		refreshing = false;
		headerLayout.setText("下拉刷新");
		footerLayout.setText("上拉加载更多");
		smoothScrollTo(0, SCROLL_DURATION, 0, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			height = labelHeight * 4;
		}
		setMeasuredDimension(width, height);
		int contentHeight = Math.max(0, height - bottomMargin);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int h = (child == headerLayout || child == footerLayout) ? labelHeight : contentHeight;
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
	}

	/**
	 * The header sits just above the view, the footer just below, every other child fills it.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == headerLayout) {
				child.layout(0, -labelHeight, width, 0);
			} else if (child == footerLayout) {
				child.layout(0, height, width, height + labelHeight);
			} else {
				child.layout(0, 0, width, child.getMeasuredHeight());
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled() || refreshing) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			beingDragged = false;
			return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			touchDown(event);
		} else if (action == MotionEvent.ACTION_MOVE) {
			checkDrag(event);
		}
		return beingDragged;
	}

	private void touchDown(MotionEvent event) {
		initialY = lastY = event.getY();
		lastX = event.getX();
		beingDragged = false;
	}

	/**
	 * Starts a pull once the finger has moved more than the touch slop, mostly vertically, from an
	 * end the mode allows and the view has reached.
	 */
	private void checkDrag(MotionEvent event) {
		if (beingDragged) {
			return;
		}
		float dy = event.getY() - lastY;
		float dx = event.getX() - lastX;
		if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
			if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
				pullMode = Mode.PULL_FROM_START;
			} else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
				pullMode = Mode.PULL_FROM_END;
			} else {
				return;
			}
			beingDragged = true;
			lastY = event.getY();
			lastX = event.getX();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled() || refreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchDown(event);
			return isReadyForPullStart() || isReadyForPullEnd();
		case MotionEvent.ACTION_MOVE:
			checkDrag(event);
			if (beingDragged) {
				lastY = event.getY();
				pullEvent();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				beingDragged = false;
				if (Math.abs(getScrollY()) >= labelHeight) {
					startRefresh();
				} else {
					smoothScrollTo(0, SCROLL_DURATION, 0, null);
				}
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	private void pullEvent() {
		int scroll;
		if (pullMode == Mode.PULL_FROM_START) {
			scroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
			headerLayout.setText(-scroll >= labelHeight ? "松开刷新" : "下拉刷新");
		} else {
			scroll = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
			footerLayout.setText(scroll >= labelHeight ? "松开加载" : "上拉加载更多");
		}
		setHeaderScroll(scroll);
	}

	private void startRefresh() {
		refreshing = true;
		boolean down = pullMode == Mode.PULL_FROM_START;
		if (down) {
			headerLayout.setText("正在刷新…");
		} else {
			footerLayout.setText("正在加载…");
		}
		smoothScrollTo(down ? -labelHeight : labelHeight, SCROLL_DURATION, 0, null);
		if (refreshListener2 != null) {
			if (down) {
				refreshListener2.onPullDownToRefresh2(this);
			} else {
				refreshListener2.onPullUpToRefresh2(this);
			}
		}
		if (refreshListener3 != null) {
			if (down) {
				refreshListener3.onPullDownToRefresh3(this);
			} else {
				refreshListener3.onPullUpToRefresh3(this);
			}
		}
	}

	/**
	 * Scrolls the whole view, at most one view height either way.
	 */
	final void setHeaderScroll(int value) {
		int max = Math.max(getHeight(), labelHeight);
		scrollTo(0, Math.max(-max, Math.min(max, value)));
	}

	final void smoothScrollTo(int newScrollValue, long duration, long delayMillis, ScrollAction listener) {
		if (scroller != null) {
			scroller.cancel();
		}
		int oldScrollValue = getScrollY();
		if (oldScrollValue == newScrollValue) {
			scroller = null;
			if (listener != null) {
				listener.execute();
			}
			return;
		}
		scroller = new HeaderScroller(this, oldScrollValue, newScrollValue, duration, listener);
		if (delayMillis > 0) {
			postDelayed(scroller, delayMillis);
		} else {
			post(scroller);
		}
	}
}
