package com.talnevio.ring.util;

/**
 * Reports the elapsed seconds of the playing song to the callback, once a second while it plays.
 */
class AudioTrackProgressTask implements Runnable {
	final AudioTrackPlayer player;

	AudioTrackProgressTask(AudioTrackPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		if (player.playState != 3 || player.mediaPlayer == null) {
			return;
		}
		if (player.callBack != null) {
			player.callBack.onProgress(player.mediaPlayer.getCurrentPosition() / 1000);
		}
		player.handler.postDelayed(this, 1000);
	}
}
