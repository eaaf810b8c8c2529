/*
 * Records audio into MP3 through an encoder client, then shows the recording as a scrollable
 * waveform whose start and end markers bound a selection that can be previewed with a MediaPlayer
 * and saved on a background thread. The activity is the listener for the waveform view and both
 * marker views. Each touch, fling, key or marker callback changes the shared pixel fields
 * startPos, endPos, scrollPos and targetPos, then calls updateDisplay. updateDisplay advances
 * scrolling, tracks preview playback and repositions the markers. clickType drives the record
 * button (0 initial, 1 recording, 2 stopped, 3 previewing). A result with request code 789 loads a
 * finished recording's info and starts a waiting thread.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.LoadingDialog;
import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.ImageUtilForNative;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.util.diy.CheapSoundFile;
import com.talnevio.ring.util.diy.SongMetadataReader;
import com.talnevio.ring.util.diy.lame.Mp3EncodeClient;
import com.talnevio.ring.widget.MarkerView;
import com.talnevio.ring.widget.MarkerView.MarkerListener;
import com.talnevio.ring.widget.WaveformView;
import com.talnevio.ring.widget.WaveformView.WaveformListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 录音
 */
public class RecorderActivity extends BaseActivity implements
		MarkerListener, WaveformListener {
	
	private final int kind = 1;
	
	// 状态 0:初始 1:录音中 2:停止 3:试听中
	int clickType = 0;
	MusicInfo musicInfo; // 音乐信息实体
	int mode;
	int duration = 0;
	int maxDurationMs = 30000;
	/**
	 * Upper bound on selection width in milliseconds; markerTouchMove converts it to pixels, and a
	 * value of zero or less turns the cap off.
	 */
	private int maxSelectionMs = 30050; // 选区最大毫秒数
	String sourcePath; // 路径
	String tempPath; // 临时文件路径
	Uri tempUri;
	Date date;
	SimpleDateFormat dateFormat;
	RecorderHandler handler;
	UserHelper userHelper;
	ImageUtilForNative imageUtil;
	private int waveHeight; // 波形区域高度
	ImageView recorderAnim;
	AbsoluteLayout waveParent;
	private View waveBg;
	ImageView recorderImage, repeatButton, nextButton;// 录音键，重录键，下一步
	TextView timeText, recorderLabel, stateText, repeatLabel, nextLabel;// 计时器，录音键标签,状态,重录，下一步
	
	boolean resumed;	//程序是否在前台运行
	private BroadcastReceiver receiver; //接收启动录音广播
	private IntentFilter receiverFilter;
	
	boolean metadataLoaded;
	CheapSoundFile soundFile;
	File file;
	private String artist; // 艺术家
	private String title; // 歌曲名称
	private String filePath; // 当前载入的文件路径
	LoadingDialog loadingDialog;
	
	private float density; // 屏幕密度
	private int markerOffsetLeft; // 左边marker偏移量
	private int markerOffsetRight; // 右边marker偏移量
	int markerTop; // 标记上端off
	int markerBottomOffset; // 标记下端off
	Runnable updateTask; // 定时Task
	/**
	 * All positions below are waveform pixels at the current zoom, ranging from 0 to maxPos;
	 * maxPos stays 0 until a sound file has been measured.
	 */
	int maxPos; // 波形图数据长
	int startPos; // 选区开始位置
	int endPos; // 选区结束位置
	boolean startMarkerVisible;
	boolean endMarkerVisible;
	private int viewWidth;
	private boolean markerMoved;
	WaveformView waveform;
	MarkerView startMarker;
	MarkerView endMarker;
	
	/**
	 * scrollPos is the pixel drawn at the waveform's left edge, targetPos is where updateDisplay
	 * eases it toward, and flingVelocity decays toward 0 on each updateDisplay call.
	 */
	private int scrollPos;
	private int targetPos;
	private int flingVelocity;
	private int playStartMs; // 开始回放毫秒数
	/**
	 * Added to the player's position because, when only a byte range of the file is loaded, player
	 * time 0 corresponds to playStartMs.
	 */
	private int playOffsetMs; // 播放偏移毫秒数
	private int playEndMs; // 结束回放毫秒数
	boolean isPlaying;
	MediaPlayer player;
	boolean canPlay;
	private boolean touching; // 正在触摸
	private float touchStartX; // 触摸的x
	private int touchStartScroll; // 触摸时波形位移
	private long touchStartTime; // 触摸时间
	
	/**
	 * Marker positions captured at touch start, so each move is applied to these values rather
	 * than accumulated.
	 */
	private int startMarkerStart; // 开始位置的原始值
	private int endMarkerStart;
	
	public final String actionEdit = "com.ringdroid.action.EDIT";
	public final String successCountKey = "success_count", statsServerCheckKey = "stats_server_check", 
			statsServerAllowedKey = "stats_server_allowed";
	public final String errorCountKey = "error_count", errServerCheckKey = "err_server_check",
			errServerAllowedKey = "err_server_allowed";
	public final String uniqueIdKey = "unique_id";
	public final int stateIdle = 0, stateRecording = 1, stateDone = 2;
	Mp3EncodeClient mp3Encoder;
	public final String addUrl = "http://ringdroid.appspot.com/add",
			errUrl = "http://ringdroid.appspot.com/err";
	
	/**
	 * Recording progress ticker; it is removed from the handler when recording stops or a
	 * recording is loaded.
	 */
	Runnable playbackTask;
	
	/**
	 * 格式化秒数
	 * @param seconds
	 * @return
	 */
	private String formatSeconds(double seconds) {
	
		// Rounds to the nearest hundredth; for example, 2.05 gives whole 2 and frac 5, shown as
		// "2.05".
		int whole = (int)seconds;
		int frac = (int)(100 * (seconds - whole) + 0.5);
	
		// Only reached when the fraction rounds up; for example, 3.996 gives frac 100, so whole
		// becomes 4 and frac 0, shown as "4.00".
		if (frac >= 100) {
			whole++;
			frac = frac - 100;
			if (frac < 10)
				frac *= 10;
		}
	
		// Pads single digits so that 5 hundredths prints as ".05" and not ".5".
		if (frac < 10)
			return whole + ".0" + frac;
		else
			return whole + "." + frac;
	}
	
	/**
	 * 像素位置转换为秒数文本
	 * @param pixels
	 * @return
	 */
	final String pixelsToTimeText(int pixels) {
		// Returns an empty string until the waveform has data, so marker descriptions then carry
		// only their label.
		if (waveform != null && waveform.isInitialized())
			return formatSeconds(waveform.pixelsToSeconds(pixels));
		else
			return "";
	}
	
	/**
	 * 重置试听播放
	 */
	private void resetPlaybackUi(){
		LogUtil.error("clickType=" + clickType);
		// While recording: stops the encoder, hides the follow-up buttons and shows zero elapsed
		// against the total; for duration 75000 the text is "0:00 / 1:15".
		if(clickType==1){	// 停止
			repeatButton.setVisibility(View.GONE);
			repeatLabel.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			nextLabel.setVisibility(View.GONE);
			clickType=2;
			mp3Encoder.stop();	// 调用stop;
			stateText.setVisibility(View.INVISIBLE);
			recorderLabel.setText("点击录音");
			timeText.setText("0:00"+" / "+duration/(60*1000)+":"+String.format("%02d", (duration/1000)%60));
			handler.removeCallbacks(playbackTask);	// 移除定时任务
		}else if(clickType==3){	// 重置回看
			if(isPlaying){			// 正在回看则暂停
				pausePlayback();
			}
			stateText.setVisibility(View.INVISIBLE);
			recorderLabel.setText("播放试听");
			timeText.setText(duration/(1000 * 60) + ":" + String.format("%02d", (duration/1000)%60));
			clickType=2;
		}
	}
	
	/**
	 * 提示错误信息
	 * @param e
	 * @param message
	 */
	private void showError(Exception e, String message) {
		// Only the message reaches the user, as a toast; the exception is not shown.
		ToolsUtil.makeToast(RecorderActivity.this, message);
	}

	/**
	 * 保存选中录音
	 * @param outPath
	 * 			录音文件
	 */
	final void saveAudio(final String outPath) {
		LogUtil.info("outPath=" + outPath);
		// Converts each marker pixel to seconds and then to sound-file frames, so the saved range
		// matches the on-screen selection at the current zoom.
		int startFrame = waveform.secondsToFrames(waveform.pixelsToSeconds(startPos));
		int endFrame = waveform.secondsToFrames(waveform.pixelsToSeconds(endPos));
		LogUtil.info("startFrame=" + startFrame + ", endFrame=" + endFrame);
		// 剪切文件路径
		File createFolder = new File(AppConfig.getCutPath(this));
		if (!createFolder.exists()) {
			createFolder.mkdirs();
		}
		// 启动保存线程
		new RingtoneSaveThread(this, outPath, startFrame, endFrame).start();
	}

	/**
	 * 加载录音
	 */
	final void loadSource() {
		loadingDialog.show("正在生成音频视图...");

		recorderAnim.setVisibility(View.GONE);
		waveParent.setVisibility(View.VISIBLE);

		// Drops the previous player, temp file and sound file, so nothing from an earlier load is
		// reused.
		tempPath = null;
		tempUri = null;
		player = null;
		isPlaying = false;
		filePath = sourcePath;
		soundFile = null;
		markerMoved = false;

		// The literal path "record" launches the system sound recorder with request code 1 instead
		// of reading a file.
		if (filePath.equals("record")) {
			try {
				Intent intent = new Intent(
						MediaStore.Audio.Media.RECORD_SOUND_ACTION);
				startActivityForResult(intent, 1);
			} catch (Exception e) {
				showError(e, "启动录音机时出错");
			}
		}
		// The waveform is initialised in both cases, but the file is loaded only for a real path;
		// soundFile was just cleared, so maxPos is 0 until loading finishes.
		initWaveform();
		if (!filePath.equals("record"))
			loadAudioAsync();
		// Starts the selection updater after 100 ms.
		handler.postDelayed(updateTask, 100);	// 延迟100ms执行
		
	}

	/**
	 * Centres the start marker by putting its pixel half a view width from the left edge, then
	 * redraws at once.
	 */
	private void scrollToStartMarker() {
		scrollWaveformAndRefresh(startPos - (viewWidth / 2));
	}

	/**
	 * Sets only the scroll target; later updateDisplay calls ease toward it.
	 */
	private void seekTargetToStartMarker() {
		clampScroll(startPos - (viewWidth / 2));
	}

	private void scrollToEndMarker() {
		scrollWaveformAndRefresh(endPos - (viewWidth / 2));
	}

	private void seekTargetToEndMarker() {
		clampScroll(endPos - (viewWidth / 2));
	}

	/**
	 * 滚动和刷新波形图
	 * @param scrollTo
	 * 			滚到的位置
	 */
	private void scrollWaveformAndRefresh(int scrollTo) {
		clampScroll(scrollTo);
		updateDisplay();
	}

	/**
	 * Ignored while a finger is down, so programmatic scrolling never fights a drag. With maxPos
	 * 1000 and viewWidth 400, a request for 900 becomes 800, because 900 + 200 exceeds 1000.
	 */
	private void clampScroll(int scrollToMatch) {
		if (!touching) {
			targetPos = scrollToMatch;
			if (targetPos + viewWidth / 2 > maxPos)
				targetPos = maxPos - viewWidth / 2;
			if (targetPos < 0)
				targetPos = 0;
		}
	}

	/**
	 * Keeps a marker pixel within 0 to maxPos.
	 */
	private int clampPixel(int Pos) {
		if (Pos < 0) {
			Pos = 0;
		} else if (Pos > maxPos) {
			Pos = maxPos;
		}
		return Pos;
	}

	final synchronized void updateDisplay() {
		if (isPlaying) {
			// Absolute position in the file: the player position (relative to the loaded range)
			// plus playOffsetMs.
			int now = player.getCurrentPosition() + playOffsetMs;
			int frames = waveform.millisecsToPixels(now);
			waveform.setPlayback(frames);
			clampScroll(frames - (viewWidth / 2));

			// The elapsed time shown is measured from where this preview began, not from the file
			// start.
			int rm = (now - playStartMs) / 60000;
			int rs = ((now - playStartMs) / 1000) % 60;

			// 更新当前时间和总时间
			timeText.setText(rm + ":" + String.format("%02d", rs) + " / "
					+ duration / (60 * 1000) + ":"
					+ String.format("%02d", (duration / 1000) % 60));

			// Once the end is reached, pausing here and posting the done runnable ends the
			// preview.
			if (now >= playEndMs) {
				pausePlayback(); // 暂停回看
				handler.post(new RecorderPreviewDoneRunnable(this)); // 回看完毕
			}
		}

		if (!touching) {
			int delta;

			// A fling moves a thirtieth of its velocity per call and loses 80 each call; starting
			// at 2400 it moves 80 px, then 77 px from 2320, and so on, stopping once the velocity
			// is within ±80 or an edge is hit.
			if (flingVelocity != 0) {
				delta = flingVelocity / 30;
				if (flingVelocity > 80) {
					flingVelocity -= 80;
				} else if (flingVelocity < -80) {
					flingVelocity += 80;
				} else {
					flingVelocity = 0;
				}

				scrollPos += delta;
				if (scrollPos + (viewWidth / 2) > maxPos) {
					scrollPos = maxPos - (viewWidth / 2);
					flingVelocity = 0;
				}
				if (scrollPos < 0) {
					scrollPos = 0;
					flingVelocity = 0;
				}
				targetPos = scrollPos;
			} else {
				// Without a fling the view eases toward targetPos by a tenth of the remaining gap,
				// at least 1 px; a gap of 55 moves 5 px and a gap of 7 moves 1 px.
				delta = targetPos - scrollPos;
				int step = 0;

				if (delta > 10) {
					step = delta / 10;
				} else if (delta > 0) {
					step = 1;
				} else if (delta < -10) {
					step = delta / 10;
				} else if (delta < 0) {
					step = -1;
				} else {
					step = 0;
				}
				scrollPos += step;
			}
		}

		// 设置参数并重新设置绘图
		waveform.setParameters(startPos, endPos, scrollPos);
		waveform.invalidate();

		startMarker.setContentDescription(getResources().getText(R.string.start_marker) + " "
				+ pixelsToTimeText(startPos));

		endMarker.setContentDescription(getResources().getText(R.string.end_marker) + " "
				+ pixelsToTimeText(endPos));

		// The marker view sits markerOffsetLeft left of its pixel. When it lies wholly off the
		// left edge, it becomes transparent and is parked at x 0; when it is back in view, a fade
		// runnable is posted to show it.
		int startX = startPos - scrollPos - markerOffsetLeft;
		if (startX + startMarker.getWidth() >= 0)
		{   // 在可见区域才显示
			if (!startMarkerVisible) {
				handler.postDelayed(new RecorderLeftFadeRunnable(this), 0);
			}
		} else {
			if (startMarkerVisible) {
				startMarker.setAlpha(0);
				startMarkerVisible = false;
			}
			startX = 0;
		}

		// markerOffsetRight is negative, so the end marker is also shifted left of its pixel.
		int endX = endPos - scrollPos + markerOffsetRight;
		if (endX + endMarker.getWidth() >= 0) {
			if (!endMarkerVisible) {
				handler.postDelayed(new RecorderRightFadeRunnable(this), 0);
			}
		} else {
			if (endMarkerVisible) {
				endMarker.setAlpha(0);
				endMarkerVisible = false;
			}
			endX = 0;
		}
		// Markers are 40×25 dp; the start marker sits on the top row and the end marker below the
		// waveform.
		AbsoluteLayout.LayoutParams params0 = new AbsoluteLayout.LayoutParams(PhoneMsgUtil.dip2px(this,40), PhoneMsgUtil.dip2px(this,25), startX, markerTop);
		startMarker.setLayoutParams(params0) ;
		
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				PhoneMsgUtil.dip2px(this,40), 
				PhoneMsgUtil.dip2px(this,25), 
				endX, 
				waveform.getMeasuredHeight()+endMarker.getHeight() - markerBottomOffset);
		endMarker.setLayoutParams(params);
	}

	private void loadAudioAsync() {
		file = new File(filePath);
		SongMetadataReader metadataReader = new SongMetadataReader(
				RecorderActivity.this, filePath);
		// The title becomes "title - artist" when an artist is known.
		title = metadataReader.mTitle;
		artist = metadataReader.mArtist;
		String titleLabel = title;
		if (artist != null && artist.length() > 0) {
			titleLabel += " - " + artist;
		}
		setTitle(titleLabel);
		metadataLoaded = true;
		// Until canPlay is true, startPlayback does not load a byte range into the player.
		canPlay = false;
		
		new RecorderPlayerLoadThread(RecorderActivity.this).start();
		new RecorderSoundLoadThread(RecorderActivity.this).start();
	}

	final synchronized void startPlayback(int pos) {

		// Acts as a toggle: a call during playback only pauses.
		if (isPlaying) {
			pausePlayback();
			return;
		}

		if (player == null) {
			return;
		}

		try {
			playStartMs = waveform.pixelsToMillisecs(pos);
			// Picks the end by where playback starts. Before the selection it plays up to the
			// start marker, after the selection it plays to the end of the file, and inside the
			// selection it plays up to the end marker.
			if (pos < startPos) {
				playEndMs = waveform.pixelsToMillisecs(startPos);
			} else if (pos > endPos) {
				playEndMs = waveform.pixelsToMillisecs(maxPos);
			} else {
				playEndMs = waveform.pixelsToMillisecs(endPos);
			}
			playOffsetMs = 0;

			// Converts milliseconds to seconds, then to frames, then to byte offsets; a negative
			// offset means that frame cannot be seeked, so no range is loaded.
			int startFrame = waveform.secondsToFrames(playStartMs * 0.001);
			int endFrame = waveform.secondsToFrames(playEndMs * 0.001);

			int startByte = soundFile.getSeekableFrameOffset(startFrame);
			int endByte = soundFile.getSeekableFrameOffset(endFrame);

			LogUtil.info("startMsec=" + playStartMs + ", endMsec=" + playEndMs 
					+ ", startByte=" + startByte + ", endByte=" + endByte);
			if (canPlay && startByte >= 0 && endByte >= 0) {
				FileInputStream subsetInputStream = null;
				try {
					// 只播放选中的片段
					player.reset();
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
					subsetInputStream = new FileInputStream(file.getAbsolutePath());
					
					player.setDataSource(
							subsetInputStream.getFD(),
							startByte,
							endByte - startByte);
					player.prepare();
					playOffsetMs = playStartMs;
				} catch (Exception e) {
					// 片段播放失败时载入整个文件
					player.reset();
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
					player.setDataSource(file.getAbsolutePath());
					player.prepare();
					playOffsetMs = 0;
				} finally {
					if (subsetInputStream != null) {
						subsetInputStream.close();
					}
				}
			}
			player.setOnCompletionListener(new RecorderPlaybackCompletionListener(this));
			isPlaying = true;

			// With offset 0 the position must be set by seeking; with a loaded range the player
			// already begins at playStartMs.
			if (playOffsetMs == 0) {
				player.seekTo(playStartMs);
			}
			player.start();
			updateDisplay();
		} catch (Exception e) {
			showError(e, "无法读取文件" );
		}
	}

	/**
	 * 暂停回看
	 */
	final synchronized void pausePlayback() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
		// -1 removes the playback cursor from the waveform, and both markers become draggable
		// again.
		waveform.setPlayback(-1);
		isPlaying = false;
		startMarker.setCanMove(true);
		endMarker.setCanMove(true);
	}

	/**
	 * Runs once the sound file is ready. It takes maxPos from the waveform, resets all scrolling
	 * and fling state, and places the markers at 0 s and 15 s. The end marker is then clamped for
	 * recordings shorter than 15 s.
	 */
	final void onSoundFileLoaded() {
		waveform.setSoundFile(soundFile);
		waveform.recomputeHeights(density);
		maxPos = waveform.maxPos();

		touching = false;
		scrollPos = 0;
		targetPos = 0;
		flingVelocity = 0;

		initMarkerDefaults();

		if (endPos > maxPos)
			endPos = maxPos;

		updateDisplay();
	}

	/**
	 * 初始化数据
	 */
	private void initWaveform() {

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;
		// Offsets of 20 dp in pixels; at density 2 the left offset is 40 and the right offset is
		// -40.
		markerOffsetLeft = (int) (20f * density);
		markerOffsetRight = (int) (-20f * density);
		markerTop = (int) (0f * density);
		markerBottomOffset = (int) (0f * density);

		maxPos = 0;

		// Skipped after loadSource, which clears soundFile; maxPos is then set later by
		// onSoundFileLoaded.
		if (soundFile != null) {
			waveform.setSoundFile(soundFile);
			waveform.recomputeHeights(density);
			// 波形数据长
			maxPos = waveform.maxPos();
		}

		// 开始结束轴可以移动
		startMarker.setCanMove(true);
		endMarker.setCanMove(true);

		updateDisplay();
	}

	/**
	 * 初始化轴默认值
	 */
	private void initMarkerDefaults() {
		startPos = waveform.secondsToPixels(0.0);
		endPos = waveform.secondsToPixels(15.0);
	}

	@Override
	public void markerDraw() {

	}

	@Override
	public void markerEnter(MarkerView marker) {

	}

	@Override
	public void markerFocus(MarkerView marker) {
		// A focused marker scrolls the target toward itself, and an init runnable is posted 100 ms
		// later.
		markerMoved = false;
		if (marker == startMarker) {
			seekTargetToStartMarker();	
		}else{
			seekTargetToEndMarker();
		}
		handler.postDelayed(new RecorderInitRunnable(this), 100);
	}

	@Override
	public void markerKeyUp() {
		markerMoved = false;
		updateDisplay();
	}

	@Override
	public void markerLeft(MarkerView marker, int pixels) {
		LogUtil.info("markerLeft");
		markerMoved = true;
		
		// The start marker drags the end marker along to keep the width: start 100 and end 300
		// moved 30 left become 70 and 270. At the left edge the end moves only as far as the start
		// actually moved.
		if (marker == startMarker) {
			int saveStart = startPos;
			startPos = clampPixel(startPos - pixels);
			endPos = clampPixel(endPos - (saveStart - startPos));
			scrollToStartMarker();
		}
		if (marker == endMarker) {
			// With an empty selection, moving the end left carries the start along, so start never
			// passes end.
			if (endPos == startPos) {
				// 开始等于结束
				startPos = clampPixel(startPos - pixels);
				endPos = startPos;
			} else {	
				endPos = clampPixel(endPos - pixels);
			}
			scrollToEndMarker();
		}
		updateDisplay();
	}

	@Override
	public void markerRight(MarkerView marker, int pixels) {
		LogUtil.info("markerRight");
		markerMoved = true;

		// The end marker follows the start marker by the same amount, but each is capped at maxPos
		// separately, so the selection narrows at the right edge.
		if (marker == startMarker) {
			int saveStart = startPos;
			startPos += pixels;
			if (startPos > maxPos)
				startPos = maxPos;
			endPos += (startPos - saveStart);
			if (endPos > maxPos)
				endPos = maxPos;

			scrollToStartMarker();
		}
		if (marker == endMarker) {
			endPos += pixels;
			if (endPos > maxPos)
				endPos = maxPos;

			scrollToEndMarker();
		}
		updateDisplay();
	}

	/** 停止移动 */
	@Override
	public void markerTouchEnd(MarkerView marker) {
		touching = false;
		if (marker == startMarker) {
			scrollToStartMarker();
		} else {
			scrollToEndMarker();
		}
	}

	/** 移动中 */
	@Override
	public void markerTouchMove(MarkerView marker, float x) {
		// Movement is measured from the touch-down x and applied to the snapshot positions.
		float delta = x - touchStartX;
		
		// 选区最大宽度（像素）
		float maxSelectMsec = 0;
		// Despite its name, this holds the cap in pixels at the current zoom.
		if(maxSelectionMs>0) {
			maxSelectMsec = waveform.millisecsToPixels(maxSelectionMs);
		}
		
		// 设置开始和结束位置，选区不超过最大宽度
		if (marker == startMarker) {
			startPos = clampPixel((int) (startMarkerStart + delta));

			// start不超过end
			if (startPos > endPos) {
				startPos = endPos;
			} else {
				if(maxSelectMsec > 0) {
					if(endPos - startPos >= maxSelectMsec) {
						endPos = clampPixel((int) (startPos + maxSelectMsec));
					}
				}
			}
		} else {
			endPos = clampPixel((int) (endMarkerStart + delta));
			if (endPos < startPos) {
				endPos = startPos;
			} else {
				if(maxSelectMsec > 0) {
					if(endPos - startPos >= maxSelectMsec) {
						startPos = clampPixel((int) (endPos - maxSelectMsec));
					}
				}
			}
		}
		// The selection updater is re-posted on each move.
		handler.postDelayed(updateTask, 100);
		updateDisplay();
	}

	/** 开始移动 */
	@Override
	public void markerTouchStart(MarkerView marker, float x) {
		touching = true;
		touchStartX = x;
		startMarkerStart = startPos;
		endMarkerStart = endPos;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		// Only request 789 with data is handled: the recording's short URL becomes sourcePath, and
		// its play time in seconds becomes duration in ms.
		if (requestCode == 789 && intent != null) {
			
			musicInfo = (MusicInfo) intent.getSerializableExtra("musicInfo");
			
			mode = 1;
			sourcePath = musicInfo.getShortURL();
			duration = (int) (musicInfo.getMusicPlayTime()*1000);
			
			/**初始化view*/
			AbsoluteLayout.LayoutParams params0 = new AbsoluteLayout.LayoutParams(
					PhoneMsgUtil.dip2px(this,40), 
					PhoneMsgUtil.dip2px(this,25),
					0, 
					markerTop);
			startMarker.setLayoutParams(params0) ;
			AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(
					PhoneMsgUtil.dip2px(this,40), 
					PhoneMsgUtil.dip2px(this,25),
					0, 
					waveform.getMeasuredHeight()+endMarker.getHeight()- markerBottomOffset);
			endMarker.setLayoutParams(params1);
			waveform.reset();
			startMarker.setCanMove(false);
			endMarker.setCanMove(false);
			repeatButton.setVisibility(View.VISIBLE);
			repeatLabel.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			nextLabel.setVisibility(View.VISIBLE);
			recorderLabel.setText("播放试听");
			stateText.setVisibility(View.INVISIBLE);
			imageUtil.displayFromResource(recorderImage, R.drawable.recorder_play);
			clickType=2;
			mode=0;
			timeText.setText("0:00");
			handler.removeCallbacks(playbackTask);
			new RecorderWaitThread(this).start();
			
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// 判断是否展现diy操作向导
		SharedPreferences prefss = getSharedPreferences("appInfo",	Context.MODE_PRIVATE);
		// The guide opens on each create while the "showDiyGuide" preference is true or missing.
		if(prefss.getBoolean("showDiyGuide", true)) {
			startActivity(new Intent(this, DiyGuideActivity.class));
		}
		setContentView(R.layout.activity_recorder);
		
		registerActivity(this);

		/** 初始化参数 */
		resumed = true;
		
		userHelper = new UserHelper(this);
		// 波形区域的高度按屏幕高度比例计算
		PhoneMsgUtil pMsgUtil = new PhoneMsgUtil(this);
		// Screen height minus the status bar, scaled by 0.5652 and then halved; 1920 and 60 give
		// (int)(1860 × 0.2826) = 525.
		waveHeight = (int) ((pMsgUtil.getDPI()[1] - pMsgUtil.getStatusBarHeight()) * 0.5652 * 0.5);
		handler=new RecorderHandler(this);
		date = new Date();
		dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()); 
		mp3Encoder = new Mp3EncodeClient();
		imageUtil = new ImageUtilForNative(this);
		duration=0;
		clickType = 0;
		
		/**初始化view*/
		recorderAnim = (ImageView) findViewById(R.id.recorderAnim);
		waveParent = (AbsoluteLayout) findViewById(R.id.waveParent);
		waveBg = findViewById(R.id.waveFormBg);
		// 重置画布高度
		RelativeLayout.LayoutParams lq = (RelativeLayout.LayoutParams) waveParent.getLayoutParams();
		lq.height = waveHeight;
		waveParent.setLayoutParams(lq);
		waveform = (WaveformView) findViewById(R.id.waveform);
		// 设置波形图监听
		waveform.setListener(this);

		startMarker = (MarkerView) findViewById(R.id.startmarker);
		endMarker = (MarkerView) findViewById(R.id.endmarker);
		startMarker.setFocusable(true);
		startMarker.setFocusableInTouchMode(true);
		startMarkerVisible = true;
		endMarker.setFocusable(true);
		endMarker.setFocusableInTouchMode(true);
		endMarkerVisible = true;
		
		startMarker.setListener(this);
		endMarker.setListener(this);
		
		// 始末关闭停靠杆移动
		startMarker.setCanMove(false);
		endMarker.setCanMove(false);
		
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)waveform.getLayoutParams();
		// 波形图高度为区域高度减去50dp
		layoutParams.height = waveHeight - PhoneMsgUtil.dip2px(this,50);
		waveform.setLayoutParams(layoutParams);
		waveBg.setLayoutParams(layoutParams);
		recorderImage = (ImageView) findViewById(R.id.recorderImg);
		recorderLabel = (TextView) findViewById(R.id.tvRecorder);
		repeatButton = (ImageView) findViewById(R.id.repeat);	// 重录按钮
		repeatLabel = (TextView) findViewById(R.id.tvRepeat);	// 重录Label按钮
		nextButton = (ImageView) findViewById(R.id.next);	// 下一步按钮
		nextLabel = (TextView) findViewById(R.id.tvNext);	// 下一步Label按钮
		timeText = (TextView) findViewById(R.id.time);		// 时间控件
		timeText.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/geosans.ttf"));
		stateText = (TextView) findViewById(R.id.state);	// 状态
		// 录音站位透明
		stateText.setVisibility(View.INVISIBLE);
		//起始决定
		repeatButton.setVisibility(View.GONE);
		repeatLabel.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
		nextLabel.setVisibility(View.GONE);
		
		recorderLabel.setText("点击录音");

		imageUtil.displayFromResource(recorderAnim, R.drawable.recorder_bar);
		ImageView playsound = (ImageView) findViewById(R.id.recorderAnim);
		imageUtil.displayFromResource(playsound, R.drawable.recorder_bar);
		imageUtil.displayFromResource(recorderImage,R.drawable.recorder_default);
		imageUtil.displayFromResource(repeatButton, R.drawable.recorder_repeat);
		imageUtil.displayFromResource(nextButton, R.drawable.recorder_next);
		
		findViewById(R.id.help).setOnClickListener(new RecorderGuideClickListener(this));
		
		// 先停止播放所有的音频
		PlaybackState.getPlayer(this).stopPlay();
		
		// 录音定时器
		playbackTask = new RecorderProgressTicker(this);

		// 点击事件封装
		recorderImage.setOnClickListener(new RecorderToggleClickListener(this));
		repeatButton.setOnClickListener(new RecorderResetClickListener(this));
		nextButton.setOnClickListener(new RecorderSelectClickListener(this));
		findViewById(R.id.select).setOnClickListener(new RecorderMusicPickClickListener(this));
		
		updateTask = new RecorderSelectionUpdater(this);		
		/***该监听器用于监听启动录音的广播*/
		receiver = new RecorderStartReceiver(this);
		// Listens for the start-record broadcast; it is unregistered in onDestroy.
		receiverFilter = new IntentFilter("com.talnevio.startRecord");
		registerReceiver(receiver, receiverFilter);
		// 加载dialog
		loadingDialog = new LoadingDialog(this);

	}

	@Override
	protected void onDestroy() {
		// Teardown: unregisters the receiver, stops and releases the player, then deletes any temp
		// file and its media store row.
		ActivityStack.removeActivity(this);
		unregisterReceiver(receiver);
		if (player != null && player.isPlaying()) {
			player.stop();	// 停止回放
		}
		if (player != null) {
			player.release();
		}
		player = null;
		if (tempPath != null) {
			try {
				File file = new File(tempPath);
				boolean delete = file.delete();
				if (!delete) {
					showError(new Exception(), "删除临时文件错误");
				}

				getContentResolver().delete(tempUri, null, null);
			} catch (SecurityException ex) {
				showError(ex, "删除临时文件错误");
			}
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean keyProcessed = false;
		
		// 退出确认框
		switch (keyCode) {
		
			case KeyEvent.KEYCODE_BACK:
				// Back opens a quit confirmation and consumes the key; other keys return false so
				// default handling runs.
				new MessageDialog(this, handler, null, 0).show("提示", "确定退出示例应用吗？", 0, null);
				keyProcessed = true;
				break;
				
		}
		return keyProcessed;
	}
 
	@Override
	protected void onPause() {
		// While recording or previewing, a simulated click on the record button lets its toggle
		// listener stop that activity before pausing.
		if(clickType == 1 || clickType == 3){
			recorderImage.performClick();
		}
		
		MobclickAgent.onPause(this);
		resumed = false;
		super.onPause();
	}
 
	@Override
	protected void onResume() {
		super.onResume();
		
		resumed = true;
		
		((TabLayoutActivity)getParent()).setTabVisibility(0);
		
		((TabLayoutActivity)this.getParent()).setTitle(this.getResources()
				.getStringArray(R.array.tab_strings)[3]);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		// Stops recording or preview and resets their labels whenever the activity leaves the
		// screen.
		resetPlaybackUi();
		super.onStop();
	}

	@Override
	public void waveformDraw() {
		// The view width is refreshed on every draw. updateDisplay invalidates the waveform, so a
		// redraw-update loop continues while scrolling is catching up, preview is playing or a
		// fling is active.
		viewWidth = waveform.getMeasuredWidth();
		if ((scrollPos != targetPos && !markerMoved) || isPlaying
				|| flingVelocity != 0) {
			updateDisplay();
		}
	}

	@Override
	public void waveformFling(float vx) {
		touching = false;
		targetPos = scrollPos;
		// Velocity is negated because a leftward swipe scrolls the view right.
		flingVelocity = (int) (-vx);
		updateDisplay();
	}

	@Override
	public void waveformTouchEnd() {
		touching = false;
		targetPos = scrollPos;
		// A tap shorter than 300 ms during preview seeks to the tapped point if it lies between
		// playStartMs and playEndMs, corrected for the loaded range; outside that span it pauses.
		long elapsedMsec = System.currentTimeMillis() - touchStartTime;
		// 控制试听
		if (elapsedMsec < 300 && isPlaying) {
			int seekMsec = waveform
					.pixelsToMillisecs((int) (touchStartX + scrollPos));
			if (seekMsec >= playStartMs && seekMsec < playEndMs) {
				player.seekTo(seekMsec - playOffsetMs);
			} else {
				pausePlayback(); // 超出范围立即pause
			}
		}
	}

	/** 按压中 */
	@Override
	public void waveformTouchMove(float x) {
		// Dragging moves the scroll position opposite to the finger, starting from where the touch
		// began, clamped to 0..maxPos.
		scrollPos = clampPixel((int) (touchStartScroll + (touchStartX - x)));
		updateDisplay();
	}

	@Override
	public void waveformTouchStart(float x) {
		// Marks a touch so clampScroll stops moving the target, cancels any fling and records the
		// time for tap detection.
		touching = true;
		touchStartX = x;
		touchStartScroll = scrollPos;
		flingVelocity = 0;
		touchStartTime = System.currentTimeMillis();
	}

}
