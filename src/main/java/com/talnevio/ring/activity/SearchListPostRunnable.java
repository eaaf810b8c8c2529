/*
 * Resets the adapter's playing row, reaching the activity through the StopPlayRunnable that
 * created it.
 */
package com.talnevio.ring.activity;

class SearchListPostRunnable implements Runnable{

	final StopPlayRunnable runnable;
	
	SearchListPostRunnable(StopPlayRunnable runnable){
		this.runnable = runnable;
	}
	
	@Override
	public void run() {
		runnable.activity.adapter.resetPlayingItem();
	}
	
}
