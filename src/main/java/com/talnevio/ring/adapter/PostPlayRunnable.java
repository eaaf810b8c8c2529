/*
 * Posted to playHandler after a stop; it calls resetCurrentItem on the task's adapter.
 */
package com.talnevio.ring.adapter;

/**
 * 播放完毕
 * 
 */
class PostPlayRunnable implements Runnable {
	final MusicPlayTask task;

	PostPlayRunnable(MusicPlayTask task) {
		this.task = task;
	}

	public void run() {
		task.player.resetCurrentItem();
	}
}
