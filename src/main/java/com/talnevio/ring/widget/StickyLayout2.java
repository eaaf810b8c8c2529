/*
 * Collapses a header above a content view on an upward swipe and brings it back on a downward one,
 * resizing a list inside the content on expand. onInterceptTouchEvent turns stickiness back on at
 * each DOWN, UP and CANCEL, and turns it off for touches over the visible header. It claims a
 * gesture once it passes the touch slop, upward while expanded or downward with the give-up
 * listener's consent. onTouchEvent acts only on an UP after more than 100 pixels of travel: it
 * starts a 500 ms slide and calls onPlay on collapse or onPause2 on expand. Views are found by id
 * on the first window focus, and a view with id root must also exist.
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
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.talnevio.ring.R;
import com.talnevio.ring.callback.PlaybackControlListener;
import com.talnevio.ring.util.LogUtil;

import java.util.NoSuchElementException;

@SuppressLint("ClickableViewAccessibility")
public class StickyLayout2 extends LinearLayout {
	public static final int STATUS_EXPANDED = 1;
	public static final int STATUS_COLLAPSED = 2;

	/**
	 * Changed only in onTouchEvent on UP; it gates upward interception.
	 */
	private int mStatus = STATUS_EXPANDED;
	private int mLastYIntercept = 0;
	private int mTouchSlop;

	View mContent;
	View mHeader;
	/**
	 * Looked up from the id root; it must resolve, but this class reads it nowhere else.
	 */
	View mParent;
	private OnGiveUpTouchEventListener mGiveUpTouchEventListener;

	private boolean mIsSticky = true;

	public StickyLayout2(Context context) {
		super(context);
	}

	public StickyLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(11)
	public StickyLayout2(Context context, AttributeSet attrs, int defStyle) {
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
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Resetting at DOWN keeps an earlier header touch from blocking the new gesture; the
			// header check below may turn it off again.
			mIsSticky = true;
		}
		Rect localRect = new Rect();
		if (mHeader != null) {
			mHeader.getHitRect(localRect);
			// Touches on or above the header bottom disable handling until the gesture ends or
			// the next DOWN reaches onInterceptTouchEvent.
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
			// Example: with slop 8, a move from 400 to 391 gives deltaY -9, which is enough to
			// intercept while expanded.
			if (mStatus == STATUS_EXPANDED && deltaY <= -mTouchSlop) {
				intercept = true;
			} else if (mGiveUpTouchEventListener != null) {
				// Other moves are taken only if the listener returns true for this deltaY and the
				// move reaches the slop downward.
				if (mGiveUpTouchEventListener.giveUpTouchEvent(deltaY)
						&& deltaY >= mTouchSlop) {
					intercept = true;
				}
			}
			break;
		}

		case MotionEvent.ACTION_UP:
		// CANCEL also resets, so an interrupted gesture does not leave stickiness off.
		case MotionEvent.ACTION_CANCEL:
			mIsSticky = true;
			break;
		}

		// Non-short-circuit AND; both the move test and stickiness must hold.
		return intercept & mIsSticky;
	}

	int downY = 0;
	Handler handler = new Handler();
	public int allHeight =0;
	
	
	/**
	 * The list inside the content, found through R.id.listView1; its height is set on expand.
	 */
	View viewOfList;
	
	private PlaybackControlListener callback;
	
	/**
	 * 当stickyLayout想要自己处理touch事件的时候必须return true, 这样的话up事件才会传递给
	 * 自己处理
	 * 
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While the gesture started over the header, events are reported as unhandled.
		if (!mIsSticky) {
			return false;
		}

		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Example: DOWN at 300 and UP at 520 give 220 pixels of downward travel, so a GONE
			// header expands; travel of 100 or less does nothing.
			if (Math.abs(downY-y)>100&&mHeader != null) {
				if (mHeader.getVisibility() == View.VISIBLE && y - downY < 0) {
					
					mStatus = STATUS_COLLAPSED;
					createHiddenAction();
					
					mHeader.startAnimation(mHiddenAction);
					// One shared animation moves both header and content up by their own heights.
					mContent.startAnimation(mHiddenAction);
					if (callback != null) {
						callback.onPlay();
					}
					
				} else if (mHeader.getVisibility() == View.GONE && y - downY > 0) {
					mStatus = STATUS_EXPANDED;
					
					
					ViewGroup.LayoutParams params = viewOfList.getLayoutParams();
					// Writes a fixed 5000-pixel height into the list's layout params before the
					// header slides back.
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
		// Claims every event so that UP keeps arriving here after interception.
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
			// Slides up by one full own height over 500 ms; it is created on first use and reused.
			mHiddenAction = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, -1.0F);
			mHiddenAction.setDuration(500L);
			mHiddenAction.setAnimationListener(new StickyLayout2CollapseListener(this));
		}
	}

	private void createShowAction() {
		if (mShowAction == null) {
			// Starts one own height above and slides down into place over 500 ms.
			mShowAction = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, -1.0F,
					Animation.RELATIVE_TO_SELF, 0.0F);
			mShowAction.setDuration(500L);
			mShowAction.setAnimationListener(new StickyLayout2ExpandListener(this));
		}
	}

	private void initData() {
		int headerId = getResources().getIdentifier("header", "id", getContext().getPackageName());
		int contentId = getResources().getIdentifier("content", "id", getContext().getPackageName());
		int parentId = getResources().getIdentifier("root", "id", getContext().getPackageName());
		// A missing root id also throws, though the message names only header and content.
		if (headerId == 0 || contentId == 0 || parentId == 0) {
			throw new NoSuchElementException("Did your view with id \"header\" or \"content\" exists?");
		}
		mHeader = findViewById(headerId);
		mContent = findViewById(contentId);
		mParent = findViewById(parentId);
		
		viewOfList = mContent.findViewById(R.id.listView1);
		
		
		
		// Until this runs the slop is 0, so any upward move would be intercepted while expanded.
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		ViewTreeObserver vto = getViewTreeObserver();
		// Layout-time sizing is left to StickyLayout2SizeSync.
		vto.addOnGlobalLayoutListener(new StickyLayout2SizeSync(this));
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
	 * Returns nothing; it only logs whether a callback is set.
	 */
	public void getCallback() {
		LogUtil.info(callback==null?"callback is null":"callback is not null");
	}

	public interface OnGiveUpTouchEventListener {
		public boolean giveUpTouchEvent(int x);
	}

}
