package com.talnevio.ring.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The play control of a song row. reset() shows play; start(), resume() and buffering() show the
 * loading spinner until the player reports prepared() (or start2() on a redrawn row), which shows
 * stop with the played share as a ring (cusview.setProgress, 0..100); pause() shows play over the
 * ring.
 */
public class PlayButton extends View {

	static final int STATE_IDLE = 0;
	static final int STATE_LOADING = 1;
	static final int STATE_PLAYING = 2;
	static final int STATE_PAUSED = 3;

	int state = STATE_IDLE;
	/**
	 * The progress ring drawn around the button.
	 */
	public final ProgressRing cusview = new ProgressRing(this);

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final Path icon = new Path();
	private int spinAngle;

	public PlayButton(Context context) {
		super(context);
	}

	public PlayButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void reset() {
		state = STATE_IDLE;
		cusview.reset();
	}

	public void start() {
		setState(STATE_LOADING);
	}

	public void resume() {
		setState(STATE_LOADING);
	}

	public void buffering() {
		setState(STATE_LOADING);
	}

	public void prepared() {
		setState(STATE_PLAYING);
	}

	public void start2() {
		setState(STATE_PLAYING);
	}

	public void pause() {
		setState(STATE_PAUSED);
	}

	public void setProgress(int progress) {
		cusview.setProgress(progress);
	}

	private void setState(int state) {
		this.state = state;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (36 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight();
		float r = Math.min(w, h) / 2f;
		float stroke = Math.max(2f, r / 8f);
		float cx = w / 2f, cy = h / 2f;
		oval.set(cx - r + stroke, cy - r + stroke, cx + r - stroke, cy + r - stroke);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
		canvas.drawOval(oval, paint);
		if (state == STATE_LOADING) {
			paint.setColor(Color.rgb(0xFF, 0x98, 0x00));
			canvas.drawArc(oval, spinAngle, 90, false, paint);
			spinAngle = (spinAngle + 30) % 360;
			postInvalidateDelayed(80);
		} else if (state != STATE_IDLE) {
			paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
			canvas.drawArc(oval, -90, 360f * cusview.getProgress() / 100f, false, paint);
		}

		paint.setStyle(Paint.Style.FILL);
		float s = r / 2.5f;
		icon.reset();
		if (state == STATE_PLAYING) {
			paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
			canvas.drawRect(cx - s * 0.7f, cy - s * 0.7f, cx + s * 0.7f, cy + s * 0.7f, paint);
		} else if (state != STATE_LOADING) {
			paint.setColor(Color.rgb(0x55, 0x55, 0x55));
			icon.moveTo(cx - s * 0.6f, cy - s);
			icon.lineTo(cx + s, cy);
			icon.lineTo(cx - s * 0.6f, cy + s);
			icon.close();
			canvas.drawPath(icon, paint);
		}
	}

	/**
	 * The played share of the song, 0..100, drawn as a ring by its PlayButton.
	 */
	public static class ProgressRing {
		private final View owner;
		private int progress;

		ProgressRing(View owner) {
			this.owner = owner;
		}

		public void setProgress(int progress) {
			this.progress = Math.max(0, Math.min(100, progress));
			owner.invalidate();
		}

		public int getProgress() {
			return progress;
		}

		public void reset() {
			setProgress(0);
		}
	}
}
