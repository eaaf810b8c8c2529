/*
 * Binds a list of MusicCollectionDetail entries to expandable rows for MagazineDetailActivity and
 * starts the row actions. getView reuses rows through a MusicItemHolder kept in the view tag,
 * fills text and ring marks, and expands the row whose position equals playingPosition; the row
 * listeners it attaches are separate classes that read and write this adapter's package-visible
 * fields such as playingPosition, pendingHolder, clickEnabled and handler. likeMusic and
 * shareMusic send token-carrying requests whose replies PraiseLikeCallback and IsLoginedCallback
 * handle. The context must be a MagazineDetailActivity, because getView casts it to read the
 * current play position.
 */
package com.talnevio.ring.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.activity.MagazineDetailActivity;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.EggDialog;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.dialog.ShareDialog2;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.callback.ToneStateListener;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.ShareModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.model.enumModel.ShareTypeEnum;
import com.talnevio.ring.player.PlaybackState;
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
 * 杂志详情列表适配器
 *
 */
public class MagazineDetailAdapter extends BaseAdapter {
	/**
	 * Cast to MagazineDetailActivity here and in RecordPlayClickListener, and used by the
	 * callbacks for toasts and dialogs.
	 */
	Context context;
	/**
	 * Stored as given, not copied, so changes to the caller's list appear when rows are next
	 * bound.
	 */
	private List<MusicCollectionDetail> items;

	private LayoutInflater inflater;
	PhoneMsgUtil phoneMsgUtil;
	/**
	 * Passed to every dialog this adapter opens; the callbacks also post their share-button
	 * runnables to it.
	 */
	LoginResultHandler handler;
	/** 正在播放 */
	int playingPosition = -1;
	/**
	 * Set by getView to the holder that last bound playingPosition; cleared together with
	 * playingPosition when the data is invalidated.
	 */
	MusicItemHolder playingHolder = null;
	MusicItemHolder lastHolder = null;
	/**
	 * Filled by PraiseLikeCallback with the row whose like was refused because the login had
	 * expired.
	 */
	MusicItemHolder pendingHolder = null;
	/**
	 * Cleared by MusicItemTouchListener on each finger lift over a collapsed row.
	 */
	boolean touchDisabled = false;
	/**
	 * Read by RecordPlayClickListener: while true, fast repeat clicks on a caption are dropped,
	 * and that listener sets it true again after each handled click.
	 */
	boolean clickEnabled = true;

	UserHelper userHelper;
	/**
	 * Snapshot of the stored user taken in the constructor and by refreshUserInfo; getView uses it
	 * for ring marks and the masked mobile, while likeMusic reads UserHelper afresh.
	 */
	private UserInfo userInfo;
	/**
	 * Fallback author, read only in simple mode when an entry has no author.
	 */
	private String defaultAuthor;

	private HttpClient2 httpClient;
	/** 展开动画 */
	Animation animStart;
	/** 关闭动画 */
	Animation animEnd;
	/**
	 * Must be set through setListener before a caption is clicked, since RecordPlayClickListener
	 * calls it with no null check.
	 */
	ToneStateListener listener;
	/**简单版*/
	private boolean simpleMode;

