package com.talnevio.ring.dialog;

import com.talnevio.ring.util.ToolsUtil;

class ShareResultRunnable implements Runnable {

	final ShareDialog2 owner;
	private final String message;
	private final boolean success;

	ShareResultRunnable(ShareDialog2 owner, String message, boolean success) {
		this.owner = owner;
		this.message = message;
		this.success = success;
	}

	@Override
	public void run() {
		ToolsUtil.makeToast(owner.context, message);
		// 分享数加一由持有 handler 的页面完成
		if (success && owner.handler != null) {
			owner.handler.sendEmptyMessage(1000040);
		}
	}
}
