/*
 * Feeds a playlist's song entries into a list whose context is cast to MusicMenuDetailActivity
 * without a check. Each row shows its index, duration and play count, plus a paid mark chosen by
 * ToolsUtil.showRingMarkByUserInfo. Only the row at playingPosition is drawn expanded, and that
 * row's holder is kept in playingHolder. Row clicks go to small listener classes that receive this
 * adapter and can reach its package-visible fields. Liking a song and checking login before
 * sharing each post with a token header, and their replies are handled by PraiseLikeCallback3 and
 * LoginCheckCallback.
 */
package com.talnevio.ring.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.activity.MusicMenuDetailActivity;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.EggDialog;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.dialog.ShareDialog2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.ShareModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.model.enumModel.ShareTypeEnum;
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

public class MusicListAdapter2 extends BaseAdapter {

	private List<MusicCollectionDetail> musicList;
	private LayoutInflater inflater;
	com.talnevio.ring.callback.ToneStateListener listener;
	Animation setStartAnim, setEndAnim;
	/**
	 * -1 means no row is expanded. getView expands only the row whose position equals this value.
	 */
	int playingPosition = -1;
	/**
	 * getView points playingHolder at the expanded row's holder. Holders are recycled, so it
	 * refers to whichever row currently uses that view.
	 */
	ViewHolder2 playingHolder = null, pendingHolder = null,
			selectedHolder = null;
	Context context;
	UserHelper userHelper;
	/**
	 * One AdapterHandler is shared by the login, share and egg dialogs this adapter opens.
	 */
	AdapterHandler loginCallback;
	boolean eggShown = false;
	PhoneMsgUtil phoneMsgUtil;
	/**
	 * Snapshot of the stored user. Call refreshUserInfo after login or logout so getView picks the
	 * matching marks.
	 */
	private UserInfo userInfo;
	private com.talnevio.ring.http.HttpClient2 httpHelper;
	/**
	 * Scratch value reused by getView, holding the play time in seconds of the last row bound.
	 */
	private int duration = 0;
	
	public MusicListAdapter2(Context context, List<MusicCollectionDetail> musicList) {
		this.musicList = musicList;
		this.context = context;
		inflater = LayoutInflater.from(context);
		userHelper = new UserHelper(context);
		userInfo = userHelper.queryUserInfo();
		phoneMsgUtil = new PhoneMsgUtil(context);
		loginCallback = new AdapterHandler(this);
		setStartAnim = AnimationUtils.loadAnimation(context,
				R.anim.music_list_set_start);
		setEndAnim = AnimationUtils.loadAnimation(context,
				R.anim.music_list_set_end);
		httpHelper = new com.talnevio.ring.http.HttpClient2();
	}

	/**
	 * 转换为MusicInfo实例
	 * 
	 * @param musicCollectionDetail
	 * @return
	 */
	MusicInfo convertToMusicInfo(MusicCollectionDetail musicCollectionDetail) {
		// Copies fields one by one. The music URL fills both the short and the full URL, and the
		// numeric play time is stored as text.
		MusicInfo musicInfo = new MusicInfo();
		musicInfo.setAuthor(musicCollectionDetail.getAuthor());
		musicInfo.setChinaMobile(musicCollectionDetail.getChinaMobile());
		musicInfo.setChinaMobilePayType(musicCollectionDetail.getChinaMobilePayType());
		musicInfo.setChinaTelecom(musicCollectionDetail.getChinaTelecom());
		musicInfo.setChinaTelecomPayType(musicCollectionDetail.getChinaTelecomPayType());
		musicInfo.setContent(musicCollectionDetail.getContent());
		musicInfo.setMusicName(musicCollectionDetail.getMusicName());
		musicInfo.setMusicPlayTime(String.valueOf(musicCollectionDetail.getMusicPlayTime()));
		musicInfo.setPlayCount(musicCollectionDetail.getPlayCount());
		musicInfo.setShortURL(musicCollectionDetail.getMusicUrl());
		musicInfo.setSize(musicCollectionDetail.getSize());
		musicInfo.setUnicom(musicCollectionDetail.getUnicom());
		musicInfo.setUploadTime(musicCollectionDetail.getUploadTime());
		musicInfo.setUrl(musicCollectionDetail.getMusicUrl());
		musicInfo.setUuid(musicCollectionDetail.getMusicUUID());
		return musicInfo;
	}

