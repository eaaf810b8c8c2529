/*
 * Waits two seconds off the UI thread, then starts the app's push service with an in-app message
 * naming the won gift.
 */
package com.talnevio.ring.dialog;

import android.content.Intent;

class EggPushThread extends Thread {
	final EggRewardRunnable owner;
	private final String giftName;

	EggPushThread(EggRewardRunnable owner, String giftName) {
		this.owner = owner;
		this.giftName = giftName;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
		// The context is reached through the reward runnable, the response callback and the click
		// listener, up to EggDialog.
		Intent service = new Intent("com.talnevio.pushService").setPackage(owner.owner.owner.owner.context.getPackageName());
		service.putExtra("egg", "{\"type\":\"MESSAGE\",\"content\":{\"content\":\"恭喜您获得奖品：" + giftName + "，我们将在活动结束后7个工作日内与您联系并赠送奖品。感谢您对迷上铃声的支持！\",\"des\":\"\",\"uuid\":\"\"}}");
		owner.owner.owner.owner.context.startService(service);
	}
}
