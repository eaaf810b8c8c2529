package com.talnevio.ring.player;

import android.content.Context;
import android.content.Intent;

import com.talnevio.ring.callback.DownloadListener;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.AudioTrackPlayer;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of songs one after another on the shared AudioTrackPlayer and tells the screens by
 * broadcast: com.talnevio.startBuffering, startPlaying, updateProgress, stopPlaying. Play states
 * are those of AudioTrackPlayer (-1 none, 1 stopped, 2 paused, 3 playing, 4 buffering).
 */
public class PlayerManager implements DownloadListener {

	/**
	 * The share service of the screens (one object under both names).
	 */
	public static final UMSocialService socialService = new UMSocialService();
	public static final UMSocialService shareHelper = socialService;

	private static PlayerManager instance;

	private final Context context;
	private final AudioTrackPlayer player;
	private DownloadListener callBack;
	private List<MusicInfo> playList = new ArrayList<MusicInfo>();
	private int playIndex = -1;
	private String listId;
	private int playingActivity = -1;
	private boolean addToHistory;
	private int progress;

	private PlayerManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		player = PlaybackState.getPlayer(this.context);
	}

	public static synchronized PlayerManager getInstance(Context context) {
		if (instance == null) {
			instance = new PlayerManager(context);
		}
		return instance;
	}

	public static PlayerManager getPlayer(Context context) {
		return getInstance(context);
	}

	public static UserInfo getUser() {
		return PlaybackState.userInfo;
	}

	public static UserInfo getUserInfo() {
		return PlaybackState.userInfo;
	}

	public static void setUserInfo(UserInfo userInfo) {
		PlaybackState.userInfo = userInfo;
	}

	/**
	 * Also hears the player's events while this manager plays.
	 */
	public void setCallBack(DownloadListener callBack) {
		this.callBack = callBack;
	}

	/**
	 * Plays songs in order from the first; playingActivity names the screen that started it.
	 * With addToHistory each song goes into the play history as it starts; listTitle is the
	 * caller's business (it records the list itself).
	 */
	public void playListUrls(List<MusicInfo> songs, String listId, String listTitle, int playingActivity,
			boolean addToHistory) {
		this.playList = new ArrayList<MusicInfo>(songs);
		this.listId = listId;
		this.playingActivity = playingActivity;
		this.addToHistory = addToHistory;
		playIndex = -1;
		playNext();
	}

	private void playNext() {
		playIndex++;
		if (playIndex >= playList.size()) {
			playIndex = -1;
			return;
		}
		MusicInfo song = playList.get(playIndex);
		if (addToHistory) {
			ToolsUtil.addPlayingHistory(context, song);
		}
		progress = 0;
		player.stopPlay();
		player.setCallBack(this);
		player.playUrl(song.getShortURL(), song.getMusicName(), song.getMusicPlayTime(), song.getSize());
	}

	public void start() {
		player.continuePlay();
		if (getPlayState() == 3) {
			send("com.talnevio.startPlaying");
		}
	}

	public void pause() {
		player.pause();
	}

	/**
	 * Stops the list for good.
	 */
	public void destroyPlaying() {
		if (getPlayState() != 1 && getPlayState() != -1) {
			send("com.talnevio.stopPlaying");
		}
		player.stopPlay();
		playList = new ArrayList<MusicInfo>();
		playIndex = -1;
		playingActivity = -1;
		progress = 0;
	}

	public int getPlayState() {
		return playIndex < 0 ? (player.getPlayState() == -1 ? -1 : 1) : player.getPlayState();
	}

	/**
	 * Percent of the current song played, 0 to 100.
	 */
	public int getProgress() {
		return progress;
	}

	public int getPlayingActivity() {
		return playingActivity;
	}

	public String getListId() {
		return listId;
	}

	private MusicInfo current() {
		return playIndex >= 0 && playIndex < playList.size() ? playList.get(playIndex) : null;
	}

	public String getMusicName() {
		return current() == null ? null : current().getMusicName();
	}

	public String getAuthor() {
		return current() == null ? null : current().getAuthor();
	}

	public String getMusicId() {
		return current() == null ? null : current().getUuid();
	}

	private void send(String action) {
		context.sendBroadcast(new Intent(action));
	}

	@Override
	public void onFinish() {
		send("com.talnevio.startBuffering");
		if (callBack != null) {
			callBack.onFinish();
		}
	}

	@Override
	public void onPlayStart() {
		send("com.talnevio.startPlaying");
		if (callBack != null) {
			callBack.onPlayStart();
		}
	}

	@Override
	public void onProgress(int sec) {
		MusicInfo song = current();
		if (song != null && song.getMusicPlayTime() > 0) {
			progress = (int) Math.min(100, sec * 100 / song.getMusicPlayTime());
		}
		send("com.talnevio.updateProgress");
		if (callBack != null) {
			callBack.onProgress(sec);
		}
	}

	/**
	 * A song ended (or failed): the next one plays; after the last the list stops.
	 */
	@Override
	public void onStartUrl(String message) {
		send("com.talnevio.stopPlaying");
		if (callBack != null) {
			callBack.onStartUrl(message);
		}
		if (playIndex >= 0) {
			playNext();
		}
	}
}
