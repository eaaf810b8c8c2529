/*
 * Posted by IsLoginedCallback when reading the login-check reply throws; resets the share label to
 * 发好友 and re-enables clicks on the share layout.
 */
package com.talnevio.ring.adapter;

/**
 * 恢复分享按钮文字并使其可点击，用于IsLoginedCallback
 * 
 *
 */
class ShareHolderErrorRunnable implements Runnable {
	private final MusicItemHolder holder;
	final IsLoginedCallback owner;

	ShareHolderErrorRunnable(IsLoginedCallback owner, MusicItemHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.statusText.setText("发好友");
		holder.queryLayout.setClickable(true);
	}
}
