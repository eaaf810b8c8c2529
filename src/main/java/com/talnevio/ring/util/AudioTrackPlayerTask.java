package com.talnevio.ring.util;

/**
 * One MediaPlayer step of an AudioTrackPlayer, run on the main thread. A step queued before a
 * later play or stop is dropped, except the stop itself.
 */
class AudioTrackPlayerTask implements Runnable {
	static final int OPEN = 0;
	static final int PAUSE = 1;
	static final int RESUME = 2;
	static final int STOP = 3;

	final AudioTrackPlayer player;
	private final int action;
	private final String source;
	private final int generation;

	AudioTrackPlayerTask(AudioTrackPlayer player, int action, String source, int generation) {
		this.player = player;
		this.action = action;
		this.source = source;
		this.generation = generation;
	}

	@Override
	public void run() {
		if (action == OPEN) {
			player.prepare(source, generation);
			return;
		}
		if (player.mediaPlayer == null || generation != player.generation) {
			return;
		}
		try {
			if (action == PAUSE) {
				player.mediaPlayer.pause();
			} else if (action == RESUME) {
				player.mediaPlayer.start();
				player.handler.post(player.progressTask);
			} else {
				player.mediaPlayer.reset();
			}
		} catch (IllegalStateException e) {
			LogUtil.error("player step " + action + " failed: " + e);
		}
	}
}
