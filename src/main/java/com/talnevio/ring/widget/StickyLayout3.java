/*
 * Collapses a header above its content on an upward swipe and brings it back on a downward one,
 * calling a PlaybackControlListener each time. onInterceptTouchEvent records the gesture start and
 * turns stickiness off for touches over the visible header and back on at UP or CANCEL. It claims
 * moves that pass the touch slop upward while expanded, or downward when the give-up listener
 * agrees. onTouchEvent acts only on an UP after more than 100 pixels of travel and starts a 500 ms
 * slide. The header, content and a pull-down view are found by id on the first window focus, and
 * no layout listener is registered.
 */
package com.talnevio.ring.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.talnevio.ring.R;
import com.talnevio.ring.callback.PlaybackControlListener;
import com.talnevio.ring.util.LogUtil;

import java.util.NoSuchElementException;

@SuppressLint("ClickableViewAccessibility")
public class StickyLayout3 extends LinearLayout {
	public static final int STATUS_EXPANDED = 1;
	public static final int STATUS_COLLAPSED = 2;

	/**
	 * Set only in onTouchEvent on UP; it allows upward interception only while expanded.
	 */
	private int mStatus = STATUS_EXPANDED;
	private int mLastYIntercept = 0;
	private int mTouchSlop;

	private View mContent;
	View mHeader;
	private OnGiveUpTouchEventListener mGiveUpTouchEventListener;

	/**
	 * Turned off in onInterceptTouchEvent for header touches; turned back on there at UP or
	 * CANCEL, and in onTouchEvent at a DOWN.
	 */
	private boolean mIsSticky = true;

	public StickyLayout3(Context context) {
		super(context);
	}

	public StickyLayout3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(11)
	public StickyLayout3(Context context, AttributeSet attrs, int defStyle) {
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
			// A touch over the header turns stickiness off until the gesture ends.
			if (mHeader.getVisibility() == View.VISIBLE && y <= localRect.bottom) {
				mIsSticky = false;
			}
		}
		LogUtil.error(y + "");
		boolean intercept = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// onTouchEvent reads downY on UP to measure the whole swipe.
			downY = y;
			mLastYIntercept = y;
			break;

		case MotionEvent.ACTION_MOVE: {
			int deltaY = y - mLastYIntercept;
			// Example: with slop 8, a move from 250 to 240 gives deltaY -10, so an expanded layout
			// intercepts.
			if (mStatus == STATUS_EXPANDED && deltaY <= -mTouchSlop) {
				intercept = true;
			} else if (mGiveUpTouchEventListener != null) {
				// Other moves are taken only when the listener returns true for this deltaY and
				// the move reaches the slop downward.
				if (mGiveUpTouchEventListener.giveUpTouchEvent(deltaY)
						&& deltaY >= mTouchSlop) {
					intercept = true;
				}
			}
			break;
		}

		case MotionEvent.ACTION_UP:
		// CANCEL resets too, so an aborted gesture also brings stickiness back.
		case MotionEvent.ACTION_CANCEL:
			mIsSticky = true;
			break;
		}

		// Non-short-circuit AND; interception needs both flags true.
		return intercept & mIsSticky;
	}

	int downY = 0;
	Handler handler = new Handler();
	public int allHeight =0;
	
	private PlaybackControlListener callback;
	
	/**
	 * Found through R.id.pull_down_view inside the content; its height is set on expand.
	 */
	View viewOfList;
	/**
	 * 当stickyLayout想要自己处理touch事件的时候必须return true, 这样的话up事件才会传递给
	 * 自己处理
	 * 
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mIsSticky) {
			// A DOWN arriving here turns stickiness back on for later events but is still reported
			// as unhandled.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mIsSticky = true;
			}
			return false;
		}

		int y = (int) event.getY();
		switch (event.getAction()) {
		// DOWN needs no work here; the true returned below keeps the rest of the gesture coming.
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			// Example: DOWN at 500 and UP at 380 give 120 pixels of upward travel, so a visible
			// header collapses; travel of 100 or less does nothing.
			if (Math.abs(downY-y)>100&&mHeader != null) {
				if (mHeader.getVisibility() == View.VISIBLE && y - downY < 0) {
					
					mStatus = STATUS_COLLAPSED;
					createHiddenAction();
					mHeader.startAnimation(mHiddenAction);
					// The same animation object moves header and content each up by its own
					// height.
					mContent.startAnimation(mHiddenAction);
					if (callback != null) {
						callback.onPlay();
					}
				} else if (mHeader.getVisibility() == View.GONE && y - downY > 0) {
					mStatus = STATUS_EXPANDED;
					
					
					ViewGroup.LayoutParams params = viewOfList.getLayoutParams();
					// Writes a fixed 5000-pixel height into the pull-down view's layout params.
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
		// Claims every event while sticky so that UP keeps arriving here.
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
			// Slides up by one full own height over 500 ms; it is built once and reused.
			mHiddenAction = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, -1.0F);
			mHiddenAction.setDuration(500L);
			mHiddenAction.setAnimationListener(new StickyLayout3CollapseListener(this));
		}
	}

	private void createShowAction() {
		if (mShowAction == null) {
			// Starts one own height above and slides down into place.
			mShowAction = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, -1.0F,
					Animation.RELATIVE_TO_SELF, 0.0F);
			mShowAction.setDuration(500L);
			mShowAction.setAnimationListener(new StickyLayout3ExpandListener(this));
		}
	}

	private void initData() {
		int headerId = getResources().getIdentifier("header", "id", getContext().getPackageName());
		int contentId = getResources().getIdentifier("content", "id", getContext().getPackageName());
		// getIdentifier returns 0 for an unknown name in the app package, which makes this throw.
		if (headerId == 0 || contentId == 0) {
			throw new NoSuchElementException("Did your view with id \"header\" or \"content\" exists?");
		}
		mHeader = findViewById(headerId);
		mContent = findViewById(contentId);
		
		viewOfList = mContent.findViewById(R.id.pull_down_view);
		// Before this runs the slop is 0, so any upward move would be intercepted while expanded.
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public View getHeader() {
		return mHeader;
	}

	public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener l) {
		mGiveUpTouchEventListener = l;
	}

	public void setSticky(boolean isSticky) {
		this.mIsSticky = isSticky;
	}

	public void setCallback(PlaybackControlListener callback) {
		this.callback = callback;
		
	}
	/**
	 * Returns nothing; it only logs whether a callback has been set.
	 */
	public void getCallback() {
		LogUtil.info(callback==null?"callback is null":"callback is not null");
	}

	public interface OnGiveUpTouchEventListener {
		public boolean giveUpTouchEvent(int x);
	}

}