	public MagazineDetailAdapter(Context context, List<MusicCollectionDetail> list, boolean simpleMode) {
		this.items = list;
		this.context = context;
		this.simpleMode =simpleMode;
		userHelper = new UserHelper(context);
		userInfo = userHelper.queryUserInfo();
		inflater = LayoutInflater.from(context);
		phoneMsgUtil = new PhoneMsgUtil(context);
		handler = new LoginResultHandler(MagazineDetailAdapter.this);
		httpClient = new HttpClient2();
		// 加载动画
		animStart = AnimationUtils.loadAnimation(context, R.anim.music_list_set_start);
		animEnd = AnimationUtils.loadAnimation(context, R.anim.music_list_set_end);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public MusicCollectionDetail getDetail(int index) {
		return items.get(index);
	}

	@Override
	public Object getItem(int position) {
		return getDetail(position);
	}

	/**
	 * Ids equal positions, so they shift when entries are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A convert view is reused with its tagged holder, so each visibility, background and text is
	 * set in both branches of every choice below; otherwise a recycled row would keep the previous
	 * entry's state. New listener objects are attached on every call so each click carries this
	 * call's position and holder, not those of the entry the view showed before.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LogUtil.error("getView已调用");
		final MusicCollectionDetail detail = items.get(position);
		MusicItemHolder holder;
		if (view == null) {
			holder = new MusicItemHolder(this);
			view = inflater.inflate(R.layout.magazine_detail_item, parent, false);
			holder.titleLayout = (LinearLayout) view.findViewById(R.id.mainBtn);
			holder.optionsLayout = (LinearLayout) view.findViewById(R.id.des);
			holder.optionsLayout.setVisibility(View.VISIBLE);
			holder.nameText = (TextView) view.findViewById(R.id.tvDes);
			holder.telecomText = (TextView) view.findViewById(R.id.number);
			holder.sizeText = (TextView) view.findViewById(R.id.playCount);
			holder.iconImage = (ImageView) view.findViewById(R.id.ringMark);
			holder.authorText = (TextView) view.findViewById(R.id.title);
			holder.mobileText = (TextView) view.findViewById(R.id.name);
			holder.durationText = (TextView) view.findViewById(R.id.playTime);
			holder.bottomLayout = (LinearLayout) view.findViewById(R.id.set);
			holder.arrowImage = (ImageView) view.findViewById(R.id.setImg);
			holder.rootLayout = (RelativeLayout) view.findViewById(R.id.playerBtn);
			holder.playButton = (PlayButton) view.findViewById(R.id.buttonPlay);
			holder.detailLayout = (LinearLayout) view.findViewById(R.id.theme_detail_item_menu);
			holder.setRingLayout = (LinearLayout) view.findViewById(R.id.setMyRingtone);
			holder.itemView =view.findViewById(R.id.d0);
			holder.actionLayout = (LinearLayout) view.findViewById(R.id.download);
			holder.queryLayout = (LinearLayout) view.findViewById(R.id.share);
			holder.statusText = (TextView) view.findViewById(R.id.tvShare);
			holder.favoriteLayout = (LinearLayout) view.findViewById(R.id.love);
			holder.extraLayout = (LinearLayout) view.findViewById(R.id.more);
			view.setTag(holder);
		} else {
			holder = (MusicItemHolder) view.getTag();
		}
		if(simpleMode){
			view.findViewById(R.id.d2).setVisibility(View.GONE);
			holder.favoriteLayout.setVisibility(View.GONE);
			view.findViewById(R.id.d1).setVisibility(View.GONE);
			holder.queryLayout.setVisibility(View.GONE);
			holder.extraLayout.setVisibility(View.GONE);
			view.findViewById(R.id.d4).setVisibility(View.GONE);
			holder.actionLayout.setBackgroundResource(R.drawable.list_item_press_6);
		}
		else{
			view.findViewById(R.id.d2).setVisibility(View.VISIBLE);
			holder.favoriteLayout.setVisibility(View.VISIBLE);
			view.findViewById(R.id.d1).setVisibility(View.VISIBLE);
			holder.queryLayout.setVisibility(View.VISIBLE);
			holder.extraLayout.setVisibility(View.VISIBLE);
			view.findViewById(R.id.d4).setVisibility(View.VISIBLE);
			holder.actionLayout.setBackgroundResource(R.drawable.list_item_press_4);
		}
		holder.telecomText.setTypeface(Typeface.DEFAULT);
		// One-based index: position 0 shows 1 and position 9 shows 10.
		holder.telecomText.setText((position + 1) + "");//序号
		holder.authorText.setText(ToolsUtil.isStringNullOrEmpty(detail.getMusicName()) ? "未知歌曲" : detail.getMusicName());
		// State 0 shows ring_mark_vip, 1 shows ring_mark_single, and any other value hides the
		// icon, the set-ringtone action and the view held as itemView.
		int state = ToolsUtil.showRingMarkByUserInfo(context, userInfo, detail);
		switch (state) {
		case 0:
			holder.setRingLayout.setVisibility(View.VISIBLE);
			holder.itemView.setVisibility(View.VISIBLE);
			holder.iconImage.setVisibility(View.VISIBLE);// 显示铃声标志
			holder.iconImage.setImageResource(R.drawable.ring_mark_vip);
			break;
		case 1:
			holder.setRingLayout.setVisibility(View.VISIBLE);
			holder.itemView.setVisibility(View.VISIBLE);
			holder.iconImage.setVisibility(View.VISIBLE);
			holder.iconImage.setImageResource(R.drawable.ring_mark_single);
			break;
		default:
			holder.setRingLayout.setVisibility(View.GONE);
			holder.itemView.setVisibility(View.GONE);
			holder.iconImage.setVisibility(View.GONE);
			break;
		}
		if(simpleMode){
			holder.nameText.setVisibility(View.VISIBLE);
			holder.optionsLayout.setVisibility(View.VISIBLE);
			// A null or empty des falls back to 该录音没有配文; otherwise the trimmed text goes through
			// ToolsUtil.firstLineIndent.
			holder.nameText.setText(ToolsUtil.isStringNullOrEmpty(detail.getDes())?"该录音没有配文": ToolsUtil.firstLineIndent(detail.getDes().trim()));
			// The fallback order is author, then defaultAuthor, then the masked mobile. This needs
			// a mobile of at least 11 characters, and with no user "佚名" is shown; 13812345678 shows
			// as 138****5678.
			holder.mobileText.setText(ToolsUtil.isStringNullOrEmpty(detail.getAuthor()) ? (ToolsUtil.isStringNullOrEmpty(defaultAuthor) ? (userInfo == null ? "佚名" : userInfo.getMobile().substring(0, 3)+"****"+userInfo.getMobile().substring(7, 11)) :defaultAuthor) : detail.getAuthor().trim());
			holder.actionLayout.setBackgroundResource(R.drawable.list_item_press_6);
		}else{
			holder.nameText.setVisibility(View.VISIBLE);
			holder.optionsLayout.setVisibility(View.VISIBLE);
			// Full mode reads content instead of des, with the same fallback text.
			holder.nameText.setText(ToolsUtil.isStringNullOrEmpty(detail.getContent())?"该录音没有配文": ToolsUtil.firstLineIndent(detail.getContent().trim()));
			holder.mobileText.setText(ToolsUtil.isStringNullOrEmpty(detail.getAuthor()) ? "佚名" : detail.getAuthor().trim());
			// Depends on the set-ringtone visibility chosen by the switch above, so that switch
			// must run first: when set-ringtone is hidden the action layout takes
			// list_item_press_4, otherwise set-ringtone takes list_item_press_4 and the action
			// layout takes list_item_press_1.
			if (holder.setRingLayout.getVisibility() == View.GONE) {
				holder.actionLayout.setBackgroundResource(R.drawable.list_item_press_4);
			}
			else{
				holder.setRingLayout.setBackgroundResource(R.drawable.list_item_press_4);
				holder.actionLayout.setBackgroundResource(R.drawable.list_item_press_1);
			}
		}
		holder.sizeText.setText(String.valueOf(items.get(position).getPlayCount()));
		// 当前项未激活的设置
		if (((MagazineDetailActivity)context).getPlayPosition() != position) {
			holder.nameText.setBackgroundResource(R.drawable.setting_up_pressed_false);
			holder.nameText.setTextColor(Color.parseColor("#787878"));
			if(simpleMode){
				holder.nameText.setVisibility(View.VISIBLE);
				holder.optionsLayout.setVisibility(View.VISIBLE);
				holder.nameText.setText(ToolsUtil.isStringNullOrEmpty(detail.getDes())?"该录音没有配文": ToolsUtil.firstLineIndent(detail.getDes().trim()));
			}else{
				holder.nameText.setVisibility(View.VISIBLE);
				holder.optionsLayout.setVisibility(View.VISIBLE);
				holder.nameText.setText(ToolsUtil.isStringNullOrEmpty(detail.getContent())?"该录音没有配文": ToolsUtil.firstLineIndent(detail.getContent().trim()));
			}
			holder.playButton.reset();
			int during = (int) items.get(position).getMusicPlayTime();
			// Seconds shown as m:ss, e.g. 125 gives 2:05 and 59 gives 0:59; the int cast truncates
			// the value first.
			holder.durationText.setText((during / 60) + ":" + String.format("%02d", during % 60));
		}
		// Stops any arrow animation left over from the entry this view showed before.
		holder.arrowImage.clearAnimation();
		// The expanded row shows its detail menu, runs the quick arrow animation, gets white
		// backgrounds and becomes playingHolder.
		if (playingPosition == position) {
			holder.detailLayout.setVisibility(View.VISIBLE);
			holder.arrowImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.music_list_set_start_quick));
			playingHolder = holder;
			holder.titleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			holder.rootLayout.setBackgroundResource(R.drawable.list_item_press_1);
			holder.bottomLayout.setBackgroundResource(R.drawable.list_item_press_1);
		} else {
			// Collapsed rows hide the menu, show the down arrow and take the collapsed
			// backgrounds.
			holder.detailLayout.setVisibility(View.GONE);
			holder.arrowImage.setImageResource(R.drawable.ringbox_down);
			holder.titleLayout.setBackgroundResource(R.drawable.setting_down_pressed_false);
			holder.rootLayout.setBackgroundResource(R.drawable.list_item_press_4);
			holder.bottomLayout.setBackgroundResource(R.drawable.list_item_press_5);
		}

		// 点击配文控制播放
		holder.optionsLayout.setOnClickListener(new RecordPlayClickListener(MagazineDetailAdapter.this, position, holder));
		
		// 抬起时若菜单收起则展开
		holder.rootLayout.setOnTouchListener(new MusicItemTouchListener(MagazineDetailAdapter.this, holder));
		// 播放按钮控制事件
		holder.rootLayout.setOnClickListener(new PlayButtonClickListener(MagazineDetailAdapter.this, position, holder));
		// 喜欢
		holder.favoriteLayout.setOnClickListener(new FavoriteClickListener(MagazineDetailAdapter.this, position, holder));
		// 设置点击事件，控制铃声盒子收起或展开
		holder.bottomLayout.setOnClickListener(new ItemToggleClickListener(MagazineDetailAdapter.this, holder, position));
		// 设置铃音
		holder.setRingLayout.setOnClickListener(new SetRingtoneClickListener(MagazineDetailAdapter.this, holder, detail));
		// 下载
		holder.actionLayout.setOnClickListener(new DownloadClickListener(MagazineDetailAdapter.this, detail));
		// 分享
		holder.queryLayout.setOnClickListener(new QueryInfoClickListener(MagazineDetailAdapter.this, holder, detail));
		// 更多信息
		holder.extraLayout.setOnClickListener(new OpenDetailClickListener(MagazineDetailAdapter.this, detail));
		return view;
	}

	/**
	 * Copies an entry into a MusicInfo: the music URL fills both url and shortURL, the play time
	 * becomes its String form and the music UUID becomes uuid.
	 */
	MusicInfo toMusicInfo(MusicCollectionDetail detail) {
		MusicInfo m = new MusicInfo();
		m.setAuthor(detail.getAuthor());
		m.setChinaMobile(detail.getChinaMobile());
		m.setChinaMobilePayType(detail.getChinaMobilePayType());
		m.setChinaTelecom(detail.getChinaTelecom());
		m.setChinaTelecomPayType(detail.getChinaTelecomPayType());
		m.setContent(detail.getContent());
		m.setMusicName(detail.getMusicName());
		m.setMusicPlayTime(String.valueOf(detail.getMusicPlayTime()));
		m.setPlayCount(detail.getPlayCount());
		m.setShortURL(detail.getMusicUrl());
		m.setSize(detail.getSize());
		m.setUnicom(detail.getUnicom());
		m.setUploadTime(detail.getUploadTime());
		m.setUrl(detail.getMusicUrl());
		m.setUuid(detail.getMusicUUID());

		return m;
	}

	/**
	 * 点击点赞
	 * @param position
	 */
	final void likeMusic(final int position, MusicItemHolder holder) {
		// Expects a stored user, as its token is read from queryUserInfo with no null check; the
		// entry's UUID goes in the body, the token in a header, and the reply goes to
		// PraiseLikeCallback with the row's holder.
		RequestParams params = new RequestParams();
		params.put("uuid", items.get(position).getMusicUUID());
		List<Header> header = new ArrayList<Header>();
		header.add(new BasicHeader("token", userHelper.queryUserInfo().getToken()));
		Header[] headers = new Header[header.size()];
		header.toArray(headers);
		httpClient.post("https://iface.ringapp.example/iface/token/like", headers, params, null, new PraiseLikeCallback(this, holder));
	}

	/**
	 * 分享按钮点击 判断是否已登录 传递用户信息给ShareDialog2 传递分享内容给ShareDialog2
	 */
	final void shareMusic(MusicCollectionDetail detail, MusicItemHolder holder, UserInfo userInfo) {
		// With no user the share button is restored here and the dialog opens at once with a null
		// user, using 未知歌单 as the fallback name; with a user a login check is sent first and
		// IsLoginedCallback opens the dialog, passing user info only when the server answers
		// SUCCESS.
		if (userInfo == null) {
			holder.statusText.setText("发好友");
			holder.queryLayout.setClickable(true);
			new ShareDialog2(context, "分享歌曲 “" + (ToolsUtil.isStringNullOrEmpty(detail.getMusicName()) ? "未知歌单" : detail.getMusicName())
					+ "” 至",  buildShareModel(detail), handler, userInfo).show("歌曲分享");
		} else {
			List<Header> header = new ArrayList<Header>();
			header.add(new BasicHeader("token", userInfo.getToken()));
			Header[] headers = new Header[header.size()];
			header.toArray(headers);
			httpClient.get("https://iface.ringapp.example/iface/token/logined", headers, null, new IsLoginedCallback(this, detail, holder));
		}
	}

	/**
	 * 填充分享内容
	 * @param detail
	 * @return ShareModel
	 */
	final ShareModel buildShareModel(MusicCollectionDetail detail) {
		// The share link is a fixed path followed by the music UUID, and the image is the same for
		// every song; shareMusic and IsLoginedCallback both build their dialog content here.
		ShareModel model = new ShareModel();
		model.setContent(context.getString(R.string.share_music));
		model.setUrl("http://iface.ringapp.example/service/music/share/" + detail.getMusicUUID());
		model.setTitle(detail.getMusicName());
		model.setTypeEnum(ShareTypeEnum.MUSIC);
		model.setImage("http://iface.ringapp.example/resources/wap/music/images/logo.png");
		model.setUuid(detail.getMusicUUID());
		return model;
	}

	/**
	 * 检测是否需要弹出砸金蛋对话框
	 */
	final void checkEgg() {
		if ("0000000002".equals("00000000100") && !((MagazineDetailActivity) context).isKeepPlaying()) {
			if (userHelper.queryUserInfo() == null) {
				// 需要登录
				if ("0000000002".equals("00000000100")) {
					new OneKeyLoginManager(context, handler).showPrompt(true);
				} else {
					LoginDialog loginDialog = new LoginDialog(context, handler);
					loginDialog.setTitle("登录后可参加砸金蛋活动");
					loginDialog.show();
				}
				((MagazineDetailActivity) context).setKeepPlaying(true);
			} else {
				// 已登录
				SharedPreferences settings = context.getSharedPreferences("appInfo", Context.MODE_PRIVATE);
				String eggTime = settings.getString("eggTime", "");
				// 是否首次打开砸金蛋的对话框
				boolean isFirst = true;
				if (!ToolsUtil.isStringNullOrEmpty(eggTime)) {
					String[] eggDate = eggTime.split("-");
					int oYear = Integer.parseInt(eggDate[0]);
					int oMonth = Integer.parseInt(eggDate[1]);
					int oDay = Integer.parseInt(eggDate[2]);
					Calendar calendar = Calendar.getInstance(Locale.getDefault());
					if (calendar.get(Calendar.YEAR) > oYear) {
						isFirst = true;
					} else if (calendar.get(Calendar.YEAR) == oYear) {
						if (calendar.get(Calendar.MONTH) > oMonth) {
							isFirst = true;
						} else if (calendar.get(Calendar.MONTH) == oMonth) {
							if (calendar.get(Calendar.DATE) > oDay) {
								isFirst = true;
							} else {
								isFirst = false;
							}
						} else {
							isFirst = false;
						}

					} else {
						isFirst = false;
					}
				} else {
					isFirst = true;
				}
				if (isFirst) {
					EggDialog dialog = new EggDialog(context, handler);
					dialog.showEggDialog();
				}
			}

		}
	}

	/**
	 * Rows already drawn keep their old ring marks and author until they are bound again.
	 */
	public void refreshUserInfo() {
		userInfo = userHelper.queryUserInfo();
	}

	public void setListener(ToneStateListener listener) {
		this.listener = listener;
	}

	/**
	 * Stops the shared player and clears the expanded row before calling super, so rows bound
	 * after the invalidation all come up collapsed.
	 */
	@Override
	public void notifyDataSetInvalidated() {
		LogUtil.error("notifyDataSetInvalidated");
		PlaybackState.getPlayer(context).stopPlay();
		playingPosition = -1;
		playingHolder = null;
		super.notifyDataSetInvalidated();
	}

	/**
	 * Takes effect only on rows bound after the call, and only in simple mode.
	 */
	public void setDefaultAuthor(String defaultAuthor) {
		this.defaultAuthor = defaultAuthor;
	}
}
