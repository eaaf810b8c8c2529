/*
 * Posted by ShareLoginCallback2 when the login check request fails; it makes shareButton clickable
 * again.
 */
package com.talnevio.ring.activity;

class ShareUnlockFailure implements Runnable {
	final ShareLoginCallback2 owner;

	ShareUnlockFailure(ShareLoginCallback2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.shareButton.setClickable(true);
	}
}
