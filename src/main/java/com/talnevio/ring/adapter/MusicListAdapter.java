/*
 * Binds a list of music rows for several screens and keeps each row in step with a shared player.
 * getView builds or reuses a row holder and changes the row according to the hosting activity:
 * rank styling, favorites multi-select, rings grouped in sets of three, or the DIY selector.
 * Player callbacks from DownloadListener set fields and post handler messages. The row shown as
 * playing is tracked by playingIndex/playingHolder and the open menu by
 * expandedIndex/expandedHolder, and getView reapplies both whenever a recycled view is rebound.
 * Network calls (play count, like, remove like, token check before sharing) go through httpClient,
 * and named callback classes carry the holder and position they need.
 */
package com.talnevio.ring.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.activity.BellSuitActivity;
import com.talnevio.ring.activity.DiyMusicSelectorActivity;
import com.talnevio.ring.activity.LoveManagerActivity;
import com.talnevio.ring.activity.RingBoxActivity;
import com.talnevio.ring.activity.SearchListActivity;
import com.talnevio.ring.callback.DownloadListener;
import com.talnevio.ring.callback.RefreshListener;
import com.talnevio.ring.db.RingVipDirectShared;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.EggDialog;
import com.talnevio.ring.dialog.LoadingDialog2;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.dialog.ShareDialog2;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.http.HttpRequestParams;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.ShareModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.model.enumModel.LoveModelEnum;
import com.talnevio.ring.model.enumModel.ShareTypeEnum;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.BitmapUtil;
import com.talnevio.ring.util.ImageUtil;
import com.talnevio.ring.util.ImageUtilForNative;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PlayButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Registered as the player's DownloadListener; the onX callbacks below run from the player and
 * hand UI work to the handler as message codes 100, 101 and 102.
 */
public class MusicListAdapter extends BaseAdapter implements DownloadListener {
	/**
	 * Held by reference, so changes the caller makes to its list are seen by getCount and getView;
	 * checkedStates does not grow with it.
	 */
	List<MusicInfo> musicList;
	Context context;
	private ImageUtil imageLoader;
	private ImageUtilForNative nativeImageUtil;
	private LayoutInflater inflater;
	/**
	 * Row position currently bound to playback, or -1 for none; getView compares it with each
	 * position to decide how to draw the play button.
	 */
	int playingIndex = -1;
	/**
	 * Set from playingIndex when playback starts and cleared when it stops; onProgress forwards
	 * progress only while the two match.
	 */
	private int lastPlayingIndex = -1;
	/**
	 * Position whose action menu is open, or -1; getView uses it to reopen the menu on whichever
	 * view now shows that position.
	 */
	int expandedIndex = -1;
	/**
	 * Holder that currently shows playingIndex; getView reassigns it because recycling can move
	 * the row into a different view.
	 */
	ViewHolder playingHolder = null;
	ViewHolder expandedHolder = null;
	ViewHolder lastHolder = null;
	ViewHolder pendingHolder = null;
	ViewHolder pendingHolder2 = null;
	String defaultTime = "";
	/**
	 * Time text shown on the playing row in place of the track length.
	 */
	String playTimeText = "";
	/**
	 * Last progress value, pushed into the playing row's button on every bind.
	 */
	int progress;
	int resetCounter;
	/**
	 * Read only in getView: 1 starts the button, 0 resets it, and 2 means prepared while the
	 * player reports playing, otherwise reset.
	 */
	int playState = 0;
	boolean autoPlay = false;
	boolean isBuffering = false;
	boolean resumable = true;
	int selectedCount = 0;
	/**
	 * Favorites screen only: one flag per list position, indexed directly by position in getView,
	 * so it must be at least as long as the list.
	 */
	boolean[] checkedStates;
	boolean selectMode;
	/**
	 * While false, getView runs the multi-select slide animations; once true it swaps visibility
	 * directly instead.
	 */
	boolean animationEnded = false;
	PopupWindow popupTip;
	private PopupWindow multiChoiceTip;
	UserHelper userHelper;
	private UserInfo userInfo;
	PhoneMsgUtil phoneMsgUtil;
	PlaybackHandler handler;
	private HttpClient2 httpClient;
	LoadingDialog2 loadingDialog;
	RefreshListener playListener;
	/**
	 * Set to 1, 2 and 3 by onFinish, onPlayStart and onStartUrl respectively.
	 */
	int playerState = 0;
	/**
	 * Only when true does notifyDataSetChanged rebuild checkedStates.
	 */
	private boolean listRefresh = false;
	boolean refreshPending;
	private int playTimeSeconds;
	Animation listInAnim;
	Animation listOutAnim;
	Animation multiChoiceInAnim;
	/**
	 * @param context
	 *            上下文
	 * @param list
	 *            音乐对象集合
	 */
	public MusicListAdapter(Context context, List<MusicInfo> list) {
		// The list reference is stored as is; every later lookup reads it directly.
		musicList = list;
		this.context = context;
		selectMode = false;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageUtil(context);
		userHelper = new UserHelper(context);
		userInfo = userHelper.queryUserInfo();
		phoneMsgUtil = new PhoneMsgUtil(context);
		handler = new PlaybackHandler(MusicListAdapter.this);
		httpClient = new HttpClient2();
		listInAnim = AnimationUtils.loadAnimation(context, R.anim.music_list_set_start);
		listOutAnim = AnimationUtils.loadAnimation(context, R.anim.music_list_set_end);
		// Favorites screen: prepares the multi-select state so the item long-pressed in the
		// activity starts out checked.
		if (context instanceof LoveManagerActivity) {
			multiChoiceInAnim = AnimationUtils.loadAnimation(context, R.anim.multichoice_translate_in);
			checkedStates = new boolean[list.size()];
			// Example: with four songs and selected position 2, the array becomes
			// false,false,true,false and selectedCount becomes 1; a selected position outside the
			// list checks nothing and leaves selectedCount at 0.
			for (int i = 0; i < list.size(); i++) {
				// 长按进入多选时默认选中该项
				if (i == ((LoveManagerActivity) context).getSelectedPosition()) {
					checkedStates[i] = true;
					selectedCount = 1;
					((LoveManagerActivity) context).setDeleteDisabled(false);
					// 当只有一首时
					if (list.size() == 1) {
						((LoveManagerActivity) context).setSelectAllText(true);
					}
				} else {
					// 初始化状态为未选择
					checkedStates[i] = false;
				}
			}
			// The favorites animation gets an AnimationEndListener bound to this adapter.
			multiChoiceInAnim = AnimationUtils.loadAnimation(context, R.anim.multichoice_translate_in);
			multiChoiceInAnim.setAnimationListener(new AnimationEndListener(this));
		} else if (context instanceof BellSuitActivity) {
			// Created only for the ring-set screen; getView uses it only in that branch, so it
			// stays null on every other screen.
			nativeImageUtil = new ImageUtilForNative(context);
		}
		loadingDialog = new LoadingDialog2(context);
	}