	/**
	 * 显示分享窗口
	 * 
	 * @param music
	 *            音乐实体类
	 * @param holder
	 *            列表项Holder
	 */
	final void shareMusic(final MusicCollectionDetail music,
			final ViewHolder2 holder, UserInfo userInfo) {
		// With no user, the share dialog opens at once and is given the null user. Otherwise login
		// is first confirmed with the server, and LoginCheckCallback continues from there.
		if (userInfo == null) {
			// Restores the row's friend button label and makes it clickable before the dialog
			// opens.
			holder.friendText.setText("发好友");
			holder.friendLayout.setClickable(true);
			ShareDialog2 shareDialog2 = new ShareDialog2(
					context,
					"分享歌曲 “"
							+ (ToolsUtil.isStringNullOrEmpty(music
									.getMusicName()) ? "未知歌单" : music
									.getMusicName()) + "” 至", buildShareModel(music),
					loginCallback, userInfo);
			shareDialog2.show("歌曲分享");
		} else {
			List<Header> headers = new ArrayList<Header>();
			headers.add(new BasicHeader("token", userInfo.getToken()));
			Header[] headerArray = new Header[headers.size()];
			headers.toArray(headerArray);

			httpHelper.get("https://api.ringtones.example/iface/token/logined",
					headerArray, null, new LoginCheckCallback(this,
									music, holder));
		}
	}

	/**
	 * 生成分享实体类
	 * 
	 * @param music
	 * @return
	 */
	ShareModel buildShareModel(MusicCollectionDetail music) {
		// The share link ends in the song's uuid, which is also stored on the model, so both refer
		// to the same song.
		ShareModel shareModel = new ShareModel();
		shareModel.setContent(context.getString(R.string.share_music));
		shareModel.setUrl("http://api.ringtones.example/service/music/share/" + music.getMusicUUID());
		shareModel.setTitle(music.getMusicName());
		shareModel.setTypeEnum(ShareTypeEnum.MUSIC);
		shareModel.setUuid(music.getMusicUUID());
		shareModel.setImage("http://api.ringtones.example/resources/wap/music/images/logo.png");
		return shareModel;
	}

	/**
	 * 检测并触发彩蛋
	 */
	final void checkEasterEgg() {
		if ("0000000002".equals("00000000100")
				&& !((MusicMenuDetailActivity) context).isPendingRefresh()) {
			// Reads the user fresh from storage instead of using the cached snapshot.
			UserInfo userInfo = userHelper.queryUserInfo();
			if (userInfo == null) {
				if ("0000000002".equals("00000000100")) {
					OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager(
							context, loginCallback);
					oneKeyLoginManager.showPrompt(true);
				} else {
					LoginDialog loginDialog = new LoginDialog(context,
							loginCallback);
					loginDialog.setTitle("登录后可参加砸金蛋活动");
					loginDialog.show();
				}
				((MusicMenuDetailActivity) context).setPendingRefresh(true);
			} else {
				// showGift starts true, so when no eggTime is stored the egg dialog is shown.
				boolean showGift = true;
				SharedPreferences sharedPreferences = context
						.getSharedPreferences("appInfo", Context.MODE_PRIVATE);
				String eggTimeString = sharedPreferences.getString("eggTime",
						"");
				if (!ToolsUtil.isStringNullOrEmpty(eggTimeString)) {
					// eggTime is split on "-" into year, month and day. A value without three
					// numeric parts throws NumberFormatException or
					// ArrayIndexOutOfBoundsException.
					String[] time = eggTimeString.split("-");
					int year = Integer.parseInt(time[0]);
					int month = Integer.parseInt(time[1]);
					int day = Integer.parseInt(time[2]);
					Calendar now = Calendar.getInstance(Locale.getDefault());
					// The gift shows only when now is strictly later than the stored day; a later
					// day in the same year and month shows it, and the same day does not.
					// Calendar.MONTH counts from zero, so the stored month must use the same base.
					if (now.get(Calendar.YEAR) > year) {
						showGift = true;
					} else if (now.get(Calendar.YEAR) == year) {
						if (now.get(Calendar.MONTH) > month) {
							showGift = true;
						} else if (now.get(Calendar.MONTH) == month) {
							if (now.get(Calendar.DAY_OF_MONTH) > day) {
								showGift = true;
							} else {
								showGift = false;
							}
						} else {
							showGift = false;
						}
					} else {
						showGift = false;
					}
				}
				if (showGift) {
					EggDialog eggDialog = new EggDialog(context, loginCallback);
					eggDialog.showEggDialog();
				}
			}
		}
	}

