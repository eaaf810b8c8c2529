/*
 * Posted by ShareLoginCallback2 when the reply code is not SUCCESS; it makes shareButton clickable
 * again.
 */
package com.talnevio.ring.activity;

class ShareUnlockLoggedOut implements Runnable {
	final ShareLoginCallback2 owner;

	ShareUnlockLoggedOut(ShareLoginCallback2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.shareButton.setClickable(true);
	}
}
