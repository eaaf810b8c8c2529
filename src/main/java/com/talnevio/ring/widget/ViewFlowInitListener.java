/*
 * On global layout it unregisters the flow's orientationChangeListener and applies the current
 * adapter index as the selection again.
 */
package com.talnevio.ring.widget;

import android.view.ViewTreeObserver;

class ViewFlowInitListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final ViewFlow flow;
	
	ViewFlowInitListener(ViewFlow flow) {
		this.flow = flow;
	}
	@Override
	public void onGlobalLayout() {
		flow.getViewTreeObserver().removeGlobalOnLayoutListener(flow.orientationChangeListener);
        flow.setSelection(flow.mCurrentAdapterIndex);
	}
}
