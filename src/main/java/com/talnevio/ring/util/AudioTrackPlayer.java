package com.talnevio.ring.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.talnevio.ring.callback.DownloadListener;

/**
 * The app's one shared ring player (PlaybackState.getPlayer). One song plays at a time; callers
 * from any thread are served on the main thread, where the MediaPlayer and its events live.
 * Play states: -1 nothing yet, 1 stopped, 2 paused, 3 playing, 4 buffering.
 * The callback hears onFinish when buffering starts, onPlayStart when sound starts, onProgress with
 * the elapsed seconds about once a second, and onStartUrl(null) when the song ends or fails.
 * stopPlay tells it nothing: the screen that stops resets its own row.
 */
public class AudioTrackPlayer {

	final Context context;
	final Handler handler = new Handler(Looper.getMainLooper());
	MediaPlayer mediaPlayer;
	DownloadListener callBack;
	volatile int playState = -1;
	/**
	 * Raised by every new play or stop, so a task queued for an older song does nothing.
	 */
	volatile int generation = 0;
	final Runnable progressTask = new AudioTrackProgressTask(this);

	public AudioTrackPlayer(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void setCallBack(DownloadListener callBack) {
		this.callBack = callBack;
	}

	/**
	 * Streams url. name and playTime (seconds) describe the song; size is its length in bytes.
	 */
	public void playUrl(String url, String name, double playTime, long size) {
		open(url);
	}

	public void playFile(String path, String name, double playTime) {
		open(path);
	}

	private void open(String source) {
		playState = 4;
		generation++;
		if (callBack != null) {
			callBack.onFinish();
		}
		handler.post(new AudioTrackPlayerTask(this, AudioTrackPlayerTask.OPEN, source, generation));
	}

	/**
	 * Pauses a playing song (state 2); continuePlay resumes it.
	 */
	public void pause() {
		if (playState == 3) {
			playState = 2;
			handler.removeCallbacks(progressTask);
			handler.post(new AudioTrackPlayerTask(this, AudioTrackPlayerTask.PAUSE, null, generation));
		}
	}

	public void continuePlay() {
		if (playState == 2) {
			playState = 3;
			handler.post(new AudioTrackPlayerTask(this, AudioTrackPlayerTask.RESUME, null, generation));
		}
	}

	/**
	 * Stops whatever plays or buffers; does nothing when already stopped.
	 */
	public void stopPlay() {
		if (playState == 2 || playState == 3 || playState == 4) {
			playState = 1;
			generation++;
			handler.removeCallbacks(progressTask);
			handler.post(new AudioTrackPlayerTask(this, AudioTrackPlayerTask.STOP, null, generation));
		}
	}

	public boolean isPlaying() {
		return playState == 3;
	}

	public int getPlayState() {
		return playState;
	}

	/**
	 * Main thread only.
	 */
	final void prepare(String source, int forGeneration) {
		if (forGeneration != generation) {
			return;
		}
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				AudioTrackPlayerListener listener = new AudioTrackPlayerListener(this);
				mediaPlayer.setOnPreparedListener(listener);
				mediaPlayer.setOnCompletionListener(listener);
				mediaPlayer.setOnErrorListener(listener);
			}
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(source);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			LogUtil.error("playing " + source + " failed: " + e);
			finished();
		}
	}

	/**
	 * The song ended or failed: state 1 and the callback is told.
	 */
	final void finished() {
		handler.removeCallbacks(progressTask);
		if (playState != 1) {
			playState = 1;
			generation++;
			if (mediaPlayer != null) {
				mediaPlayer.reset();
			}
			if (callBack != null) {
				callBack.onStartUrl(null);
			}
		}
	}
}
