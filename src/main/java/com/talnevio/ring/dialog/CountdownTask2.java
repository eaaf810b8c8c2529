/*
 * Ticks the verification-code countdown from a Timer: each run sends 100110 and then decrements
 * countdownSeconds.
 */
package com.talnevio.ring.dialog;

import java.util.TimerTask;

class CountdownTask2 extends TimerTask {

	final RingtoneDialog dialog;

	CountdownTask2(RingtoneDialog ringtonedialog) {
		super();
		dialog = ringtonedialog;
	}

	@Override
	public void run() {
		dialog.controller.sendEmptyMessage(100110);
		RingtoneDialog ringToneDialog = dialog;
		ringToneDialog.countdownSeconds -= 1;
		// countdown finished: restore the button color and reset to 30 seconds
		if (dialog.countdownSeconds <= 0) {
			dialog.controller.post(new BlueButtonTask(this));
			// Resetting to 30 readies the next countdown; counting from 30, the thirtieth tick
			// reaches 0 and enters this branch.
			dialog.countdownSeconds = 30;
			dialog.controller.sendEmptyMessage(100111);
		}
	}
}
