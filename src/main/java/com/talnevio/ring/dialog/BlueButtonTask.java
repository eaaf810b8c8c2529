/*
 * Restores getRandomButton's text color when CountdownTask2 reaches zero, posted through
 * controller rather than run on the timer thread.
 */
package com.talnevio.ring.dialog;

import android.graphics.Color;

class BlueButtonTask implements Runnable {

	final CountdownTask2 task;

	BlueButtonTask(CountdownTask2 countdowntask2) {
		super();
		task = countdowntask2;
	}

	@Override
	public void run() {
		task.dialog.getRandomButton.setTextColor(Color.parseColor("#0094DA"));
	}
}
