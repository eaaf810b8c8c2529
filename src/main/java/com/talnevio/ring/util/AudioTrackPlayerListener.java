package com.talnevio.ring.util;

import android.media.MediaPlayer;

/**
 * MediaPlayer events of an AudioTrackPlayer: prepared starts the song unless it was stopped or
 * replaced meanwhile; completion and errors end it.
 */
class AudioTrackPlayerListener implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	final AudioTrackPlayer player;

	AudioTrackPlayerListener(AudioTrackPlayer player) {
		this.player = player;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (player.playState != 4) {
			return;
		}
		mp.start();
		player.playState = 3;
		if (player.callBack != null) {
			player.callBack.onPlayStart();
		}
		player.handler.post(player.progressTask);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		player.finished();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtil.error("player error " + what + ";" + extra);
		player.finished();
		return true;
	}
}
