/*
 * Posted by ShareLoginCallback2 when the reply code is SUCCESS; it makes shareButton clickable
 * again.
 */
package com.talnevio.ring.activity;

class ShareUnlockSuccess implements Runnable {
	final ShareLoginCallback2 owner;

	ShareUnlockSuccess(ShareLoginCallback2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.shareButton.setClickable(true);
	}
}