	/**
	 * 喜欢操作
	 * 
	 * @param position
	 *            位置
	 */
	void likeMusic(int position) {
		RequestParams requestParams = new RequestParams();
		// The entry at this position must exist; its uuid is the one liked.
		requestParams.put("uuid", musicList.get(position).getMusicUUID());

		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("token", userHelper.queryUserInfo()
				.getToken()));
		Header[] headerArray = new Header[headers.size()];
		headers.toArray(headerArray);

		// The reply goes to PraiseLikeCallback3, which receives this adapter.
		httpHelper.post("https://api.ringtones.example/iface/token/like", headerArray,
				requestParams, null, new PraiseLikeCallback3(this));
	}

	public MusicCollectionDetail getMusicDetail(int position) {
		return musicList.get(position);
	}

	public void refreshUserInfo() {
		userInfo = userHelper.queryUserInfo();
	}

	@Override
	public int getCount() {
		return musicList.size();
	}

	@Override
	public Object getItem(int position) {
		return getMusicDetail(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setListener(com.talnevio.ring.callback.ToneStateListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		LogUtil.info("getView已调用");
		final MusicCollectionDetail musicDetail = musicList.get(position);
		final ViewHolder2 holder;
		if (view == null) {
			holder = new ViewHolder2(this);
			view = inflater.inflate(R.layout.music_list_item, parent, false);
			holder.sizeText = (TextView) view.findViewById(R.id.number);
			holder.extraText = (TextView) view.findViewById(R.id.playCount);
			holder.playIcon = (ImageView) view.findViewById(R.id.ringMark);
			holder.musicNameText = (TextView) view.findViewById(R.id.title);
			holder.authorText = (TextView) view.findViewById(R.id.name);
			holder.tipText = (TextView) view.findViewById(R.id.playTime);
			holder.setRingLayout = (LinearLayout) view.findViewById(R.id.set);
			holder.arrowView = (ImageView) view.findViewById(R.id.setImg);
			holder.moreLayout = (LinearLayout) view.findViewById(R.id.playerBtn);
			holder.playButton = (PlayButton) view
					.findViewById(R.id.buttonPlay);
			// 展开主体
			holder.expandLayout = (LinearLayout) view
					.findViewById(R.id.theme_detail_item_menu);
			holder.buyLayout = (LinearLayout) view
					.findViewById(R.id.setMyRingtone);
			holder.shareLayout = (LinearLayout) view
					.findViewById(R.id.download);
			holder.friendLayout = (LinearLayout) view.findViewById(R.id.share);
			holder.friendText = (TextView) view.findViewById(R.id.tvShare);
			holder.collectLayout = (LinearLayout) view.findViewById(R.id.love);
			holder.downloadLayout = (LinearLayout) view.findViewById(R.id.more);
			holder.divider = view.findViewById(R.id.d0);
			view.setTag(holder);
		} else {
			holder = (ViewHolder2) view.getTag();
		}
		// Resetting the play button on every bind keeps a recycled row from showing another song's
		// play state.
		holder.playButton.reset();
		// The play time is cut to whole seconds and shown as minutes:seconds. For 125 seconds, 125
		// / 60 = 2 and 125 % 60 = 5, so the row shows "2:05".
		duration = (int)musicList.get(position).getMusicPlayTime();
		holder.tipText.setText(duration / 60 + ":" + String.format("%02d", duration % 60));
		holder.sizeText.setText((position + 1) + "");
		holder.authorText
				.setText(ToolsUtil.isStringNullOrEmpty(musicDetail
						.getAuthor()) ? "佚名" : musicDetail.getAuthor());
		holder.musicNameText
				.setText(ToolsUtil.isStringNullOrEmpty(musicDetail
						.getMusicName()) ? "未知歌曲" : musicDetail
						.getMusicName());

		// Results 0 and 1 show the buy button, the divider and a vip or single mark; any other
		// result hides all three.
		switch (ToolsUtil.showRingMarkByUserInfo(context, userInfo,
				musicDetail)) {
			case 0:
				// 会员标识
				holder.buyLayout.setVisibility(View.VISIBLE);
				holder.divider.setVisibility(View.VISIBLE);
				holder.playIcon.setVisibility(View.VISIBLE);
				holder.playIcon.setImageResource(R.drawable.ring_mark_vip);
				break;
			case 1:
				// 单曲标识
				holder.buyLayout.setVisibility(View.VISIBLE);
				holder.divider.setVisibility(View.VISIBLE);
				holder.playIcon.setVisibility(View.VISIBLE);
				holder.playIcon.setImageResource(R.drawable.ring_mark_single);
				break;
			default:
				// 无标识
				holder.buyLayout.setVisibility(View.GONE);
				holder.divider.setVisibility(View.GONE);
				holder.playIcon.setVisibility(View.GONE);
				break;
		}

		// 处理刷新时停止播放的项目更新问题
		if (((MusicMenuDetailActivity) context).getStartItem() != position) {
			holder.playButton.reset();
			int duration = (int) musicList.get(position).getMusicPlayTime();
			holder.tipText.setText(duration / 60 + ":" + String.format("%02d", duration % 60));
		}

		// Clears any arrow animation left over from a recycled row before choosing between the
		// collapsed and expanded look.
		holder.arrowView.clearAnimation();
		if (playingPosition != position) {
			// 未播放项显示收缩样式
			holder.expandLayout.setVisibility(View.GONE);
			holder.arrowView.setImageResource(R.drawable.ringbox_down);
		} else {
			// 播放项显示扩展样式
			holder.expandLayout.setVisibility(View.VISIBLE);
			holder.arrowView.startAnimation(AnimationUtils.loadAnimation(
					context, R.anim.music_list_set_start_quick));
			playingHolder = holder;
		}
		holder.extraText.setText(String.valueOf(musicList.get(position)
				.getPlayCount()));
		// New listeners are attached on every bind, each holding the current position, holder or
		// entry, so a recycled row acts on the song it now shows.
		holder.moreLayout.setOnClickListener(new MusicMenuItemClickListener(this, position, holder));
		holder.setRingLayout.setOnClickListener(new ExpandToggleListener2(this, holder, position));
		holder.buyLayout.setOnClickListener(new BuyRingtoneClickListener(this, holder, musicDetail));
		holder.shareLayout.setOnClickListener(new ShareMusicClickListener(this, musicDetail));
		holder.friendLayout.setOnClickListener(new RefreshUserInfoClickListener(this, holder, musicDetail));
		holder.collectLayout.setOnClickListener(new LoginOrBuyClickListener(this, position, holder));
		holder.downloadLayout.setOnClickListener(new OpenMusicDetailClickListener(this, musicDetail));
		return view;
	}

}