	/**
	 * Direct List.get, so a position outside 0..size-1 throws IndexOutOfBoundsException.
	 */
	public MusicInfo getMusic(int position) {
		return musicList.get(position);
	}
	/**
	 * Starts a new, unpooled thread per call; PlayTaskRunnable receives the adapter, position,
	 * track and holder.
	 */
	void loadMusicInBackground(int position, MusicInfo music, ViewHolder holder) {
		new Thread(new PlayTaskRunnable(MusicListAdapter.this, position, music, holder)).start();
	}

	final void checkEggEvent() {
		if ("0000000002".equals("00000000100") && !eggDone) {
			UserInfo info = userHelper.queryUserInfo();
			// 尚未登录
			if (info == null) {
				if ("0000000002".equals("00000000100")) {
					new OneKeyLoginManager(context, handler).showPrompt(true);
				} else {
					LoginDialog dialog = new LoginDialog(context, handler);
					dialog.setTitle("登录后可参加砸金蛋活动");
					dialog.show();
				}
			} else {
				// The last egg time is stored under "eggTime" as three dash-separated numbers:
				// year, month, day.
				SharedPreferences spf = context.getSharedPreferences("appInfo", Context.MODE_PRIVATE);
				String saveEggTime = spf.getString("eggTime", "");
				boolean allowEgg2mesong = false;
				// With no stored time the dialog is always allowed.
				if (ToolsUtil.isStringNullOrEmpty(saveEggTime)) {
					allowEgg2mesong = true;
				} else {
					String[] ymd = saveEggTime.split("-");
					// Integer.parseInt throws NumberFormatException if a part is not numeric, and
					// fewer than three parts throw ArrayIndexOutOfBoundsException.
					int yy = Integer.parseInt(ymd[0]);
					int mm = Integer.parseInt(ymd[1]);
					int dd = Integer.parseInt(ymd[2]);
					// Allowed only when today is strictly later, compared field by field: year
					// first, then month, then day. The stored month is compared directly with
					// Calendar.MONTH, which counts from zero.
					Calendar lc = Calendar.getInstance(Locale.getDefault());
					if (lc.get(Calendar.YEAR) > yy) {
						allowEgg2mesong = true;
					} else if (lc.get(Calendar.YEAR) == yy && lc.get(Calendar.MONTH) > mm) {
						allowEgg2mesong = true;
					} else if (lc.get(Calendar.YEAR) == yy && lc.get(Calendar.MONTH) == mm && lc.get(Calendar.DAY_OF_MONTH) > dd) {
						allowEgg2mesong = true;
					}
				}
				if (allowEgg2mesong) {
					EggDialog dialog = new EggDialog(context, handler);
					dialog.showEggDialog();
				}
			}
		}
	}
	/**
	 * Delegates to the shared player that PlaybackState returns for this context.
	 */
	final void stopRingPlayback() {
		LogUtil.error("DOWNMANAGER stopRing  ");
		PlaybackState.getPlayer(context).stopPlay();
	}
	boolean eggDone = false;
	public void setPlayListener(RefreshListener listener) {
		playListener = listener;
	}
	@Override
	public void onPlayStart() {
		playerState = 2;
		lastPlayingIndex = playingIndex;
		LogUtil.error("startPlay开始播放");
		handler.sendEmptyMessage(102);
	}
	@Override
	public void onStartUrl(String url) {
		// Shows the given text as a toast when one is supplied. Clearing lastPlayingIndex then
		// makes onProgress drop any late progress, and 101 is posted.
		if (url != null) {
			ToolsUtil.makeToast(context, url);
		}
		playerState = 3;
		lastPlayingIndex = -1;
		LogUtil.error("stopPlay停止播放");
		handler.sendEmptyMessage(101);
		if (context instanceof RingBoxActivity) {
			((RingBoxActivity) context).setStickyTop(false);
		}
	}
	@Override
	public void onFinish() {
		if (context instanceof RingBoxActivity) {
			((RingBoxActivity) context).setStickyTop(true);
		}
		playerState = 1;
		LogUtil.error("startBuffer播放开始缓冲");

	}
	@Override
	public void onProgress(int percentage) {
		if (lastPlayingIndex == playingIndex) {
			Message message = new Message();
			// 表示播放进度跟新
			message.what = 100;
			// 传递进度
			message.arg1 = percentage;
			handler.sendMessage(message);
		}
	}
	public void setRefreshPending(boolean pd) {
		refreshPending = pd;
	}
	public void setSelectMode(boolean mode) {
		selectMode = mode;
	}
	/**
	 * Restores the held row's default time and button before dropping it; when no holder is
	 * tracked nothing changes, including playingIndex.
	 */
	public void resetPlayingItem() {
		// 如果当前有播放项，以默认状态重置它
		if (playingHolder != null) {
			playingHolder.tvTime.setText(defaultTime);
			playingHolder.playButton.reset();
			playingHolder = null;
			playingIndex = -1;
		}
	}

