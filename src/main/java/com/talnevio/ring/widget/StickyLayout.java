/*
 * Collapses and expands a header above a content view on a vertical swipe, and reports each change
 * to a PlaybackControlListener. onInterceptTouchEvent records where a gesture starts and claims it
 * once it passes the touch slop, upward while expanded or downward when the
 * OnGiveUpTouchEventListener agrees. Touches over the visible header turn this off until UP.
 * onTouchEvent acts only on an UP after more than 100 pixels of travel and starts a 500 ms slide
 * animation. The header, content and ViewPager are looked up by id on the first window focus;
 * before that the header is null and the touch slop is 0.
 */
package com.talnevio.ring.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.talnevio.ring.R;
import com.talnevio.ring.callback.PlaybackControlListener;
import com.talnevio.ring.util.LogUtil;

import java.util.NoSuchElementException;

@SuppressLint("ClickableViewAccessibility")
public class StickyLayout extends LinearLayout {
	public static final int STATUS_EXPANDED = 1;
	public static final int STATUS_COLLAPSED = 2;

	/**
	 * Set only by onTouchEvent on UP; onInterceptTouchEvent allows upward interception only while
	 * this is expanded.
	 */
	private int mStatus = STATUS_EXPANDED;
	private int mLastYIntercept = 0;
	private int mTouchSlop;

	View mContent;
	View mHeader;
	private OnGiveUpTouchEventListener mGiveUpTouchEventListener;

	/**
	 * False while a gesture started over the visible header; then interception returns false and
	 * onTouchEvent declines events.
	 */
	private boolean mIsSticky = true;

	public StickyLayout(Context context) {
		super(context);
	}

	public StickyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(11)
	public StickyLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 当touch事件来的时候, 如果事件发生在mHeader内, 则mIsSticky设为false.
	 * 展开状态(mStatus == STATUS_EXPANDED)下向上拉超过mTouchSlop, 或者监听器放弃事件且向下拉超过mTouchSlop时,
	 * 由自己(stickyLayout)拦截处理
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		Rect localRect = new Rect();
		if (mHeader != null) {
			mHeader.getHitRect(localRect);
			// Covers any touch at or above the header's bottom edge, not only touches inside the
			// header.
			if (mHeader.getVisibility() == View.VISIBLE && y <= localRect.bottom) {
				mIsSticky = false;
			}
		}
		LogUtil.error(y + "");
		boolean intercept = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// downY is shared with onTouchEvent, which compares it with the UP position to decide
			// the swipe direction.
			downY = y;
			mLastYIntercept = y;
		
			break;

		case MotionEvent.ACTION_MOVE: {
			int deltaY = y - mLastYIntercept;
			// Example: with slop 8, a move from y 300 to 290 gives deltaY -10, so an expanded
			// layout takes the gesture.
			if (mStatus == STATUS_EXPANDED && deltaY <= -mTouchSlop) {
				intercept = true;
			} else if (mGiveUpTouchEventListener != null) {
				// Downward or small moves are taken only when the listener returns true for this
				// deltaY and the move reaches the slop.
				if (mGiveUpTouchEventListener.giveUpTouchEvent(deltaY)
						&& deltaY >= mTouchSlop) {
					intercept = true;
				}
			}
			break;
		}

		case MotionEvent.ACTION_UP:

			mIsSticky = true;
			break;
		}

		// Non-short-circuit AND: interception needs both the move test and stickiness.
		return intercept & mIsSticky;
	}

	int downY = 0;
	Handler handler = new Handler();
	public int allHeight =0;
	
	/**
	 * Index passed to ringPager.getChildAt to pick the child whose height is changed on expand.
	 */
	public int selectItem;
	
	ViewPager ringPager;
	
	
	private PlaybackControlListener callback;
	
	/**
	 * 当stickyLayout想要自己处理touch事件的时候必须return true, 这样的话up事件才会传递给
	 * 自己处理
	 * 
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While not sticky, every event is reported as unhandled.
		if (!mIsSticky) {
			return false;
		}

		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Example: DOWN at 600 and UP at 450 give 150 pixels of upward travel, above the 100
			// threshold, so a visible header collapses.
			if (Math.abs(downY-y)>100&&mHeader != null) {
				if (mHeader.getVisibility() == View.VISIBLE && y - downY < 0) {
					
					mStatus = STATUS_COLLAPSED;
					// The same animation object runs on both header and content, moving each up by
					// its own height.
					createHiddenAction();
					mHeader.startAnimation(mHiddenAction);
					mContent.startAnimation(mHiddenAction);
					if (callback != null) {
						callback.onPlay();
					}
					
				} else if (mHeader.getVisibility() == View.GONE && y - downY > 0) {
					mStatus = STATUS_EXPANDED;
		
					View view = ringPager.getChildAt(selectItem);
					ViewGroup.LayoutParams params = view.getLayoutParams();
					// Writes a fixed 5000-pixel height into the selected page's layout params.
					params.height = 5000;
					createShowAction();
					mHeader.startAnimation(mShowAction);
					
					
					if (callback!=null) {
						callback.onPause2();
					}
				}
			}
			break;
		}
		// Always claims the event so the later MOVE and UP events of the gesture keep arriving
		// here.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			if (mHeader == null || mContent == null) {
				initData();
			}
		}
	}

	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;

	private void createHiddenAction() {
		if (mHiddenAction == null) {
			// Slides from its place to one full own height above it over 500 ms; it is built once
			// and reused.
			mHiddenAction = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, -1.0F);
			mHiddenAction.setDuration(500L);
			mHiddenAction.setAnimationListener(new StickyLayoutCollapseListener(this));
		}
	}

	private void createShowAction() {
		if (mShowAction == null) {
			// Reverse of the hidden action: starts one own height above and slides back into
			// place.
			mShowAction = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, -1.0F,
					Animation.RELATIVE_TO_SELF, 0.0F);
			mShowAction.setDuration(500L);
			mShowAction.setAnimationListener(new StickyLayoutExpandListener(this));
		}
	}

	private void initData() {
		// Ids are resolved by name in the app package; getIdentifier returns 0 for a missing name,
		// which makes this throw.
		int headerId = getResources().getIdentifier("header", "id", getContext().getPackageName());
		int contentId = getResources().getIdentifier("content", "id", getContext().getPackageName());
		if (headerId == 0 || contentId == 0) {
			throw new NoSuchElementException("Did your view with id \"header\" or \"content\" exists?");
		}
		mHeader = findViewById(headerId);
		mContent = findViewById(contentId);
		// Until this runs mTouchSlop is 0, so any upward move would be intercepted while expanded.
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		
		ringPager = (ViewPager)mContent.findViewById(R.id.ringPager);
		
		
		ViewTreeObserver vto = getViewTreeObserver();
		// Layout-time size handling is delegated to StickyLayoutSizeSync on global layout.
		vto.addOnGlobalLayoutListener(new StickyLayoutSizeSync(this));
	}

	public View getHeader() {
		return mHeader;
	}

	public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener l) {
		// Consulted only for moves that are not an upward drag past the slop while expanded.
		mGiveUpTouchEventListener = l;
	}

	public void setSticky(boolean isSticky) {
		this.mIsSticky = isSticky;
	}

	public void setCallback(PlaybackControlListener callback) {
		this.callback = callback;
		
	}

	public interface OnGiveUpTouchEventListener {
		public boolean giveUpTouchEvent(int x);
	}

}
