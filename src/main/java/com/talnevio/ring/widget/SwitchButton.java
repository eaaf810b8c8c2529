package com.talnevio.ring.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a tap flips it and tells the OnChangeListener; setSwitchState sets it quietly.
 * On is a green track with the knob right, off a grey track with the knob left.
 */
public class SwitchButton extends View {

	public interface OnChangeListener {
		void onChange(SwitchButton switchButton, boolean state);
	}

	private boolean switchOn;
	private OnChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setOnTouchListener(new SwitchButtonTouchListener(this));
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.listener = listener;
	}

	public void setSwitchState(boolean on) {
		switchOn = on;
		invalidate();
	}

	@Override
	public boolean performClick() {
		switchOn = !switchOn;
		invalidate();
		if (listener != null) {
			listener.onChange(this, switchOn);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		rect.set(0, 0, w, h);
		paint.setColor(switchOn ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0xBD, 0xBD, 0xBD));
		canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
		paint.setColor(Color.WHITE);
		float r = h / 2f - 3;
		canvas.drawCircle(switchOn ? w - h / 2f : h / 2f, h / 2f, r, paint);
	}
}
