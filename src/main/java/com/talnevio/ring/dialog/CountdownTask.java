/*
 * On each timer tick, asks LoginDialog's UI handler to redraw the countdown, then decrements the
 * shared seconds counter.
 */
package com.talnevio.ring.dialog;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final LoginDialog owner;
	
	CountdownTask(LoginDialog a) {
		owner = a;
	}

	@Override
	public void run() {
		owner.uiHandler.sendEmptyMessage(100110);
		owner.countdownSeconds--;
		// On reaching zero, resets the button color, rearms the counter at 30 and sends 100111 to
		// end the countdown.
		if (owner.countdownSeconds <= 0) {
			owner.uiHandler.post(new ResetCountdownColor(this));
			owner.countdownSeconds = 30;
			owner.uiHandler.sendEmptyMessage(100111);
		}
	}

}