	public void resetPending() {
		animationEnded = false;
	}
	public void setSelectedPosition(int position) {
		selectedCount = position;
	}
	public void setListRefresh(boolean refresh) {
		listRefresh = refresh;
	}
	public void collapseMenu() {
		// Closes the menu by clicking the row's llPlay, so the MusicItemClickListener set in
		// getView runs its own handling, and only then clears the tracking fields.
		if (expandedHolder != null && expandedHolder.llPlay.getVisibility() == View.VISIBLE) {
			expandedHolder.llPlay.performClick();
			expandedHolder = null;
			expandedIndex = -1;
		}
	}
	public int getPlayingIndex() {
		return playingIndex;	
	}
	/**
	 * Returns the adapter's own array, so callers that write to it change the state getView draws.
	 */
	public boolean[] getCheckedStates() {
		return checkedStates;
	}
	/**
	 * Returns selectedCount.
	 */
	public int getSelectedPosition() {
		return selectedCount;
	}
	@Override
	public int getCount() {
		return musicList.size();
	}
	@Override
	public Object getItem(int position) {
		return getMusic(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtil.info("getView()已调用");
		ViewHolder holder = null;
		final MusicInfo ring = musicList.get(position);
		// A view is inflated once and its children are cached in a ViewHolder tag. Reused views
		// keep whatever an earlier position set, which is why the branches below set visibility
		// and style explicitly.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.music_list_item, parent, false);
			holder.llRow1 = (LinearLayout) convertView.findViewById(R.id.mainBtn);
			holder.tvDuration = (TextView) convertView.findViewById(R.id.number);
			holder.ivDownload = (ImageView) convertView.findViewById(R.id.packageImg);
			holder.tvSize = (TextView) convertView.findViewById(R.id.playCount);
			holder.rlOverlay = (RelativeLayout) convertView.findViewById(R.id.mark);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tvMark);
			holder.ivCheckbox = (ImageView) convertView.findViewById(R.id.markImg);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			holder.tvArtist = (TextView) convertView.findViewById(R.id.name);
			holder.ivSelectLeft = (ImageView) convertView.findViewById(R.id.ringMark);
			holder.tvTime = (TextView) convertView.findViewById(R.id.playTime);
			holder.llPlay = (LinearLayout) convertView.findViewById(R.id.set);
			holder.ivArrow = (ImageView) convertView.findViewById(R.id.setImg);
			holder.llRow2 = (LinearLayout) convertView.findViewById(R.id.playerBtn);
			holder.playButton = (PlayButton) convertView.findViewById(R.id.buttonPlay);
			holder.llExpand = (LinearLayout) convertView.findViewById(R.id.theme_detail_item_menu);
			holder.llActions = (LinearLayout) convertView.findViewById(R.id.setMyRingtone);
			holder.viewDivider = convertView.findViewById(R.id.d0);
			holder.viewSpacer = convertView.findViewById(R.id.d2);
			holder.llBottom = (LinearLayout) convertView.findViewById(R.id.download);
			holder.llFriendAction = (LinearLayout) convertView.findViewById(R.id.share);
			holder.tvFriendLabel = (TextView) convertView.findViewById(R.id.tvShare);
			holder.llMenu = (LinearLayout) convertView.findViewById(R.id.love);
			holder.llTags = (LinearLayout) convertView.findViewById(R.id.more);
			holder.llExtra = (LinearLayout) convertView.findViewById(R.id.delete);
			holder.ivPlayState = (ImageView) convertView.findViewById(R.id.checked);
			holder.ivIconX = (ImageView) convertView.findViewById(R.id.playCountImg);
			holder.rlContent = (RelativeLayout) convertView.findViewById(R.id.bell_suit_title);
			holder.ivMore = (ImageView) convertView.findViewById(R.id.bell_suit_imageView);
			holder.tvCount = (TextView) convertView.findViewById(R.id.bell_suit_titletext);
			holder.tvSubtitle = (TextView) convertView.findViewById(R.id.bell_suit_login);
			holder.tvRank = (TextView) convertView.findViewById(R.id.bell_suit_tvContent);
			holder.viewMenu = convertView.findViewById(R.id.bellSuitDivider);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 显示"新/热/精"标签和排名
		if (context instanceof RingBoxActivity) {
			holder.rlOverlay.setVisibility(View.VISIBLE);
			holder.tvDuration.setVisibility(View.VISIBLE);
			// 设置排行榜的样式
			if (position <= 9) {
				holder.tvDuration.setTextColor(Color.parseColor("#E94174"));
				holder.tvDuration.setTextSize(20);
				holder.tvDuration.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
			} else {
				holder.tvDuration.setTextColor(Color.parseColor("#8C8C8C"));
				holder.tvDuration.setTextSize(16);
				holder.tvDuration.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			}
			// Tag 0 hides the badge. Tags 1, 2 and 3 set hot, new and featured. Any other non-zero
			// tag leaves the badge visible with whatever text and image the view already had.
			if (ring.getTag() != 0) {
				holder.tvStatus.setVisibility(View.VISIBLE);
				holder.ivCheckbox.setVisibility(View.VISIBLE);
				if (ring.getTag() == 1) {
					holder.tvStatus.setText("热");
					holder.ivCheckbox.setImageResource(R.drawable.ring_mark_hot);
				} else if (ring.getTag() == 2) {
					holder.tvStatus.setText("新");
					holder.ivCheckbox.setImageResource(R.drawable.ring_mark_new);
				} else if (ring.getTag() == 3) {
					holder.tvStatus.setText("精");
					holder.ivCheckbox.setImageResource(R.drawable.ring_mark_featured);
				}
			} else {
				holder.tvStatus.setVisibility(View.GONE);
				holder.ivCheckbox.setVisibility(View.GONE);
			}
		} else {
			// 隐藏新热精标签
			holder.rlOverlay.setVisibility(View.GONE);
			// 字号颜色复原
			holder.tvDuration.setTypeface(Typeface.DEFAULT);
			holder.tvDuration.setTextColor(Color.parseColor("#8C8C8C"));
			holder.tvDuration.setTextSize(16);
			if (context instanceof SearchListActivity) {
				// Search results hide the play-count icon and count.
				holder.ivIconX.setVisibility(View.GONE);
				holder.tvSize.setVisibility(View.GONE);
			} else if (context instanceof LoveManagerActivity) {
				// 我的收藏页隐藏收藏按钮，显示删除按钮
				holder.viewSpacer.setVisibility(View.GONE);
				holder.llMenu.setVisibility(View.GONE);
				convertView.findViewById(R.id.d3).setVisibility(View.VISIBLE);
				holder.llExtra.setVisibility(View.VISIBLE);
				// 批量处理模式
				if (selectMode) {
					holder.ivArrow.setVisibility(View.GONE);
					holder.ivPlayState.setVisibility(View.VISIBLE);
				}
			} else if (context instanceof BellSuitActivity) {
				// Ring sets: every group of three rows is one set. Example: position 6 gives 6 % 3
				// == 0, so it shows the set header with image, title, content and a download
				// handler bound to 6. Position 7 gives 1 and shows the notification icon with its
				// divider. Position 8 gives 2 and shows the alarm icon without a divider.
				holder.tvDuration.setVisibility(View.GONE);
				holder.ivDownload.setVisibility(View.VISIBLE);
				// 每三项为一套：来电、通知、闹钟，套头显示标题
				if (position % 3 == 0) {
					holder.rlContent.setVisibility(View.VISIBLE);
					holder.viewMenu.setVisibility(View.VISIBLE);
					imageLoader.display(ring.getImgUrl(), holder.ivMore, R.drawable.image_loading_1, R.drawable.image_load_failure_1);
					nativeImageUtil.displayFromResource(holder.ivDownload, R.drawable.package_phone);
					holder.tvCount.setText(ring.getTitleE());
					holder.tvRank.setText(ring.getContent());
					holder.tvSubtitle.setOnClickListener(new DownloadSuitClickListener(this, position));
				} else {
					holder.rlContent.setVisibility(View.GONE);
					if (position % 3 == 1) {
						holder.viewMenu.setVisibility(View.VISIBLE);
						nativeImageUtil.displayFromResource(holder.ivDownload, R.drawable.package_notification);
					} else {
						holder.viewMenu.setVisibility(View.GONE);
						nativeImageUtil.displayFromResource(holder.ivDownload, R.drawable.package_alarm);
					}
				}
			}
			else if (context instanceof DiyMusicSelectorActivity) {
				holder.ivSelectLeft.setVisibility(View.GONE);
			}
		}
		// Shows the 1-based rank, so position 0 displays "1".
		holder.tvDuration.setText(position + 1 + "");
		// A null or empty name falls back to the fixed unknown-song label.
		holder.tvTitle.setText((ToolsUtil.isStringNullOrEmpty(ring.getMusicName())) ? "未知歌曲" : ring.getMusicName());
		// DIY选曲页不显示会员标记
		if (!(context instanceof DiyMusicSelectorActivity)) {
			// A result of 0 shows the VIP mark and 1 the single-purchase mark, both with the
			// set-ringtone action. Any other value hides the mark, the action and its divider. The
			// DIY selector skips this, so those views keep their layout state there.
			switch (ToolsUtil.showRingMarkByUserInfo(context, userInfo, ring)) {
			case 0:
				holder.llActions.setVisibility(View.VISIBLE);
				holder.viewDivider.setVisibility(View.VISIBLE);
				holder.ivSelectLeft.setVisibility(View.VISIBLE);
				holder.ivSelectLeft.setImageResource(R.drawable.ring_mark_vip);
				break;
			case 1:
				holder.llActions.setVisibility(View.VISIBLE);
				holder.viewDivider.setVisibility(View.VISIBLE);
				holder.ivSelectLeft.setVisibility(View.VISIBLE);
				holder.ivSelectLeft.setImageResource(R.drawable.ring_mark_single);
				break;
			default:
				holder.llActions.setVisibility(View.GONE);
				holder.viewDivider.setVisibility(View.GONE);
				holder.ivSelectLeft.setVisibility(View.GONE);
				break;
			}
		}
		// Shows the play count from the same item.
		holder.tvSize.setText(musicList.get(position).getPlayCount() + "");
		// 播放项
		if (playingIndex != position) {
			// Not the playing row: author or fallback, reset button, and track length as
			// minutes:seconds. Example: 125 seconds gives 125 / 60 = 2 and 125 % 60 = 5, shown as
			// "2:05".
			holder.tvArtist.setText(
					(ToolsUtil.isStringNullOrEmpty(ring.getAuthor())) ? "佚名" : ring.getAuthor().trim());
			holder.playButton.reset();
			playTimeSeconds = (int) musicList.get(position).getMusicPlayTime();
			holder.tvTime
					.setText((this.playTimeSeconds / 60) + ":" + String.format("%02d", (this.playTimeSeconds % 60)));
		} else {
			// The playing row claims this holder, because recycling may have moved it into a new
			// view; the live time text replaces the length.
			playingHolder = holder;
			holder.tvTime.setText(playTimeText);
			if (playState == 1) {
				holder.playButton.start();
			} else if (playState == 0 || (playState == 2 && !PlaybackState.getPlayer(context).isPlaying())) {
				holder.tvArtist.setText(
						(ToolsUtil.isStringNullOrEmpty(ring.getAuthor()))
								? "佚名" : ring.getAuthor().trim());
				holder.playButton.reset();
			}
			if (playState == 2 && PlaybackState.getPlayer(context).isPlaying()) {
				holder.playButton.prepared();
			}
			// Every bind reapplies the stored progress, so scrolling back to the playing row shows
			// its current position.
			playingHolder.playButton.cusview.setProgress(progress);
		}

		// Clears any arrow animation left over from the position this view showed before.
		holder.ivArrow.clearAnimation();
		// 菜单展开按钮处理
		if (expandedIndex == position) {
			// The open menu is redrawn on this view and the holder recorded so collapseMenu can
			// close it; other rows get the screen's default arrow.
			holder.llExpand.setVisibility(View.VISIBLE);
			holder.ivArrow.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.music_list_set_start_quick));
			expandedHolder = holder;
		} else {
			holder.llExpand.setVisibility(View.GONE);
			if (context instanceof DiyMusicSelectorActivity) {
				holder.ivArrow.setImageResource(R.drawable.recorder_right);
			} else {
				holder.ivArrow.setImageResource(R.drawable.ringbox_down);
			}
		}
		// 多选参数初始化状态
		if (context instanceof LoveManagerActivity) {
			// Select mode was on but the activity has left multi-choice, so the check icon slides
			// out until animationEnded is set; with select mode off the row just shows the arrow.
			if (!((LoveManagerActivity) context).isMultiChoice()) {
				if (selectMode) {
					Animation imgOut = AnimationUtils.loadAnimation(context, R.anim.multichoice_translate_out);
					// 添加补间动画监听器
					imgOut.setAnimationListener(new SlideOutAnimationListener(this, holder));
					if (!animationEnded) {
						// 播放动画
						holder.ivPlayState.startAnimation(imgOut);
					}
				} else {
					holder.ivPlayState.setVisibility(View.GONE);
					holder.ivArrow.setVisibility(View.VISIBLE);
				}
			} else {
				// Multi-choice: the check icon reflects checkedStates[position]. The arrow slides
				// out while animationEnded is false; afterwards the icons are swapped directly.
				Animation imgOut = AnimationUtils.loadAnimation(context, R.anim.multichoice_translate_out);
				imgOut.setAnimationListener(new SlideInAnimationListener(this, holder));
				if (checkedStates[position]) {
					// 已选择的显示选中图标
					holder.ivPlayState.setImageResource(R.drawable.multi_choice_select_true_1);
				} else {
					holder.ivPlayState.setImageResource(R.drawable.multi_choice_select_false_1);
				}
				if (!animationEnded) {
					holder.ivArrow.startAnimation(imgOut);
				} else {
					holder.ivArrow.setVisibility(View.GONE);
					holder.ivPlayState.setVisibility(View.VISIBLE);
				}
			}
			// Selection toggle, long-press and delete handlers are bound per bind with the current
			// position.
			holder.llRow1.setOnClickListener(new SelectionToggleClickListener(this, position, holder));
			holder.llRow2.setOnLongClickListener(new ItemLongClickListener(this, position));
			holder.llPlay.setOnLongClickListener(new ItemLongClickListenerAlt(this, position));
			holder.llExtra.setOnClickListener(new DeleteFavoriteClickListener(this, position, ring));
		}
		// Listeners are rebuilt on every bind so a recycled view never acts on the position it
		// showed before.
		holder.llRow2.setOnClickListener(new PlayItemClickListener(this, position, holder, ring));
		holder.llPlay.setOnClickListener(new MusicItemClickListener(this, ring, holder, position));
		// DIY选曲页不设置展开菜单的监听器
		if (!(context instanceof DiyMusicSelectorActivity)) {
			// 点击展开菜单上的设置铃声功能
			holder.llActions.setOnClickListener(new RingtoneSetListener(this, holder, ring));
			// 点击展开菜单上的下载功能
			holder.llBottom.setOnClickListener(new MusicActionListener(this, ring));
			holder.llFriendAction.setOnClickListener(new FetchInfoClickListener(this, holder, ring));
			holder.llMenu.setOnClickListener(new LoginCheckClickListener(this, position, holder));

			holder.llTags.setOnClickListener(new OpenDetailClickListener2(this, ring));
		}
		if (context instanceof LoveManagerActivity)
		// 我的收藏页面的手柄监听器
		{
			// In multi-choice only llRow1 is clickable, to toggle selection; the play and menu
			// areas are made transparent and inert. Otherwise the reverse holds.
			if (((LoveManagerActivity) context).isMultiChoice()) {
				holder.llPlay.setBackgroundColor(Color.parseColor("#00000000"));
				holder.llRow2.setBackgroundColor(Color.parseColor("#00000000"));
				holder.llPlay.setClickable(false);
				holder.llPlay.setLongClickable(false);
				holder.llRow2.setClickable(false);
				holder.llRow2.setLongClickable(false);
				holder.llRow1.setClickable(true);
			} else {
				holder.llPlay.setBackgroundResource(R.drawable.list_item_press_1);
				holder.llRow2.setBackgroundResource(R.drawable.list_item_press_1);
				holder.llRow1.setClickable(false);
				holder.llPlay.setClickable(true);
				holder.llPlay.setLongClickable(true);
				holder.llRow2.setClickable(true);
				holder.llRow2.setLongClickable(true);
			}
			if (position == 0) {
				// The tip is anchored to the first row's number; showMultiChoiceTip itself
				// prevents stacking repeats when row 0 is rebound.
				showMultiChoiceTip(holder.tvDuration);
			}
		}
		return convertView;
	}

	/**
	 * 用户登录以后更新用户信息
	 */
	public void refreshUserInfo() {
		// Re-reads the stored user so the next getView recomputes membership marks.
		userInfo = userHelper.queryUserInfo();
	}

	/**
	 * 我的收藏页需要刷新时重建多选状态
	 */
	@Override
	public void notifyDataSetChanged() {
		// 当前页面是我的收藏页，并且需要刷新
		if (context instanceof LoveManagerActivity && listRefresh) {
			checkedStates = new boolean[musicList.size()];
			for (int i = 0; i < musicList.size(); i++) {
				// 长按进入多选时默认选中该项
				if (i == ((LoveManagerActivity) context).getSelectedPosition()) {
					checkedStates[i] = true;
					selectedCount = 1;
					((LoveManagerActivity) context).setDeleteDisabled(false);
					// 当只有一首时
					if (musicList.size() == 1) {
						((LoveManagerActivity) context).setSelectAllText(true);
					}
				} else {
					// 初始化状态为未选择
					checkedStates[i] = false;
				}
			}
		}
		// Calls the base method so attached list views redraw.
		super.notifyDataSetChanged();
	}
	/**
	 * 重置播放项相关参数
	 */
	@Override
	public void notifyDataSetInvalidated() {
		// resetPlayingItem runs first so the held row's button and time are restored before every
		// playback and menu field goes back to its initial value.
		resetPlayingItem();
		playingIndex = -1;
		lastPlayingIndex = -1;
		expandedIndex = -1;
		playState = 0;
		playingHolder = null;
		expandedHolder = null;
		defaultTime = "";
		playTimeText = "";
		resetCounter = 0;
		progress = 0;
		super.notifyDataSetInvalidated();
	}

	/**
	 * 显示会员直达提示，只显示一次
	 * @param v
	 */
	void showDirectTip(View v) {
		// Shown at most once: the shown flag is recorded before the popup opens, so the tip is
		// never shown again even if showing fails.
		RingVipDirectShared tipSharedPre = new RingVipDirectShared(context);
		//获取当前提示框是否显示过 如果没有，记录为已显示并且显示当前提示框
		if(!tipSharedPre.search()){
			tipSharedPre.insert();
			ImageView img = new ImageView(context);
			img.setScaleType(ImageView.ScaleType.CENTER);
			//加载提示图片
			Bitmap b = BitmapUtil.res2Bitmap(context, R.drawable.ring_direct);
			img.setImageBitmap(b);
			int mWidth = b.getWidth();
			int mHeight = b.getHeight();
			// 加载PopuWindow
			popupTip = new PopupWindow(img, mWidth, mHeight);
			popupTip.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_pressed_false_1));
			// 设定Poptip 能够获得焦点
			popupTip.setFocusable(true);
			img.setOnClickListener(new DismissDialogClickListener(this));
			popupTip.showAsDropDown(v,-10, 3);
		}
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	ShareModel buildShareModel(MusicInfo music) {
		// The share link and uuid come from the track's uuid; the title is the raw music name,
		// without the fallback used in the dialog text.
		ShareModel shareModel = new ShareModel();
		shareModel.setContent(context.getString(R.string.share_music));
		shareModel.setUrl("http://api.musicapp.example/service/music/share/" + music.getUuid());
		shareModel.setTitle(music.getMusicName());
		shareModel.setTypeEnum(ShareTypeEnum.MUSIC);
		shareModel.setUuid(music.getUuid());
		shareModel.setImage("http://api.musicapp.example/resources/wap/music/images/logo.png");
		return shareModel;
	}

	void shareMusicOrLogin(MusicInfo music, ViewHolder holder, UserInfo userInfo) {
		// 未登录时直接显示分享dialog，已登录时先校验token
		if (userInfo == null) {
			holder.tvFriendLabel.setText("发好友");
			holder.llFriendAction.setClickable(true);
			ShareDialog2 dialog = new ShareDialog2(context,
					"分享歌曲 “" + (ToolsUtil.isStringNullOrEmpty(music.getMusicName()) ? "未知歌单" : music.getMusicName()) + "” 至",
					buildShareModel(music), handler, userInfo);
			dialog.showWithTitle("歌曲分享");
		} else {
			// 校验用户token是否有效
			List<Header> headers = new ArrayList<Header>();
			headers.add(new BasicHeader("token", userInfo.getToken()));
			Header[] headers2 = new Header[headers.size()];
			headers.toArray(headers2);
			httpClient.getWithHeaders("https://api.musicapp.example/iface/token/logined", headers2, null,
					new ShareLoginCallback(MusicListAdapter.this, music, holder));
		}
	}

	void playMusic(String uuid, ViewHolder holder, int position) {
		// Posts the uuid; PlayCountCallback receives the position and holder to update that row.
		HttpRequestParams params = new HttpRequestParams();
		params.put("uuid", uuid);
		httpClient.post("http://api.musicapp.example/iface/music/play", params,
				new PlayCountCallback(MusicListAdapter.this, position, holder));
	}
	public void removeLike(MusicInfo music, boolean visible) {
		// visible decides whether the loading dialog is shown and is also passed to
		// DeleteLoveCallback.
		if (visible) {
			loadingDialog.show();
		}
		HttpRequestParams params = new HttpRequestParams();
		params.put("uuid", music.getUuid());
		params.put("type", LoveModelEnum.RING.name());
		List<Header> headers = new ArrayList<Header>();
		// Needs a stored user: a null from queryUserInfo would throw NullPointerException before
		// any request is sent.
		headers.add(new BasicHeader("token", userHelper.queryUserInfo().getToken()));
		Header[] headers2 = new Header[headers.size()];
		headers.toArray(headers2);
		httpClient.postWithHeaders("https://api.musicapp.example/iface/token/removelike", headers2, params, null,
				new DeleteLoveCallback(MusicListAdapter.this, visible, music));
	}

	void likeMusic(int position, ViewHolder holder) {
		HttpRequestParams params = new HttpRequestParams();
		// position must be valid in musicList, and as in removeLike a stored user is needed for
		// the token header.
		params.put("uuid", musicList.get(position).getUuid());
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("token", userHelper.queryUserInfo().getToken()));
		Header[] headers2 = new Header[headers.size()];
		headers.toArray(headers2);
		httpClient.postWithHeaders("https://api.musicapp.example/iface/token/like", headers2, params, null,
				new PraiseLikeCallback2(MusicListAdapter.this, holder));
	}

	/**
	 * 显示多选提示框
	 * 
	 * @param v
	 */
	@SuppressLint("InflateParams")
	private void showMultiChoiceTip(View v) {
		// Reads the flag from the "appinfo" preferences; it defaults to true, so the tip shows
		// until the flag is written.
		SharedPreferences sp = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		boolean isShow = sp.getBoolean("isShow_LoveManagerActivity", true);
		// Skips when a tip created here is still showing, because getView calls this on every bind
		// of row 0.
		if (isShow && (multiChoiceTip == null || !multiChoiceTip.isShowing())) {
			ImageView img = new ImageView(context);
			img.setScaleType(ImageView.ScaleType.CENTER);
			Bitmap b = BitmapUtil.res2Bitmap(context, R.drawable.multi_choice_tip);
			img.setImageBitmap(b);
			int mWidth = b.getWidth();
			int mHeight = b.getHeight();
			// 加载PopuWindow
			PopupWindow popup = new PopupWindow(img, mWidth, mHeight);
			multiChoiceTip = popup;
			popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.list_item_pressed_false_1));
			// 设置PopuWindow外部区域是否可触摸
			popup.setOutsideTouchable(true);
			// 设定Poptip 能够获得焦点，如果不设置可能无法点击下面的可以相应
			popup.setFocusable(true);
			popup.setTouchable(true);
			// 当可以被点击的时候，点击并且消失
			img.setOnClickListener(new DismissPopupClickListener(this, popup));
			// 当popup消失的时候必须将是否显示的标记位false
			popup.setOnDismissListener(new LoveTipDismissListener(this, sp));
			popup.showAsDropDown(v, 0, 0);
		}
	}

}
