/*
 * Changes getRandomButton's text color once a code has been sent. RandomPkgCallback posts it
 * through controller, and BlueButtonTask later sets the color back.
 */
package com.talnevio.ring.dialog;

import android.graphics.Color;

class GrayButtonTask implements Runnable {

	final RandomPkgCallback callback;

	GrayButtonTask(RandomPkgCallback randompkgcallback) {
		super();
		callback = randompkgcallback;
	}

	@Override
	public void run() {
		callback.dialog.getRandomButton.setTextColor(Color.parseColor("#AAAAAA"));
	}
}
