/*
 * Posted by EggTimerTask to the UI handler; shows the seconds left, read at the moment it runs.
 */
package com.talnevio.ring.dialog;

class EggCountdownRunnable implements Runnable {
	final EggTimerTask owner;

	EggCountdownRunnable(EggTimerTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.countdownText.setText("金蛋将于 " + owner.owner.countdownSeconds + " 秒后消失");
	}
}
