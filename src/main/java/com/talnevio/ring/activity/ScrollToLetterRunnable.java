package com.talnevio.ring.activity;

/** Retries a quick-selector letter of RingtoneSetActivity that found no song: the selector goes back to its last letter. */
class ScrollToLetterRunnable implements Runnable {

	final RingtoneSetActivity.RingtoneSetHandler handler;
	final RingtoneSetActivity activity;

	ScrollToLetterRunnable(RingtoneSetActivity.RingtoneSetHandler handler, RingtoneSetActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.quickSelector.setSelection(activity.quickSelector.getLastSelectPosition());
	}
}
