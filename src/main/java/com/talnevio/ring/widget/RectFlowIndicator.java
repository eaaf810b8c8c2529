package com.talnevio.ring.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.Animation;

/**
 * The flow indicator drawn as a row of bars; after fadeOutTime milliseconds without a change it
 * fades out (FadeOutTask), and it shows again when the flow moves.
 */
public class RectFlowIndicator extends CircleFlowIndicator {

	int fadeOutTime = 2000;
	Animation animation;
	final Animation.AnimationListener animationListener = new RectFlowFadeListener(this);
	private FadeOutTask fadeOutTask;

	public RectFlowIndicator(Context context) {
		this(context, null);
	}

	public RectFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		int current = getCurrent();
		float spacing = radius * 6;
		float left = (getWidth() - count * spacing) / 2f;
		float top = getHeight() / 2f - radius / 2f;
		for (int i = 0; i < count; i++) {
			float x = left + i * spacing + radius;
			canvas.drawRect(x, top, x + radius * 4, top + radius, i == current ? activePaint : inactivePaint);
		}
	}

	/**
	 * Shows the indicator and restarts the count to its fade-out.
	 */
	@Override
	void onSwitched() {
		super.onSwitched();
		setVisibility(VISIBLE);
		if (fadeOutTime <= 0) {
			return;
		}
		if (fadeOutTask != null && fadeOutTask.running) {
			fadeOutTask.reset();
		} else {
			fadeOutTask = new FadeOutTask(this);
			fadeOutTask.execute();
		}
	}
}
