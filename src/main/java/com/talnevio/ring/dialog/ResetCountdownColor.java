/*
 * Posted to the UI thread when the countdown ends; resets the get-code button's text color.
 */
package com.talnevio.ring.dialog;

import android.graphics.Color;

class ResetCountdownColor implements Runnable {

	final CountdownTask owner;

	ResetCountdownColor(CountdownTask a) {
		owner = a;
	}

	@Override
	public void run() {
		owner.owner.getCodeButton.setTextColor(Color.parseColor("#0094DA"));
	}

}
