/*
 * Shows the loading dialog with a saving message. The save thread posts it first, before any file
 * work.
 */
package com.talnevio.ring.activity;

class RingtoneSaveStartRunnable implements Runnable {
	final RingtoneSaveThread saver;
	
	RingtoneSaveStartRunnable(RingtoneSaveThread saver) {
		this.saver = saver;
	}

	@Override
	public void run() {
		saver.activity.loadingDialog.show("正在保存文件...");
	}
}
