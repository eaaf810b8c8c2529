/*
 * Dismisses the loading dialog. The save thread posts it last, after both the success and the
 * failure paths.
 */
package com.talnevio.ring.activity;

class RingtoneSaveFinishRunnable implements Runnable {
	final RingtoneSaveThread saver;
	
	RingtoneSaveFinishRunnable(RingtoneSaveThread saver) {
		this.saver = saver;
	}

	@Override
	public void run() {
		saver.activity.loadingDialog.dismiss();
	}
}
