package com.talnevio.ring.dialog;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 平台的分享结果，转到主线程的 ShareResultRunnable。
 */
class SharePlatformListener implements PlatformActionListener {

	final ShareDialog2 owner;

	SharePlatformListener(ShareDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		owner.uiHandler.post(new ShareResultRunnable(owner, "分享成功", true));
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		owner.uiHandler.post(new ShareResultRunnable(owner, "分享失败，请稍后重试", false));
	}

	@Override
	public void onCancel(Platform platform, int action) {
		owner.uiHandler.post(new ShareResultRunnable(owner, "已取消分享", false));
	}
}
