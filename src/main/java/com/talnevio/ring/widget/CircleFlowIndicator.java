package com.talnevio.ring.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewFlow, one per item of its cycle (the flow's side buffer, which the
 * screens set to the number of banners); the dot of the current item is filled.
 */
public class CircleFlowIndicator extends View {

	ViewFlow viewFlow;
	final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final float radius;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 3 * getResources().getDisplayMetrics().density;
		activePaint.setColor(Color.WHITE);
		inactivePaint.setColor(Color.argb(0x88, 0x88, 0x88, 0x88));
	}

	public void setViewFlow(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
		invalidate();
	}

	/**
	 * Called by the flow when it moved.
	 */
	void onSwitched() {
		invalidate();
	}

	final int getCount() {
		if (viewFlow == null || viewFlow.getAdapter() == null) {
			return 0;
		}
		return (int) Math.min(viewFlow.mSideBuffer, viewFlow.getAdapter().getCount());
	}

	final int getCurrent() {
		int count = getCount();
		return count == 0 ? 0 : viewFlow.mCurrentAdapterIndex % count;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (Math.max(getCount(), 1) * radius * 4 + getPaddingLeft() + getPaddingRight());
		int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 2);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getCount();
		float spacing = radius * 4;
		float left = (getWidth() - count * spacing) / 2f + spacing / 2f;
		float cy = getHeight() / 2f;
		int current = getCurrent();
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * spacing, cy, radius, i == current ? activePaint : inactivePaint);
		}
	}
}
