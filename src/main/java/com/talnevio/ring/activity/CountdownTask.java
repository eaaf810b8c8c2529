package com.talnevio.ring.activity;

import java.util.TimerTask;

/** Each second of LoginActivity's code countdown: shows the time left (100120), or ends it at zero (100121). */
class CountdownTask extends TimerTask {

	final LoginActivity activity;

	CountdownTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.countdownSeconds > 0) {
			activity.handler.sendEmptyMessage(100120);
			activity.countdownSeconds--;
		} else {
			activity.handler.sendEmptyMessage(100121);
		}
	}
}
