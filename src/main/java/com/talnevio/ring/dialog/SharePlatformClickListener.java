package com.talnevio.ring.dialog;

import android.view.View;

class SharePlatformClickListener implements View.OnClickListener {

	final ShareDialog2 owner;
	private final String platformName;

	SharePlatformClickListener(ShareDialog2 owner, String platformName) {
		this.owner = owner;
		this.platformName = platformName;
	}

	@Override
	public void onClick(View v) {
		owner.share(platformName);
	}
}
