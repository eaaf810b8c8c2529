/*
 * Runs CheckMobile.checkMobile with the LoginDialog's context on its own thread, off the caller's
 * thread.
 */
package com.talnevio.ring.dialog;

import com.talnevio.ring.util.CheckMobile;

class CheckMobileThread extends Thread {

	final LoginDialog owner;
	
	CheckMobileThread(LoginDialog a) {
		owner = a;
	}

	@Override
	public void run() {
		CheckMobile checkMobile = new CheckMobile(owner.context);
		checkMobile.checkMobile();
	}

	
}
