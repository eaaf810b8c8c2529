/*
 * Backs the download-manager list, binding each DownloadRingModel to a row with index, name,
 * author, duration, download state, a collapsible ringtone menu and a multi-choice check mark.
 * getView starts a DownloadThread for in-progress rows below threadCount, and those threads report
 * through the shared DownloadMessageHandler. The DownloadListener callbacks record player state
 * and post message codes 100–102 to that handler. Play and menu state live in fields that the
 * listener classes update and getView reads back when views are recycled. The context must be a
 * DownloadManagerActivity, because the constructor and getView cast to it.
 */
package com.talnevio.ring.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.activity.DownloadManagerActivity;
import com.talnevio.ring.callback.DownloadListener;
import com.talnevio.ring.callback.MusicPlayListener;
import com.talnevio.ring.db.RingHelper2;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.AudioTrackPlayer;
import com.talnevio.ring.util.BitmapUtil;
import com.talnevio.ring.util.DownloadThread;
import com.talnevio.ring.util.FileUtil;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.RingoLiteUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PlayButton;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadRingAdapter extends BaseAdapter implements
		DownloadListener {
	
	
	 /**
	  * Row index of the ring being played, or -1 for none; getView compares each bound position
	  * with it to decide whether to restore the playing UI.
	  */
	 int playingPosition = -1;
	 /**
	  * Set to playingPosition in onPlayStart and to -1 in onStartUrl; onProgress forwards progress
	  * only while it equals playingPosition.
	  */
	 private int playState = -1;
	 /**
	  * Row whose ringtone menu (detailLayout) is expanded, or -1; getView re-expands that row
	  * whenever it is rebound.
	  */
	 int menuPosition = -1;
	 RingItemHolder playingHolder = null;
	 RingItemHolder menuHolder = null;
	 RingItemHolder pendingHolder = null;
	 /**
	  * Duration text written back on resetPlaying; playingTimeText is what getView puts on the
	  * playing row.
	  */
	 String idleTimeText = "";
	 String playingTimeText = "";
	 boolean isPlayingFlag = false;
	 boolean isBufferingFlag = false;
	 boolean autoPlay = true;
	 /**
	  * Last player callback seen: 1 after onFinish, 2 after onPlayStart, 3 after onStartUrl, 0
	  * before any.
	  */
	 int playerStateCode = 0;
	
	private LayoutInflater inflater;
	PhoneMsgUtil phoneMsgUtil;
	/**
	 * Number of download slots; downloadThreads is indexed by row position, so only rows below
	 * this count can own a thread.
	 */
	private int threadCount = 0;
	RingoLiteUtil ringoLiteUtil;
	List<DownloadRingModel> downloadList;
	/**
	 * One multi-choice flag per row, indexed by position in getView, so its length must cover
	 * downloadList.size().
	 */
	boolean[] selectedFlags;
	int selectedCount = 0;
	private UserInfo userInfo;
	/**
	 * Seeded with keys 0..threadCount-1; getView replaces entries only for those keys, so it
	 * tracks holders of rows that can own a download slot.
	 */
	Map<Integer, RingItemHolder> holderMap;
	/**
	 * Set when inAnim ends; while false, getView plays the slide-out animation on each bound row,
	 * and once true it only swaps visibility.
	 */
	boolean animationDone = false;
	int scrollPosition;
	int playProgress;
	
	/**
	 * Controls check-icon versus arrow visibility in getView; set through setMultiChoiceMode.
	 */
	boolean checkMode;
	/**
	 * Only decides whether notifyDataSetChanged rebuilds selectedFlags; set through
	 * setChoiceEnabled.
	 */
	private boolean multiChoiceMode = false;
	MessageDialog ringBox;
	Context context;
	Animation inAnim;

	DownloadThread[] downloadThreads;
	DownloadMessageHandler handler;
	Animation startAnim;
	Animation endAnim;
	UserHelper userHelper;
	RingHelper2 ringHelper;
	SharedPreferences prefs;
	private PopupWindow tipPopup;
	/**
	 * Scratch value for the row being bound in getView, overwritten on every non-playing bind.
	 */
	private double durationSeconds;
	DownloadRingModel selectedModel;
	DownloadRingModel previousModel;
	DownloadRingModel lastModel;
	MusicPlayListener selectListener;

	/**
	 * Creates the helpers and animations, sizes downloadThreads to threadCount and seeds
	 * holderMap, then preselects the activity's current position. Example: 5 rows with current
	 * position 2 give selectedFlags {false,false,true,false,false} and selectedCount 1; with a
	 * single row the activity is also told that everything is selected. If the current position is
	 * outside 0..size-1, nothing is selected and selectedCount stays 0.
	 */
	@SuppressLint("UseSparseArrays")
	public DownloadRingAdapter(Context context, List<DownloadRingModel> data,
			int threadCount) {
		super();
		this.context = context;
		userHelper = new UserHelper(context);
		ringHelper = new RingHelper2(context);

		userInfo = userHelper.queryUserInfo();

		downloadList = data;

		checkMode = false;
		downloadThreads = new DownloadThread[threadCount];
		this.threadCount = threadCount;

		holderMap = new HashMap<Integer, RingItemHolder>();

		for (int i = 0; i < threadCount; i++) {
			holderMap.put(i, new RingItemHolder(this));
		}

		phoneMsgUtil = new PhoneMsgUtil(context);

		inflater = LayoutInflater.from(context);

		handler = new DownloadMessageHandler(this);

		startAnim = AnimationUtils.loadAnimation(context,
				R.anim.music_list_set_start);
		endAnim = AnimationUtils.loadAnimation(context,
				R.anim.music_list_set_end);

		LogUtil.error("list.size()=" + data.size() + "down.list="
				+ this.downloadList.size());

		selectedFlags = new boolean[data.size()];

		for (int i = 0; i < data.size(); i++) {
			if (i == ((DownloadManagerActivity) context).getCurrentPosition()) {
				selectedFlags[i] = true;
				selectedCount = 1;
				((DownloadManagerActivity) context).setDeleteDisabled(false);
				if(data.size() == 1){
					((DownloadManagerActivity) context).updateSelectAllState(true);
				}
			} else {
				selectedFlags[i] = false;
			}
		}

		inAnim = AnimationUtils.loadAnimation(context,
				R.anim.multichoice_translate_in);
		inAnim.setAnimationListener(new MultiChoiceAnimListener(this));

	}

	/**
	 * Copies a download record into a MusicInfo. The URL fills both shortURL and url, the play
	 * time becomes a string, and size comes from the complete size.
	 */
	MusicInfo toMusicInfo(DownloadRingModel ring) {
		MusicInfo info = new MusicInfo();
		info.setAuthor(ring.getAuthor());
		info.setChinaMobile(ring.getChinaMobile());
		info.setChinaMobilePayType(ring.getChinaMobilePayType());
		info.setChinaTelecom(ring.getChinaTelecom());
		info.setChinaTelecomPayType(ring.getChinaTelecomPayType());
		info.setMusicName(ring.getMusicName());
		info.setMusicPlayTime(String.valueOf(ring.getMusicPlayTime()));
		info.setShortURL(ring.getUrl());
		info.setSize(ring.getCompleteSize());
		info.setUnicom(ring.getUnicom());
		info.setUrl(ring.getUrl());
		info.setUuid(ring.getMusicId());
		return info;
	}

	/**
	 * Starts a new plain thread for each call, so calls for different rows run at the same time;
	 * nothing here keeps the thread to join or cancel it.
	 */
	final void startDownload(int position, DownloadRingModel ring, RingItemHolder holder) {
		new Thread(new PlayMusicTask2(this, position, ring, holder)).start();
	}

	/**
	 * Shows the multi-choice hint image as a drop-down under anchor, sized to the bitmap. It is
	 * skipped when the "isShow_DownManagerActivity" preference is false or a tip is already
	 * showing. getView calls this every time row 0 is bound, so the isShowing check prevents
	 * stacked popups.
	 */
	@SuppressLint("InflateParams")
	private void showMultiChoiceTip(View anchor) {
		prefs = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		if (prefs.getBoolean("isShow_DownManagerActivity", true) && (tipPopup == null || !tipPopup.isShowing())) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			Bitmap bitmap = BitmapUtil.res2Bitmap(context,
					R.drawable.multi_choice_tip);
			imageView.setImageBitmap(bitmap);

			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			PopupWindow popupWindow = new PopupWindow(imageView, width, height);
			tipPopup = popupWindow;
			popupWindow.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.list_item_pressed_false_1));
			// With a background drawable set, outside-touchable plus focusable lets a touch
			// outside the popup dismiss it and fire PopupDismissListener.
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);

			imageView.setOnClickListener(new DismissPopupClickListener2(this,
					popupWindow));

			popupWindow.setOnDismissListener(new PopupDismissListener(this));

			popupWindow.showAsDropDown(anchor, 0, 0);
		}
	}

	/**
	 * Measures a finished download by preparing a MediaPlayer on its local file and returns whole
	 * seconds, truncated: 95400 ms gives 95. It returns 0 when the percent is not 100, the path is
	 * null, or opening fails. prepare() is synchronous, so the caller blocks while the file is
	 * read. The player is released in the finally block whether or not preparing succeeded.
	 */
	int getDurationSeconds(DownloadRingModel model) {
		int seconds = 0;
		if (model.getPercent() == 100) {
			if (model.getPath() != null) {
				MediaPlayer player = new MediaPlayer();
				try {
					player.setDataSource(model.getPath());
					player.prepare();
					seconds = player.getDuration() / 1000;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					player.release();
				}
			}
		}

		return seconds;
	}

	public DownloadRingModel getModel(int position) {
		return downloadList.get(position);
	}

	/**
	 * Marks playback of playingPosition as started, which enables onProgress forwarding, then
	 * posts message 102.
	 */
	@Override
	public void onPlayStart() {
		playerStateCode = 2;
		playState = playingPosition;
		LogUtil.error("startPlay开始播放");
		handler.sendEmptyMessage(102);
	}

	/**
	 * Treated as the end of playback: shows msg if given, clears playState so onProgress stops
	 * forwarding, and posts message 101.
	 */
	@Override
	public void onStartUrl(String msg) {
		if (msg != null) {
			ToolsUtil.makeToast(context, msg);
		}
		playerStateCode = 3;
		playState = -1;
		LogUtil.error("stopPlay停止播放");
		handler.sendEmptyMessage(101);
	}


	public void setMultiChoiceMode(boolean multiple) {
		this.checkMode = multiple;
	}

	public void setSelectedFlags(boolean[] selectedFlags) {
		this.selectedFlags = selectedFlags;
	}

	/**
	 * Only records the buffering code; nothing is posted to the handler.
	 */
	@Override
	public void onFinish() {
		playerStateCode = 1;
		LogUtil.error("startBuffer播放开始缓冲");
	}

	/**
	 * Forwards percent as arg1 of message 100 only while playState equals playingPosition. When
	 * both are -1 they also match, so progress is forwarded with no row playing.
	 */
	@Override
	public void onProgress(int percent) {
		if (playState == playingPosition) {
			Message msg = new Message();
			msg.what = 100;
			msg.arg1 = percent;
			handler.sendMessage(msg);
		}
	}

	public void setChoiceEnabled(boolean multiChoiceMode) {
		this.multiChoiceMode = multiChoiceMode;
	}

	public int getPlayingPosition() {
		return playingPosition;
	}

	public void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
	}

	public void onStopAll() {
	}
	
	/**
	 * Asks each live download thread to stop. Null slots and threads that have ended are skipped,
	 * and the slots are neither cleared nor waited on.
	 */
	public void stopAllThreads() {
		for (int i = 0; i < downloadThreads.length; i++) {
			if (downloadThreads[i] != null && downloadThreads[i].isAlive()) {
				downloadThreads[i].stopRunning();
			}
		}
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	public boolean[] getSelectedFlags() {
		return selectedFlags;
	}

	@Override
	public int getCount() {
		return downloadList.size();
	}

	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row: it reuses or inflates the holder, fills texts and the pay mark, applies
	 * download state and starts a thread if needed, restores play and menu state, runs the
	 * multi-choice transition, and wires listeners. Listeners are rebuilt on every bind with this
	 * row's position and model, so a recycled view never acts on its previous row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 DownloadRingModel ring = downloadList.get(position);

		RingItemHolder ringItemHolder;

		// A new view does all child lookups once and stores the holder as its tag; a recycled view
		// takes the holder back from the tag.
		if (convertView == null) {
			ringItemHolder = new RingItemHolder(this);
			convertView = inflater.inflate(R.layout.down_manager_item, parent,
					false);

			ringItemHolder.menuLayout = (LinearLayout) convertView.findViewById(R.id.mainBtn);
			ringItemHolder.authorText = (TextView) convertView.findViewById(R.id.number);
			ringItemHolder.iconImage = (ImageView) convertView.findViewById(R.id.ringMark);
			ringItemHolder.nameText = (TextView) convertView.findViewById(R.id.title);
			ringItemHolder.downloadButton = (TextView) convertView.findViewById(R.id.name);
			ringItemHolder.durationText = (TextView) convertView.findViewById(R.id.playTime);
			ringItemHolder.playArea = (LinearLayout) convertView.findViewById(R.id.set);
			ringItemHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.setImg);

			ringItemHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.playerBtn);
			ringItemHolder.readyIcon = (LinearLayout) convertView.findViewById(R.id.player);
			ringItemHolder.playButton = (PlayButton) convertView.findViewById(R.id.buttonPlay);
			
			ringItemHolder.detailLayout = (LinearLayout) convertView.findViewById(R.id.menu);
			ringItemHolder.moreLayout = (LinearLayout) convertView.findViewById(R.id.setMyRing);
			ringItemHolder.actionLayout = (LinearLayout) convertView.findViewById(R.id.setPhone);
			ringItemHolder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.setNotification);
			ringItemHolder.shareLayout = (LinearLayout) convertView.findViewById(R.id.setAlarm);
			ringItemHolder.ringtoneLayout = (LinearLayout) convertView.findViewById(R.id.more);
			ringItemHolder.alarmLayout = (LinearLayout) convertView.findViewById(R.id.delete);
			ringItemHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
			
			ringItemHolder.loadingLayout = (LinearLayout) convertView.findViewById(R.id.downloadProgress);
			ringItemHolder.sizeText = (TextView) convertView.findViewById(R.id.downloadSize);
			ringItemHolder.statusText = (TextView) convertView.findViewById(R.id.downloadState);
			ringItemHolder.checkIcon = (ImageView) convertView.findViewById(R.id.checked);
			ringItemHolder.divider = (View) convertView.findViewById(R.id.d0);
			convertView.setTag(ringItemHolder);
		} else {
			ringItemHolder = (RingItemHolder) convertView.getTag();
		}

		if (checkMode) {
			ringItemHolder.arrowIcon.setVisibility(View.GONE);
			ringItemHolder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			ringItemHolder.checkIcon.setVisibility(View.GONE);
			ringItemHolder.arrowIcon.setVisibility(View.VISIBLE);
		}

		ringItemHolder.authorText.setTypeface(Typeface.DEFAULT);
		// Row number is shown 1-based.
		ringItemHolder.authorText.setText((position + 1) + "");
		ringItemHolder.nameText.setText(ToolsUtil
				.isStringNullOrEmpty(ring.getMusicName()) ? "未知歌曲" : ring
				.getMusicName());
		
		// Always reset to 0 KB of the complete size on bind; live byte counts are not restored
		// here.
		ringItemHolder.sizeText.setText("下载中：" + 0 + " KB" + " / "
				+ FileUtil.getFileSizeString(ring.getCompleteSize()));

		// A result of 0 shows the ring_mark_vip image and 1 shows ring_mark_single. Any other
		// value hides the mark together with moreLayout and its divider.
		switch (ToolsUtil.showRingMarkByUserInfo(context, userInfo, ring)) {
		case 0:
			ringItemHolder.moreLayout.setVisibility(View.VISIBLE);
			ringItemHolder.divider.setVisibility(View.VISIBLE);
			ringItemHolder.iconImage.setVisibility(View.VISIBLE);
			ringItemHolder.iconImage.setImageResource(R.drawable.ring_mark_vip);
			break;
		case 1:
			ringItemHolder.moreLayout.setVisibility(View.VISIBLE);
			ringItemHolder.divider.setVisibility(View.VISIBLE);
			ringItemHolder.iconImage.setVisibility(View.VISIBLE);
			ringItemHolder.iconImage
					.setImageResource(R.drawable.ring_mark_single);
			break;
		default:
			ringItemHolder.moreLayout.setVisibility(View.GONE);
			ringItemHolder.divider.setVisibility(View.GONE);
			ringItemHolder.iconImage.setVisibility(View.GONE);
			break;
		}
		// State 3 shows the playable row, 4 shows the failure text, and every other state is
		// treated as still downloading and shows the cancel text.
		switch (ring.getState()) {
		case 3:// 下载完成
			ringItemHolder.loadingLayout.setVisibility(View.GONE);
			ringItemHolder.statusText.setVisibility(View.GONE);
			
			ringItemHolder.readyIcon.setVisibility(View.VISIBLE);
			ringItemHolder.downloadButton.setVisibility(View.VISIBLE);
			break;

		case 4:
			ringItemHolder.readyIcon.setVisibility(View.GONE);
			ringItemHolder.downloadButton.setVisibility(View.GONE);
			ringItemHolder.loadingLayout.setVisibility(View.VISIBLE);
			ringItemHolder.statusText.setVisibility(View.VISIBLE);

			ringItemHolder.statusText.setText("下载失败");
			
			break;

		default:
			ringItemHolder.readyIcon.setVisibility(View.GONE);
			ringItemHolder.downloadButton.setVisibility(View.GONE);
			
			ringItemHolder.loadingLayout.setVisibility(View.VISIBLE);
			ringItemHolder.statusText.setVisibility(View.VISIBLE);
			ringItemHolder.statusText.setText("取消下载");
			
			// A thread is created only when this row's slot is empty or its thread has ended, so
			// rebinding does not start a second download. Example: with threadCount 3, an
			// in-progress row 4 shows progress UI but starts no thread.
			if (position < threadCount) {
				if (downloadThreads[position] == null || !downloadThreads[position].isAlive()) {
					downloadThreads[position] = new DownloadThread(position, ring, handler);
					downloadThreads[position].start();
				}
			}
		}

		// Only the seeded keys are updated, which keeps holderMap aligned with the thread slots.
		if (holderMap.containsKey(position)) {
			holderMap.put(position, ringItemHolder);
		}

		// Non-playing rows show the author or a default text, reset the button and show the stored
		// play time as m:ss, measuring the file when that time is 0. Example: 125 seconds shows
		// 2:05.
		if (playingPosition != position) {
			ringItemHolder.downloadButton.setText(ToolsUtil.isStringNullOrEmpty(ring.getAuthor()) ? "佚名" : ring.getAuthor().trim());
			ringItemHolder.playButton.reset();
			durationSeconds = ring.getMusicPlayTime();
			if (durationSeconds == 0) {
				durationSeconds = getDurationSeconds(ring);
			}
			
			ringItemHolder.durationText.setText((int) durationSeconds / 60 + ":"
							+ String.format("%02d", (int) durationSeconds % 60));
			
		} else {
			// The playing row's holder is captured again because its view may have been recycled.
			// The button shows prepared only if the shared player reports playing.
			playingHolder = ringItemHolder;
			playingHolder.durationText.setText(playingTimeText);
			AudioTrackPlayer player = PlaybackState.getPlayer(context);
			if (!player.isPlaying()) {
				playingHolder.downloadButton.setText(ToolsUtil.isStringNullOrEmpty(ring.getAuthor()) ? "佚名" : ring.getAuthor().trim());
				playingHolder.playButton.reset();
			} else {
				if(player != null &&
						player.isPlaying()){
					playingHolder.playButton.prepared();
				}
			}

			// Restores the last known play progress on the button's custom view.
			playingHolder.playButton.cusview.setProgress(playProgress);
		}

		// 铃声设置菜单状态
		ringItemHolder.arrowIcon.clearAnimation();
		// Keeps the open ringtone menu expanded across rebinds and records its holder for
		// performMenuClick.
		if (menuPosition == position) {
			ringItemHolder.detailLayout.setVisibility(View.VISIBLE);
			ringItemHolder.arrowIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.music_list_set_start_quick));
			menuHolder = ringItemHolder;
		} else {
			ringItemHolder.detailLayout.setVisibility(View.GONE);
			ringItemHolder.arrowIcon.setImageResource(R.drawable.ringbox_down);
		}

		// Outside multi-choice mode with checkMode still set, the check icon slides out. In
		// multi-choice mode, the arrow slides out and the check image follows selectedFlags. Once
		// animationDone is true, only the visibility is switched.
		if (!((DownloadManagerActivity) context).isMultiChoiceMode()) {
			if (checkMode) {
				Animation out = AnimationUtils.loadAnimation(context,
						R.anim.multichoice_translate_out);
				out.setAnimationListener(new ItemAnimationListener(this,
						ringItemHolder));

				if (!animationDone) {
					ringItemHolder.checkIcon.startAnimation(out);
				}
			} else {
				ringItemHolder.checkIcon.setVisibility(View.GONE);
				ringItemHolder.arrowIcon.setVisibility(View.VISIBLE);
			}

		} else {
			Animation out = AnimationUtils.loadAnimation(context,
					R.anim.multichoice_translate_out);
			out.setAnimationListener(new DownloadAnimationListener(this,
					ringItemHolder));

			// Throws if selectedFlags has fewer than position+1 entries.
			if (selectedFlags[position]) {
				ringItemHolder.checkIcon
						.setImageResource(R.drawable.multi_choice_select_true_1);
			} else {
				ringItemHolder.checkIcon
						.setImageResource(R.drawable.multi_choice_select_false_1);
			}

			if (!animationDone) {
				ringItemHolder.arrowIcon.startAnimation(out);
			} else {
				ringItemHolder.arrowIcon.setVisibility(View.GONE);
				ringItemHolder.checkIcon.setVisibility(View.VISIBLE);
			}
		}

		ringItemHolder.menuLayout.setOnClickListener(new ItemCheckClickListener(this, position, ringItemHolder));

		ringItemHolder.statusText.setOnClickListener(new DownloadToggleListener(this, ringItemHolder, ring, position));

		ringItemHolder.rowLayout.setOnClickListener(new PlayClickListener(this, ring, ringItemHolder, position));

		ringItemHolder.rowLayout.setOnLongClickListener(new ItemLongPressListener(this, position));

		ringItemHolder.playArea.setOnLongClickListener(new ItemLongPressSelectListener(this, position));

		ringItemHolder.playArea.setOnClickListener(new ExpandToggleListener(this, ringItemHolder, position));
		ringItemHolder.moreLayout.setOnClickListener(new BuyRingClickListener(this, ring, ringItemHolder));
		ringItemHolder.actionLayout.setOnClickListener(new SetCallRingClickListener(this, ring, position));
		ringItemHolder.deleteLayout.setOnClickListener(new SetSmsRingClickListener(this, ring, position));
		ringItemHolder.shareLayout.setOnClickListener(new SetAlarmRingClickListener(this, ring, position));
		ringItemHolder.ringtoneLayout.setOnClickListener(new OpenMusicDetailClickListener2(this, ring));
		ringItemHolder.alarmLayout.setOnClickListener(new DeleteRingClickListener2(this, position, ring));

		// In multi-choice mode only menuLayout takes clicks, and the play and row areas lose their
		// press backgrounds and click handling. Otherwise the reverse holds, so a tap toggles
		// selection in one mode and plays or expands in the other.
		if (((DownloadManagerActivity) context).isMultiChoiceMode()) {
			ringItemHolder.playArea.setBackgroundColor(Color
					.parseColor("#00000000"));
			ringItemHolder.rowLayout.setBackgroundColor(Color
					.parseColor("#00000000"));
			ringItemHolder.playArea.setClickable(false);
			ringItemHolder.playArea.setFocusable(false);
			ringItemHolder.playArea.setLongClickable(false);

			ringItemHolder.rowLayout.setClickable(false);
			ringItemHolder.rowLayout.setLongClickable(false);

			ringItemHolder.menuLayout.setClickable(true);
			
		} else {
			ringItemHolder.playArea
					.setBackgroundResource(R.drawable.list_item_press_1);
			ringItemHolder.rowLayout
					.setBackgroundResource(R.drawable.list_item_press_1);

			ringItemHolder.menuLayout.setClickable(false);

			ringItemHolder.playArea.setClickable(true);
			ringItemHolder.playArea.setFocusable(true);
			ringItemHolder.playArea.setLongClickable(true);

			ringItemHolder.rowLayout.setClickable(true);
			ringItemHolder.rowLayout.setLongClickable(true);
			
		}

		// Binding row 0 tries to show the tip anchored on its number text.
		if (position == 0) {
			showMultiChoiceTip(ringItemHolder.authorText);
		}

		return convertView;
	}

	/**
	 * Lets the next binds play the multi-choice transition animation again.
	 */
	public void resetAnimationFlag() {
		if (animationDone) {
			animationDone = false;
		}
	}

	/**
	 * Restores the idle text and button of the playing row and forgets the playing position. It
	 * does nothing when no holder is recorded, even if playingPosition is set.
	 */
	public void resetPlaying() {
		if (playingHolder != null) {
			playingHolder.durationText.setText(idleTimeText);
			playingHolder.playButton.reset();
			playingHolder = null;
			playingPosition = -1;
		}
	}

	/**
	 * Collapses the open menu by simulating a click on its row's playArea, whose listener is
	 * ExpandToggleListener, then clears menu tracking. It acts only while that area is visible.
	 */
	public void performMenuClick() {
		if (menuHolder != null) {
			if (menuHolder.playArea.getVisibility() == View.VISIBLE) {
				menuHolder.playArea.performClick();
				menuHolder = null;
				menuPosition = -1;
			}

		}
	}

	/**
	 * In multiChoiceMode, rebuilds selectedFlags at the current list size before refreshing so
	 * getView can index it, selecting only the activity's current position as the constructor
	 * does. Earlier selections are discarded, and if that position is out of range, selectedCount
	 * keeps its old value.
	 */
	@Override
	public void notifyDataSetChanged() {
		if (multiChoiceMode) {
			selectedFlags = new boolean[downloadList.size()];
			for (int i = 0; i < downloadList.size(); i++) {
				if (i == ((DownloadManagerActivity) context).getCurrentPosition()) {
					selectedFlags[i] = true;
					selectedCount = 1;
					((DownloadManagerActivity) context).setDeleteDisabled(false);
					if(downloadList.size() == 1){
						((DownloadManagerActivity) context).updateSelectAllState(true);
					}
				} else {
					selectedFlags[i] = false;
				}
			}
		}
		super.notifyDataSetChanged();
	}

	/**
	 * Stops the shared player and clears play, menu, progress and model tracking before
	 * invalidating, so no row keeps playing UI. Selection flags and download threads are left as
	 * they are.
	 */
	@Override
	public void notifyDataSetInvalidated() {

		LogUtil.error("DOWNMANAGER stop notifyDataSetInvalidated");
		PlaybackState.getPlayer(context).stopPlay();
		playingPosition = -1;
		playState = -1;
		menuPosition = -1;
		playingHolder = null;
		menuHolder = null;
		idleTimeText = "";
		playingTimeText = "";
		scrollPosition = 0;
		playProgress = 0;
		
		selectedModel = null;
		previousModel = null;
		lastModel = null;

		super.notifyDataSetInvalidated();
	}
	

}
