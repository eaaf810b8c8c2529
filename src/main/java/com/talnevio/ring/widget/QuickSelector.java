package com.talnevio.ring.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a sorted list: A to Z, then # (slots 0 to 26). Touching a letter
 * highlights it and sends message 100100 with the letter as obj to the handler, which scrolls the
 * list; sliding on sends each new letter, with isMoving() true. setSelection marks the slot of the
 * list's first visible row, and getLastSelectPosition returns it (-1 before any).
 */
public class QuickSelector extends View {

	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	public static final int MSG_LETTER = 100100;

	private Handler handler;
	private int heightForTouch;
	private int selected = -1;
	private int lastSelectPosition = -1;
	private boolean moving;
	private boolean touching;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public QuickSelector(Context context) {
		this(context, null);
	}

	public QuickSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * The height, in pixels, over which the 27 letters are spread for touches (0: the view's own).
	 */
	public void setHeightForTouch(int height) {
		heightForTouch = height;
	}

	public int getLastSelectPosition() {
		return lastSelectPosition;
	}

	public void setSelection(int position) {
		if (position >= 0 && position < LETTERS.length) {
			selected = position;
			lastSelectPosition = position;
			invalidate();
		}
	}

	public boolean isMoving() {
		return moving;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		int height = heightForTouch > 0 ? heightForTouch : getHeight();
		int index = height <= 0 ? 0 : (int) (event.getY() * LETTERS.length / height);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			moving = false;
			pick(index);
			break;
		case MotionEvent.ACTION_MOVE:
			if (index != selected) {
				moving = true;
				pick(index);
			}
			break;
		default:
			touching = false;
			moving = false;
			invalidate();
			break;
		}
		return true;
	}

	private void pick(int index) {
		selected = index;
		invalidate();
		if (handler != null) {
			Message message = handler.obtainMessage(MSG_LETTER, LETTERS[index]);
			handler.sendMessage(message);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (touching) {
			canvas.drawColor(Color.argb(0x33, 0, 0, 0));
		}
		float slot = (float) getHeight() / LETTERS.length;
		paint.setTextSize(Math.min(slot * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			if (!isEnabled()) {
				paint.setColor(Color.LTGRAY);
			} else {
				paint.setColor(i == selected ? Color.rgb(0xFF, 0x57, 0x22) : Color.DKGRAY);
			}
			canvas.drawText(LETTERS[i], getWidth() / 2f, slot * i + slot * 0.8f, paint);
		}
	}
}
