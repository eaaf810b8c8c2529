package com.talnevio.ring.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A selection marker of the cutter. Dragging it, or the arrow keys while it has focus, is reported
 * to the MarkerListener, which moves it; setCanMove(false) makes it ignore both.
 */
public class MarkerView extends ImageView {

	public interface MarkerListener {
		void markerTouchStart(MarkerView marker, float pos);

		void markerTouchMove(MarkerView marker, float pos);

		void markerTouchEnd(MarkerView marker);

		void markerFocus(MarkerView marker);

		void markerLeft(MarkerView marker, int velocity);

		void markerRight(MarkerView marker, int velocity);

		void markerEnter(MarkerView marker);

		void markerKeyUp();

		void markerDraw();
	}

	private MarkerListener listener;
	private boolean canMove = true;
	/**
	 * Pixels per key repeat; grows while an arrow key is held.
	 */
	private int velocity;

	public MarkerView(Context context) {
		this(context, null);
	}

	public MarkerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
	}

	public void setListener(MarkerListener listener) {
		this.listener = listener;
	}

	public void setCanMove(boolean canMove) {
		this.canMove = canMove;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!canMove || listener == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			requestFocus();
			listener.markerTouchStart(this, event.getRawX());
			break;
		case MotionEvent.ACTION_MOVE:
			listener.markerTouchMove(this, event.getRawX());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			listener.markerTouchEnd(this);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		if (gainFocus && listener != null) {
			listener.markerFocus(this);
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (listener != null) {
			listener.markerDraw();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!canMove || listener == null) {
			return super.onKeyDown(keyCode, event);
		}
		velocity = Math.min(velocity + 1, 40);
		int step = (int) Math.sqrt(1 + velocity / 2);
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			listener.markerLeft(this, step);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			listener.markerRight(this, step);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			listener.markerEnter(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		velocity = 0;
		if (listener != null) {
			listener.markerKeyUp();
		}
		return super.onKeyUp(keyCode, event);
	}
}
