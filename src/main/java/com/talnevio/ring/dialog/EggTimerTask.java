/*
 * Ticks on the Timer thread each second: counts down EggDialog's seconds, posts the new value to
 * the UI handler, and dismisses the dialog at zero.
 */
package com.talnevio.ring.dialog;

import java.util.TimerTask;

class EggTimerTask extends TimerTask {
	final EggDialog owner;

	EggTimerTask(EggDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.countdownSeconds--;

		if (owner.countdownSeconds >= 1) {
			owner.uiHandler.post(new EggCountdownRunnable(this));
		} else {
			owner.dialog.dismiss();
		}
	}
}
