/*
 * Adapter for the push-message list screen that draws each pushed message as a row whose look
 * depends on its type (plain text, web page, publicity, collection or music), parsing the row's
 * JSON content with Gson into a per-type model. Rows are grouped by day: dateShown and
 * shownPositions record which date headers have been placed during the current drawing pass, and
 * notifyDataSetChanged empties both so headers are worked out again. Multi-select state lives in
 * checkedStates and is kept in step with the hosting activity, which must be a PushListActivity
 * because it is cast to one throughout. Playback callbacks from DownloadListener set playState and
 * activePosition and post codes 100, 101 and 102 to a PlayerHandler2. getView then reads
 * playingPosition, playMode, progress and currentTimeText to redraw whichever row is playing.
 */
package com.talnevio.ring.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnevio.ring.R;
import com.talnevio.ring.activity.PushListActivity;
import com.talnevio.ring.callback.DownloadListener;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.ShareDialog2;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.PushCollectionsModel;
import com.talnevio.ring.model.PushMessageModel;
import com.talnevio.ring.model.PushMusicModel;
import com.talnevio.ring.model.PushPublicityModel;
import com.talnevio.ring.model.PushTextModel;
import com.talnevio.ring.model.PushWapModel;
import com.talnevio.ring.model.ShareModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.model.enumModel.PushMsgEnum;
import com.talnevio.ring.model.enumModel.ShareTypeEnum;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.BitmapUtil;
import com.talnevio.ring.util.ImageUtil;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PlayButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * The handler, the animation listeners, the click listeners and the HTTP callbacks built here are
 * each given this adapter itself rather than copies of its row state.
 */
public class PushMessageAdapter extends BaseAdapter implements DownloadListener {
	private List<PushMessageModel> messages;
	private LayoutInflater inflater;
	Activity activity;
	/**
	 * One flag per message, in the same order as messages; getView indexes it by position in edit
	 * mode, so its length must match messages.size() whenever rows are drawn there.
	 */
	private boolean[] checkedStates;
	/**
	 * Becomes 1 when a preselected position is found in the constructor or in
	 * notifyDataSetChanged; otherwise it keeps 0 or the value given through setSelectMode.
	 */
	private int selectMode = 0;
	private Animation checkInAnimation;
	/**
	 * While false, getView starts the slide animations for the select column; while true it only
	 * sets visibility, and resetAnimating puts it back to false.
	 */
	boolean animationRunning = false;
	/**
	 * When true, every notifyDataSetChanged rebuilds checkedStates from the activity's selected
	 * position until setSelectionFlag(false) is called.
	 */
	private boolean needResetSelection = false;
	boolean editMode;
	/**
	 * -1 means no row is playing; getView compares it to each position to choose the idle or the
	 * playing layout.
	 */
	int playingPosition = -1;
	/**
	 * Set to playingPosition when playback starts and to -1 when it stops; onProgress forwards
	 * ticks only while the two are equal.
	 */
	private int activePosition = -1;
	int settingPosition = -1;
	PushItemHolder settingHolder = null;
	/**
	 * Values set here: 1 in onFinish, 2 in onPlayStart, 3 in onStartUrl; 0 until the first
	 * callback.
	 */
	int playState = 0;
	PlayerHandler2 handler;

	PushItemHolder playingHolder = null;
	PushItemHolder lastHolder = null;
	PushItemHolder previousHolder = null;
	/**
	 * defaultTime is the text put back by resetPlayingItem, and currentTimeText is what getView
	 * shows on the playing row.
	 */
	String defaultTime = "";
	String currentTimeText = "";
	/**
	 * Overwritten with the play time in seconds each time an idle music row is drawn.
	 */
	private int musicDuration;
	Animation setStartAnimation;
	Animation setEndAnimation;
	/**
	 * getView reads this for the playing row: 1 starts the button, 0 resets it, and 2 resets or
	 * prepares it depending on whether the shared player is playing.
	 */
	int playMode = 0;
	boolean flagC = false;
	boolean flagD = false;
	boolean flagE = true;
	boolean optionFlag;
	int pendingPosition;
	/**
	 * Reapplied to the playing row's progress view on every redraw, so a recycled row shows the
	 * remembered progress.
	 */
	int progress;
	private HttpClient2 httpClient;
	/**
	 * One shared params object for every cover image; its height is half of (first value from
	 * getDPI() minus 45dp in pixels), for example (1080 - 135) / 2 = 472.
	 */
	private LinearLayout.LayoutParams coverLayoutParams;
	private ImageUtil imageUtil;
	UserHelper userHelper;
	private UserInfo userInfo;
	private Gson jsonParser;
	/**
	 * Date keys that have had a header placed in this pass, alongside shownPositions, which holds
	 * the first row index of each of those dates.
	 */
	private List<String> dateShown = new ArrayList<String>();
	private List<Integer> shownPositions = new ArrayList<Integer>();
	SharedPreferences appPrefs;
	private PopupWindow tipPopup;

