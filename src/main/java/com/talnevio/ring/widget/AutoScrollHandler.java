package com.talnevio.ring.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class AutoScrollHandler extends Handler {
	/**
	 * A soft reference lets the flow be collected; the handler keeps ticking without it.
	 */
	private SoftReference<ViewFlow> flowRef;
	
	public AutoScrollHandler(ViewFlow flow){
		flowRef = new SoftReference<ViewFlow>(flow);
	}
	
	@Override
	public void handleMessage(Message msg) {
		ViewFlow flow = flowRef.get();
		if (flow != null && flow.getChildCount() > 0){
			// Wraps to the first screen, e.g. 3 children at screen 2 gives 0; an empty flow stays.
			flow.snapToScreen((flow.mCurrentScreen + 1)
					% flow.getChildCount());
		}
		
		// Always reschedules, even when the flow is gone; only removing the messages stops it.
		sendMessageDelayed(obtainMessage(0), ViewFlow.timeSpan);
	}
}
