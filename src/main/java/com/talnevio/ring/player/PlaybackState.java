package com.talnevio.ring.player;

import android.content.Context;
import android.media.AudioTrack;

import com.talnevio.ring.activity.RecorderActivity;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.AudioTrackPlayer;

public class PlaybackState {

	private static AudioTrackPlayer player = null;
	private static AudioTrack audioTrack = null;
	public static String statusText = "";
	private static long lastTime = 0;
	private static boolean playing = false;
	private static RecorderActivity recorder = null;
	public static UserInfo userInfo = null;

	public static AudioTrack getAudioTrack() {
		return audioTrack;
	}

	public static AudioTrackPlayer getPlayer(Context context) {
		if (player == null) {
			player = new AudioTrackPlayer(context);
		}
		return player;
	}

	public static void setAudioTrack(AudioTrack audioTrack) {
		PlaybackState.audioTrack = audioTrack;
	}

}