	/**
	 * Needs a PushListActivity, since the activity is cast to one; a different Activity throws
	 * ClassCastException here.
	 */
	public PushMessageAdapter(Activity activity, List<PushMessageModel> messages) {
		this.messages = messages;
		this.activity = activity;
		editMode = false;
		// The handler gets this adapter so it can apply the messages posted by the playback
		// callbacks.
		handler = new PlayerHandler2(this);
		httpClient = new HttpClient2();
		imageUtil = new ImageUtil(activity);
		userHelper = new UserHelper(activity);
		jsonParser = new Gson();
		// User info is read once; getView uses this snapshot for ring marks, while shareMusic and
		// likeMusic query userHelper again for the token.
		userInfo = userHelper.queryUserInfo();
		//封面用
		coverLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (new PhoneMsgUtil(activity).getDPI()[0] - PhoneMsgUtil.dip2px(activity, 45)) / 2);
		inflater = LayoutInflater.from(activity);
		// Marks only the activity's selected position; with 3 messages and selected position 1 the
		// array is false, true, false. A position outside the range leaves every entry false and
		// selectMode at 0.
		checkedStates = new boolean[messages.size()];
		for (int i = 0; i < messages.size(); i++) {
			if (i == ((PushListActivity) activity).getSelectedPosition()) {
				checkedStates[i] = true;
				selectMode = 1;
				((PushListActivity) activity).setDeleteDisabled(false);
				// With a single message, selecting it selects everything, so the activity's
				// select-all label is updated.
				if (messages.size() == 1) {
					((PushListActivity) activity).updateSelectAllText(true);
				}
			} else {
				checkedStates[i] = false;
			}
		}
		// Loaded once and started on every row entering select mode, unlike the slide-out
		// animation, which getView loads again for each row.
		checkInAnimation = AnimationUtils.loadAnimation(activity, R.anim.multichoice_translate_in);
		checkInAnimation.setAnimationListener(new SlideInAnimationListener2(this));
		setStartAnimation = AnimationUtils.loadAnimation(activity, R.anim.music_list_set_start);
		setEndAnimation = AnimationUtils.loadAnimation(activity, R.anim.music_list_set_end);
	}

	/**
	 * Copies fields one by one into a MusicInfo; the push model's musicId becomes the uuid and the
	 * numeric play time becomes a string. Fields not copied keep MusicInfo's defaults.
	 */
	MusicInfo convertPushMusicToRingModel(PushMusicModel music) {
		MusicInfo mu = new MusicInfo();
		mu.setAuthor(music.getAuthor());
		mu.setChinaMobile(music.getChinaMobile());
		mu.setChinaMobilePayType(music.getChinaMobilePayType());
		mu.setChinaTelecom(music.getChinaTelecom());
		mu.setChinaTelecomPayType(music.getChinaTelecomPayType());
		mu.setMusicName(music.getMusicName());
		mu.setMusicPlayTime(String.valueOf(music.getMusicPlayTime()));
		mu.setPlayCount(music.getPlayCount());
		mu.setShortURL(music.getShortURL());
		mu.setSize(music.getSize());
		mu.setTag(music.getTag());
		mu.setUnicom(music.getUnicom());
		mu.setUploadTime(music.getUploadTime());
		mu.setUrl(music.getUrl());
		mu.setUuid(music.getMusicId());
		return mu;
	}

	/**
	 * The share link is the fixed share path with the music uuid appended, and the image is a
	 * fixed logo, so only the title, uuid and URL vary per song.
	 */
	ShareModel toShareModel(MusicInfo music) {
		ShareModel share = new ShareModel();
		share.setContent(activity.getString(R.string.share_music));
		share.setUrl("http://iface.service.example/service/music/share/" + music.getUuid());
		share.setTitle(music.getMusicName());
		share.setTypeEnum(ShareTypeEnum.MUSIC);
		share.setUuid(music.getUuid());
		share.setImage("http://iface.service.example/resources/wap/music/images/logo.png"); //分享自定义logo
		return share;
	}

	/**
	 * Every call starts a new, unpooled thread that runs a PlayMusicTask for this row and holder.
	 */
	void runInThread(int position, PushMusicModel music, PushItemHolder holder) {
		Thread thread = new Thread(new PlayMusicTask(this, position, music, holder));
		thread.start();
	}

	@SuppressLint("InflateParams")
	private void showTipPopup(View anchorView) {
		// This method only reads the flag and never writes it. While it reads true, a render of
		// position 0 shows the tip unless it is still showing.
		appPrefs = activity.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		//如果是第一次进入页面，就为true
		boolean isShow = appPrefs.getBoolean("isShow_PushListActivity", true);
		// Checking tipPopup keeps a second window from opening when row 0 is drawn again while the
		// first tip is still up.
		if (isShow && (tipPopup == null || !tipPopup.isShowing())) {
			ImageView iv = new ImageView(activity);
			iv.setScaleType(ImageView.ScaleType.CENTER);
			Bitmap bitmap = BitmapUtil.res2Bitmap(activity, R.drawable.multi_choice_tip);
			iv.setImageBitmap(bitmap);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// The window is exactly the size of the tip bitmap; the background drawable together
			// with setOutsideTouchable lets a touch outside close it.
			PopupWindow popupWindow = new PopupWindow(iv, width, height);
			tipPopup = popupWindow;
			Resources resource = activity.getResources();
			Drawable drawable = resource.getDrawable(R.drawable.list_item_pressed_false_1);
			popupWindow.setBackgroundDrawable(drawable);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			// Tapping the image hands the window to PopupDismissClickListener, and closing it in
			// any way reaches PushListDismissListener.
			iv.setOnClickListener(new PopupDismissClickListener(this, popupWindow));
			popupWindow.setOnDismissListener(new PushListDismissListener(this));
			// Placed 12.5dp to the right of and 10dp above the anchor's default drop-down
			// position.
			popupWindow.showAsDropDown(anchorView, PhoneMsgUtil.dip2px(activity, 12.5f), 0 - PhoneMsgUtil.dip2px(activity, 10));
		}
	}

	@SuppressWarnings("deprecation")
	void shareMusic(MusicInfo music, PushItemHolder holder, UserInfo userInfo) {
		// With no user, the label and clickability of the share row are restored and the share
		// dialog opens at once, getting the null userInfo. Otherwise the stored token is checked
		// with the server first, and ShareLoginCallback2 takes over with the same music and
		// holder.
		if (userInfo == null) {
			holder.statusText.setText("发好友");
			holder.infoRow.setClickable(true);
			// Falls back to a fixed label when the music name is null or empty.
			String name = ToolsUtil.isStringNullOrEmpty(music.getMusicName()) == true ? "未知歌单" : music.getMusicName();
			ShareDialog2 shareDialog = new ShareDialog2(activity, "分享歌曲 “" + name + "” 至", toShareModel(music), handler, userInfo);
			shareDialog.show("歌曲分享");
		} else {
			List<Header> headers = new ArrayList<Header>();
			// The token comes from a fresh userHelper query, not from the userInfo parameter, so a
			// missing stored user throws NullPointerException here.
			headers.add(new BasicHeader("token", userHelper.queryUserInfo().getToken()));
			Header[] headersNew = new Header[headers.size()];
			headers.toArray(headersNew);
			httpClient.request("https://iface.service.example/iface/token/logined", headersNew, null, new ShareLoginCallback2(this, music, holder));
		}
	}

	/**
	 * Posts the music id as "uuid" with the stored token as a header; PraiseLikeCallback4 gets the
	 * holder to show the result. It assumes a stored user, because getToken is called on the query
	 * result.
	 */
	final void likeMusic(PushMusicModel music, PushItemHolder holder) {
		RequestParams params = new RequestParams();
		params.put("uuid", music.getMusicId());
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("token", userHelper.queryUserInfo().getToken()));
		Header[] headersNew = new Header[headers.size()];
		headers.toArray(headersNew);
		httpClient.requestWithParams("https://iface.service.example/iface/token/like", headersNew, params, null, new PraiseLikeCallback4(this, holder));
	}

	final void stopRing() {
		LogUtil.error("DOWNMANAGER stopRing  ");
		// Stops the shared player that PlaybackState returns for this activity.
		PlaybackState.getPlayer(activity).stopPlay();
	}

	public PushMessageModel getMessage(int position) {
		return messages.get(position);
	}

	/**
	 * The time is parsed and then reformatted so that rows differing only in time of day share the
	 * same date key. If parsing fails, the first 11 characters are used as the key. A time shorter
	 * than that throws here.
	 */
	private String toDateKey(String time) {
		try {
			// Only the day survives formatting, and SimpleDateFormat is lenient by default, so an
			// hour of 13 still parses even though the pattern uses the 12-hour hh.
			Date date = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA).parse(time);
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
		} catch (ParseException e) {
			return time.substring(0, 11);//无法解析时直接截取前11个字符
		}
	}

	/**
	 * 播放开始
	 */
	@Override
	public void onPlayStart() {
		//监听状态-开始状态：播放
		playState = 2;
		// Progress ticks are tied to the row that was current when playback started; code 102 is
		// left to the handler.
		activePosition = playingPosition;
		LogUtil.error("startPlay开始播放");
		handler.sendEmptyMessage(102);
	}

	/**
	 * 停止播放
	 */
	@Override
	public void onStartUrl(String strVoitaion) {
		// This callback is treated as the stop event: a non-null message is shown as a toast, then
		// the state becomes stopped.
		if (strVoitaion != null) {
			ToolsUtil.makeToast(activity, strVoitaion);
		}
		//监听状态-停止播放
		playState = 3;
		// With activePosition at -1, later ticks are dropped while playingPosition still names a
		// row.
		activePosition = -1;
		LogUtil.error("stopPlay停止播放");
		handler.sendEmptyMessage(101);
	}

	/**
	 * 设置处于编辑模式
	 */
	public void setEditMode(boolean edit) {
		editMode = edit;
	}

	/**
	 * Keeps the caller's array itself; its length must match the message count.
	 */
	public void setCheckedStates(boolean[] states) {
		checkedStates = states;
	}

	@Override
	public void onFinish() {
		//监听状态：缓冲
		playState = 1;
		LogUtil.error("startBuffer播放开始缓冲");
	}

	@Override
	public void onProgress(int sec) {
		LogUtil.info("sec=" + sec);
		// Each tick becomes message 100 with the seconds in arg1. After onStartUrl sets
		// activePosition to -1 while playingPosition is 4, ticks stop reaching the handler.
		if (activePosition == playingPosition) {
			Message msg = new Message();
			msg.what = 100;
			msg.arg1 = sec;
			handler.sendMessage(msg);
		}
	}

	public void setSelectionFlag(boolean f) {
		needResetSelection = f;
	}

	public void setSelectMode(int mode) {
		selectMode = mode;
	}

	/**
	 * Returns the live array, so a caller's changes show on the next redraw.
	 */
	public boolean[] getCheckedStates() {
		return checkedStates;
	}

	public int getSelectMode() {
		return selectMode;
	}

	public void resetAnimating() {
		animationRunning = false;
	}

	/**
	 * 重置正在播放的条目。
	 */
	public void resetPlayingItem() {
		// Does nothing when no playing holder was recorded, even if playingPosition is set.
		// Otherwise it restores the time text and button and clears the position so the next draw
		// treats the row as idle.
		if (playingHolder != null) {
			playingHolder.timeText.setText(defaultTime);
			playingHolder.playButton.reset();
			playingHolder = null;
			playingPosition = -1;
		}
	}

	public int getPlayingPosition() {
		return playingPosition;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes for any row after an insert or removal.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PushMessageModel message = messages.get(position);

		LogUtil.info("content=" + message.getContent());

		PushItemHolder holder;
		// A new row is inflated once and its views are cached in the holder through the tag; a
		// recycled row reuses them. titleText carries the date header text and separator is the
		// header view.
		if (convertView == null) {
			holder = new PushItemHolder(this);
			convertView = inflater.inflate(R.layout.push_item, parent, false);
			holder.titleText = (TextView) convertView.findViewById(R.id.time);
			holder.artistText = (TextView) convertView.findViewById(R.id.mainTitle);
			holder.playRow = (LinearLayout) convertView.findViewById(R.id.mainMenu);
			holder.iconOne = (ImageView) convertView.findViewById(R.id.check);
			holder.durationText = (TextView) convertView.findViewById(R.id.message);
			holder.iconTwo = (ImageView) convertView.findViewById(R.id.read);
			holder.deleteRow = (LinearLayout) convertView.findViewById(R.id.dial);
			holder.shareRow = (LinearLayout) convertView.findViewById(R.id.music);
			holder.setRow = (LinearLayout) convertView.findViewById(R.id.playerBtn);

			// These two views are hidden once at inflation, and no later step shows them again.
			convertView.findViewById(R.id.number).setVisibility(View.GONE);
			holder.countText = (TextView) convertView.findViewById(R.id.title);

			holder.icon = (ImageView) convertView.findViewById(R.id.ringMark);
			holder.sizeText = (TextView) convertView.findViewById(R.id.name);
			convertView.findViewById(R.id.playCountParent).setVisibility(View.GONE);
			holder.playButton = (PlayButton) convertView.findViewById(R.id.buttonPlay);
			holder.timeText = (TextView) convertView.findViewById(R.id.playTime);
			holder.detailPanel = (LinearLayout) convertView.findViewById(R.id.theme_detail_item_menu);
			holder.expandRow = (LinearLayout) convertView.findViewById(R.id.set);
			holder.arrow = (ImageView) convertView.findViewById(R.id.setImg);
			holder.collapseRow = (LinearLayout) convertView.findViewById(R.id.setMyRingtone);
			holder.divider = convertView.findViewById(R.id.d0);
			holder.rowFour = (LinearLayout) convertView.findViewById(R.id.download);
			holder.infoRow = (LinearLayout) convertView.findViewById(R.id.share);
			holder.statusText = (TextView) convertView.findViewById(R.id.tvShare);
			holder.actionRow = (LinearLayout) convertView.findViewById(R.id.love);
			holder.extraRow = (LinearLayout) convertView.findViewById(R.id.more);
			holder.iconThree = (ImageView) convertView.findViewById(R.id.magazinePic);
			holder.iconFour = (ImageView) convertView.findViewById(R.id.musicMenuPic);
			holder.iconFive = (ImageView) convertView.findViewById(R.id.wapPic);
			holder.separator = convertView.findViewById(R.id.header);
			convertView.setTag(holder);
		} else {
			holder = (PushItemHolder) convertView.getTag();
		}

		// The first row of a date to be drawn in a pass searches backward for that date's first
		// row and records it; later rows of the same date show the header only if they are that
		// recorded row.
		String strDate = toDateKey(message.getTime());
		// 同一日期只在首次出现的位置显示日期头
		if (dateShown.contains(strDate)) {
			LogUtil.error("1111");
			boolean dateHasShown = false;
			for (int i = 0; i < shownPositions.size(); i++) {
				LogUtil.error("posList.get(i)=" + shownPositions.get(i));
				// Integer against int unboxes, so this compares values, not Integer identity.
				if (shownPositions.get(i) == position) {
					LogUtil.error("4444");
					dateHasShown = true;
					break;
				}
			}
			if (dateHasShown) {
				LogUtil.error("5555");
				holder.titleText.setText(strDate);
				holder.separator.setVisibility(View.VISIBLE);
			} else {
				holder.separator.setVisibility(View.GONE);
				LogUtil.error("6666");
			}
		} else {
			LogUtil.error("0000");
			LogUtil.error("展示了=" + strDate);
			dateShown.add(strDate);
			// If row 1 is drawn before row 0 and both share a date, this finds 0, records it and
			// hides row 1's header; when row 0 is drawn later it finds 0 recorded and shows the
			// header.
			int firstPosition = position;
			while (firstPosition > 0 && strDate.equals(toDateKey(messages.get(firstPosition - 1).getTime()))) {
				firstPosition--;
			}
			holder.titleText.setText(strDate);
			holder.separator.setVisibility(firstPosition == position ? View.VISIBLE : View.GONE);
			shownPositions.add(firstPosition);
		}
		// The unread marker is hidden only for read messages.
		if (message.getIsRead()) {
			holder.iconTwo.setVisibility(View.GONE);
		} else {
			holder.iconTwo.setVisibility(View.VISIBLE);
		}
		// Outside edit mode, a row still marked editMode slides its select column out (unless an
		// animation is running) and HideAnimationListener finishes with that holder; otherwise the
		// column is hidden at once.
		if (!((PushListActivity) activity).isEditMode()) {
			if (editMode) {
				Animation animation = AnimationUtils.loadAnimation(activity, R.anim.multichoice_translate_out);
				animation.setAnimationListener(new HideAnimationListener(this, holder));
				if (!animationRunning) {
					holder.playRow.startAnimation(animation);
				}
			} else {
				holder.playRow.clearAnimation();
				holder.playRow.setVisibility(View.GONE);
			}
		} else {
			holder.playRow.setVisibility(View.VISIBLE);
			// Any position past checkedStates.length throws here, which is why the array must be
			// resized when the list changes.
			if (checkedStates[position]) {
				holder.iconOne.setImageResource(R.drawable.multi_choice_select_true_1);
			} else {
				holder.iconOne.setImageResource(R.drawable.multi_choice_select_false_1);
			}
			// The first rows drawn in edit mode start the slide-in and toggle the activity menu: a
			// hidden menu is shown only if editMode is still false, and a visible one is toggled
			// off.
			if (!animationRunning) {
				holder.playRow.startAnimation(checkInAnimation);
				if (((PushListActivity) activity).getMenuVisibility() == View.GONE) {
					if (!editMode) {
						((PushListActivity) activity).animateMenu(true);
					}
				} else {
					((PushListActivity) activity).animateMenu(false);
				}
			} else {
				holder.iconOne.setVisibility(View.VISIBLE);
			}
		}
		// The first-use tip is anchored to row 0's message text.
		if (position == 0) {
			showTipPopup(holder.durationText);
		}
		// The type is matched by enum name; a type matching no branch leaves a recycled row's
		// views as the previous row left them.
		if (PushMsgEnum.MESSAGE.name().equals(message.getType())) {
			holder.iconThree.setVisibility(View.GONE);
			holder.iconFour.setVisibility(View.GONE);
			holder.shareRow.setVisibility(View.GONE);
			holder.iconFive.setVisibility(View.GONE);
			// Gson returns null for null or empty content, which leads to the read-error branch;
			// malformed JSON throws instead.
			PushTextModel messageModel = jsonParser.fromJson(message.getContent(), PushTextModel.class);
			if (messageModel != null) {
				if (ToolsUtil.isStringNullOrEmpty(messageModel.getDes())) {
					holder.artistText.setVisibility(View.GONE);
				} else {
					holder.artistText.setVisibility(View.VISIBLE);
					holder.artistText.setText(messageModel.getDes());
				}
				if (!ToolsUtil.isStringNullOrEmpty(messageModel.getContent())) {
					if (messageModel.getContent().contains("#")) {
						// Only the part before the first "#" is shown: "A#B" shows "A", "#B" shows
						// the empty-content text, and "#" splits into an empty array because
						// trailing empty parts are dropped, hence the length check.
						String[] val = messageModel.getContent().split("#");
						if (val.length > 0 && !ToolsUtil.isStringNullOrEmpty(val[0])) {
							holder.durationText.setText(val[0]);
						} else {
							holder.durationText.setText("无内容");
						}
						// Success messages show the extra row, and its listener gets every
						// "#"-separated part.
						if (messageModel.getContent().contains("设置成功")) {
							holder.deleteRow.setVisibility(View.VISIBLE);
							holder.deleteRow.setOnClickListener(new SetRingClickListener(this, val));
						} else {
							holder.deleteRow.setVisibility(View.GONE);
						}
					} else {
						holder.deleteRow.setVisibility(View.GONE);
						holder.durationText.setText(ToolsUtil.isStringNullOrEmpty(messageModel.getContent()) ? "无内容" : messageModel.getContent());
					}
				} else {
					holder.deleteRow.setVisibility(View.GONE);
					holder.durationText.setText("无内容");
				}
			} else {
				holder.artistText.setVisibility(View.GONE);
				holder.deleteRow.setVisibility(View.GONE);
				holder.durationText.setText("数据读取错误");
			}
		} else if (PushMsgEnum.WAP.name().equals(message.getType())) {
			holder.iconThree.setVisibility(View.GONE);
			holder.iconFour.setVisibility(View.GONE);
			holder.deleteRow.setVisibility(View.GONE);
			holder.shareRow.setVisibility(View.GONE);
			holder.iconFive.setVisibility(View.VISIBLE);
			holder.iconFive.setLayoutParams(coverLayoutParams);
			// Image loading animates only outside edit mode; the publicity and collection branches
			// follow the same rule.
			if (((PushListActivity) activity).isEditMode()) {
				imageUtil.setHasAnimation(false);
			} else {
				imageUtil.setHasAnimation(true);
			}
			PushWapModel messageModel = jsonParser.fromJson(message.getContent(), PushWapModel.class);
			if (messageModel != null) {
				if (ToolsUtil.isStringNullOrEmpty(messageModel.getDes())) {
					holder.artistText.setVisibility(View.GONE);
				} else {
					holder.artistText.setVisibility(View.VISIBLE);
					holder.artistText.setText(messageModel.getDes());
				}
				holder.durationText.setText(ToolsUtil.isStringNullOrEmpty(messageModel.getContent()) ? "无内容" : messageModel.getContent());
				imageUtil.display(messageModel.getBannerImg(), holder.iconFive, R.drawable.image_loading_2, R.drawable.image_load_failure_2);
			} else {
				holder.artistText.setVisibility(View.GONE);
				holder.durationText.setText("数据读取错误");
				holder.iconFive.setImageResource(R.drawable.image_load_failure_2);
			}
		} else if (PushMsgEnum.PUBLICITY.name().equals(message.getType())) {
			holder.iconFour.setVisibility(View.GONE);
			holder.deleteRow.setVisibility(View.GONE);
			holder.shareRow.setVisibility(View.GONE);
			holder.iconFive.setVisibility(View.GONE);
			holder.iconThree.setVisibility(View.VISIBLE);
			if (((PushListActivity) activity).isEditMode()) {
				imageUtil.setHasAnimation(false);
			} else {
				imageUtil.setHasAnimation(true);
			}
			holder.iconThree.setLayoutParams(coverLayoutParams);
			PushPublicityModel messageModel = jsonParser.fromJson(message.getContent(), PushPublicityModel.class);
			if (messageModel != null) {
				if (ToolsUtil.isStringNullOrEmpty(messageModel.getDes())) {
					holder.artistText.setVisibility(View.GONE);
				} else {
					holder.artistText.setVisibility(View.VISIBLE);
					holder.artistText.setText(messageModel.getDes());
				}
				holder.durationText.setText(ToolsUtil.isStringNullOrEmpty(messageModel.getContent()) ? "无内容" : messageModel.getContent());
				// A missing banner URL shows the failure image at once, without a load request.
				if (!ToolsUtil.isStringNullOrEmpty(messageModel.getBannerImg())) {
					imageUtil.display(messageModel.getBannerImg(), holder.iconThree, R.drawable.image_loading_2, R.drawable.image_load_failure_2);
				} else {
					holder.iconThree.setImageResource(R.drawable.image_load_failure_2);
				}
			} else {
				holder.artistText.setVisibility(View.GONE);
				holder.durationText.setText("数据读取错误");
				holder.iconThree.setImageResource(R.drawable.image_load_failure_2);
			}
		} else if (PushMsgEnum.COLLECTIONS.name().equals(message.getType())) {
			holder.iconThree.setVisibility(View.GONE);
			holder.deleteRow.setVisibility(View.GONE);
			holder.shareRow.setVisibility(View.GONE);
			holder.iconFive.setVisibility(View.GONE);
			holder.iconFour.setVisibility(View.VISIBLE);
			if (((PushListActivity) activity).isEditMode()) {
				imageUtil.setHasAnimation(false);
			} else {
				imageUtil.setHasAnimation(true);
			}
			holder.iconFour.setLayoutParams(coverLayoutParams);
			PushCollectionsModel messageModel = jsonParser.fromJson(message.getContent(), PushCollectionsModel.class);
			if (messageModel != null) {
				if (ToolsUtil.isStringNullOrEmpty(messageModel.getDes())) {
					holder.artistText.setVisibility(View.GONE);
				} else {
					holder.artistText.setVisibility(View.VISIBLE);
					holder.artistText.setText(messageModel.getDes());
				}
				holder.durationText.setText(ToolsUtil.isStringNullOrEmpty(messageModel.getContent()) ? "无内容" : messageModel.getContent());
				if (!ToolsUtil.isStringNullOrEmpty(messageModel.getBannerImg())) {
					imageUtil.display(messageModel.getBannerImg(), holder.iconFour, R.drawable.image_loading_2, R.drawable.image_load_failure_2);
				} else {
					holder.iconFour.setImageResource(R.drawable.image_load_failure_2);
				}
			} else {
				holder.artistText.setVisibility(View.GONE);
				holder.durationText.setText("数据读取错误");
				holder.iconFour.setImageResource(R.drawable.image_load_failure_2);
			}
		} else if (PushMsgEnum.MUSIC.name().equals(message.getType())) {
			holder.iconThree.setVisibility(View.GONE);
			holder.iconFour.setVisibility(View.GONE);
			holder.deleteRow.setVisibility(View.GONE);
			holder.iconFive.setVisibility(View.GONE);
			holder.shareRow.setVisibility(View.VISIBLE);
			final PushMusicModel messageModel = jsonParser.fromJson(message.getContent(), PushMusicModel.class);
			if (messageModel != null) {
				if (ToolsUtil.isStringNullOrEmpty(messageModel.getDes())) {
					holder.artistText.setVisibility(View.GONE);
				} else {
					holder.artistText.setVisibility(View.VISIBLE);
					holder.artistText.setText(messageModel.getDes());
				}
				holder.durationText.setText(ToolsUtil.isStringNullOrEmpty(messageModel.getContent()) ? "无内容" : messageModel.getContent());
				holder.countText.setText(ToolsUtil.isStringNullOrEmpty(messageModel.getMusicName()) ? "未知歌曲" : messageModel.getMusicName());
				// Results 0 and 1 show the mark icon with different drawables and reveal the
				// ordering row and divider; any other value hides all three.
				switch (ToolsUtil.showRingMarkByUserInfo(activity, userInfo, messageModel)) {
				case 0:
					holder.collapseRow.setVisibility(View.VISIBLE);
					holder.divider.setVisibility(View.VISIBLE);
					holder.icon.setVisibility(View.VISIBLE);
					holder.icon.setImageResource(R.drawable.ring_mark_vip);
					break;
				case 1:
					holder.collapseRow.setVisibility(View.VISIBLE);
					holder.divider.setVisibility(View.VISIBLE);
					holder.icon.setVisibility(View.VISIBLE);
					holder.icon.setImageResource(R.drawable.ring_mark_single);
					break;
				default:
					holder.icon.setVisibility(View.GONE);
					holder.collapseRow.setVisibility(View.GONE);
					holder.divider.setVisibility(View.GONE);
					break;
				}
				if (playingPosition != position && messageModel != null) {
					holder.sizeText.setText(ToolsUtil.isStringNullOrEmpty(messageModel.getAuthor()) ? "佚名" : messageModel.getAuthor().trim());
					// 绘制非播放状态下的UI
					holder.playButton.reset();
					// Play time in seconds is shown as minutes:seconds: 125 gives "2:05", and 3725
					// gives "62:05" because minutes are not wrapped into hours.
					musicDuration = (int) messageModel.getMusicPlayTime();
					holder.timeText.setText(musicDuration / 60 + ":" + String.format("%02d", musicDuration % 60));
				} else if (playingPosition == position && messageModel != null) {
					/* 前台绘制播放状态下的UI */
					playingHolder = holder;
					holder.timeText.setText(currentTimeText);
					if (playMode == 1) {// 如果在播放，按钮应该设置为播放状态
						holder.playButton.start();
					} else {
						if (playMode == 0 || (playMode == 2 && !PlaybackState.getPlayer(activity).isPlaying())) {
							holder.sizeText.setText(ToolsUtil.isStringNullOrEmpty(messageModel.getAuthor()) ? "佚名" : messageModel.getAuthor().trim());
							holder.playButton.reset();
						}
						if (playMode == 2 && PlaybackState.getPlayer(activity).isPlaying()) {
							holder.playButton.prepared();
						}
					}
					/* 如果是播放状态时，需要更新进度到刚才记住的进度位置 */
					playingHolder.playButton.cusview.setProgress(progress);
				}
				// Clearing first stops a recycled arrow from keeping another row's rotation. Only
				// settingPosition's row is drawn expanded, and its holder is recorded in
				// settingHolder.
				holder.arrow.clearAnimation();
				if (settingPosition == position) {
					holder.detailPanel.setVisibility(View.VISIBLE);
					holder.arrow.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.music_list_set_start_quick));
					settingHolder = holder;
				} else {
					holder.detailPanel.setVisibility(View.GONE);
					holder.arrow.setImageResource(R.drawable.ringbox_down);
				}
				// Listeners are rebuilt on every draw so that a recycled row acts on its current
				// position, holder and model, not the row it showed before.
				holder.setRow.setOnClickListener(new PlayToggleClickListener(this, position, holder, messageModel));
				holder.expandRow.setOnClickListener(new PanelToggleListener(this, holder, position));
				holder.collapseRow.setOnClickListener(new OrderClickListener(this, messageModel, holder));
				holder.rowFour.setOnClickListener(new ToneSetClickListener(this, messageModel));
				holder.infoRow.setOnClickListener(new InfoRefreshClickListener(this, holder, messageModel));
				holder.actionRow.setOnClickListener(new LoginCheckClickListener2(this, messageModel, holder));
				holder.extraRow.setOnClickListener(new OpenDetailClickListener3(this, messageModel));
			} else {
				holder.artistText.setVisibility(View.GONE);
				holder.durationText.setText("数据读取错误");
			}
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Positions can shift when the data changes, so both header records are emptied and the
		// next pass places headers from scratch.
		if (dateShown != null) {
			LogUtil.error("清空date");
			dateShown.clear();
		}
		if (shownPositions != null) {
			LogUtil.error("清空posList");
			shownPositions.clear();
		}
		if (needResetSelection) {
			// Rebuilding discards earlier checks and marks only the activity's selected position,
			// as the constructor does.
			checkedStates = new boolean[messages.size()];
			for (int i = 0; i < messages.size(); i++) {
				if (i == ((PushListActivity) activity).getSelectedPosition()) {
					checkedStates[i] = true;
					selectMode = 1;
					((PushListActivity) activity).setDeleteDisabled(false);
					if (messages.size() == 1) {
						((PushListActivity) activity).updateSelectAllText(true);
					}
				} else {
					checkedStates[i] = false;
				}
			}
		}
		super.notifyDataSetChanged();
	}
}
