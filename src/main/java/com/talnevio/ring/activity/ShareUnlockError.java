/*
 * Posted by ShareLoginCallback2 when reading the login reply throws; it makes shareButton
 * clickable again.
 */
package com.talnevio.ring.activity;

class ShareUnlockError implements Runnable {
	final ShareLoginCallback2 owner;

	ShareUnlockError(ShareLoginCallback2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.shareButton.setClickable(true);
	}
}
