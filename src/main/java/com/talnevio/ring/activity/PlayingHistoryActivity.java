/*
 * Shows two history lists read from the "appInfo" shared preferences, music items on tab 0 and
 * menus on tab 1, each on its own ViewPager page. onCreate builds both pages through initViews and
 * addPageView, which fill a set of parallel per-tab lists, and then calls loadHistory for the
 * current tab. The load parses the stored JSON and posts message 100000 to HistoryHandler, which
 * hides the spinner, refreshes the adapter and shows either the list or the empty layout. Batch
 * mode, deletion and collection all act on currentTab and index those shared lists by it. Every
 * delete writes the list back to preferences in its stored order.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.MenuAdapter;
import com.talnevio.ring.adapter.MusicCollectionAdapter;
import com.talnevio.ring.adapter.ViewPagerAdapter;
import com.talnevio.ring.dialog.LoadingDialog;
import com.talnevio.ring.dialog.CollectionTask;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.core.EventLogger;
import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.model.Menu;
import com.talnevio.ring.model.enumModel.LoveModelEnum;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ScreenManager;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PlayButton;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Registered in onCreate as the click listener for both tab labels and kept on the ScreenManager
 * stack until onDestroy pops it.
 */
public class PlayingHistoryActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	TextView titleText;

	RelativeLayout titlePlayerParent;

	PlayButton titleButtonPlay;

	TextView titleName;

	TextView titleAuthor;

	private LinearLayout mainTab;

	/**
	 * Two tab labels. Their array index is also the index into every per-tab list below, the page
	 * index in the ViewPager and the arg1 of load messages.
	 */
	private TextView[] tabTexts = new TextView[2];

	private ViewPager viewPager;

	private ViewPagerAdapter pagerAdapter;

	private List<View> pageViews;

	/**
	 * Holds a MusicCollectionAdapter at index 0 and a MenuAdapter at index 1, so the casts
	 * elsewhere depend on addPageView having added pages in tab order.
	 */
	List<BaseAdapter> adapters;

	private List<RelativeLayout> listViewParents;

	List<ListView> listViews;

	private List<LinearLayout> noResourcesLayouts;

	private List<ImageView> progressImages;

	private List<TextView> progressTitles;

	private List<TextView> historyCountTexts;

	List<TextView> batchManagementButtons;

	List<LinearLayout> batchManagementFuncs;

	List<RelativeLayout> batchManagementMenus;

	private List<TextView> selectAllTexts;

	private List<LinearLayout> deleteLayouts;

	private List<ImageView> deleteIcons;

	private List<TextView> deleteTexts;

	private List<LinearLayout> batchFuncLayouts;

	private List<ImageView> batchCollectionIcons;

	private List<TextView> batchCollectionTexts;

	/**
	 * Kept in reverse of the stored JSON order. Each load reverses it after parsing, and each save
	 * reverses a copy back before writing.
	 */
	List<MusicInfo> musicHistory;

	List<Menu> menuHistory;

	/**
	 * Set to 2 on pull-down and 1 on pull-up for the current tab. Both pull handlers then reload
	 * the whole stored list.
	 */
	private int[] refreshTypes = new int[2];

	/**
	 * Reset to 0 on pull-down and incremented on pull-up for the current tab.
	 */
	private int[] pageIndexes = new int[2];

	private LayoutInflater inflater;

	int currentTab = 0;

	boolean scrollToPlaying = true;

	boolean loadingFlag = false;

	boolean editFlag = false;

	/**
	 * One batch-mode flag per tab, so each page keeps its own mode when the user switches tabs.
	 */
	boolean[] batchModeFlags = new boolean[2];

	/**
	 * Consumed by message 100020, which replays a click on the collect button only while this is
	 * true, then clears it. Message 100022 clears it without clicking.
	 */
	boolean pendingClick = false;

	private LoadingDialog loadingDialog;

	/**
	 * Tallies for one batch collect. collectSelected resets them, and the count methods add to
	 * them until their sum reaches selectedCount.
	 */
	private int selectedCount;

	private int successCount;

	private int failureCount;

	private int collectedCount;

	private Animation progressAnimation;

	private BroadcastReceiver receiver;

	Animation menuTranslateIn1;

	private Animation menuTranslateOut1;

	private Animation menuTranslateIn2;

	private Animation menuTranslateOut2;

	/**
	 * Created in onCreate before loadHistory runs, because both load methods post to it.
	 */
	HistoryHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Player state is read from the PlayerManager singleton. For any state other than 1 and
		// -1, the plain title is hidden and a player bar with the current song's name, author and
		// play button is shown instead.
		setContentView(R.layout.activity_playing_history);
		pushActivity(this);
		MobclickAgent.onEvent(PlayingHistoryActivity.this,
				"enter_playing_history_activity");
		EventLogger.logEvent("用户", "历史播放");
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("播放历史");
		((TextView) findViewById(R.id.titleText2)).setText("播放历史");
		((TextView) findViewById(R.id.tvBack)).setText("用户");
		findViewById(R.id.backButton).setOnClickListener(
				new HistoryBackListener(PlayingHistoryActivity.this));
		titlePlayerParent = (RelativeLayout) findViewById(R.id.titlePlayerParent);
		titleButtonPlay = (PlayButton) findViewById(R.id.titleButtonPlay);
		titleName = (TextView) findViewById(R.id.titleName);
		titleAuthor = (TextView) findViewById(R.id.titleAuthor);
		titleButtonPlay
				.setOnClickListener(new PlayButtonListener(PlayingHistoryActivity.this));
		if (PlayerManager.getInstance(PlayingHistoryActivity.this).getPlayState() != 1
				&& PlayerManager.getInstance(PlayingHistoryActivity.this).getPlayState() != -1) {
			titleText.setVisibility(View.GONE);
			titlePlayerParent.setVisibility(View.VISIBLE);
			String name = PlayerManager.getInstance(PlayingHistoryActivity.this)
					.getMusicName();
			// Empty or null player metadata falls back to fixed placeholder text for the name and
			// the author.
			titleName.setText(ToolsUtil.isStringNullOrEmpty(name) ? "未知歌曲"
					: name);
			String author = PlayerManager.getInstance(PlayingHistoryActivity.this)
					.getAuthor();
			titleAuthor.setText(ToolsUtil.isStringNullOrEmpty(author) ? "佚名"
					: author);
			// The button is reset first and then advanced to match the player. State 3 calls start
			// and prepared, state 4 calls start only, and any other state leaves it reset.
			titleButtonPlay.reset();
			switch (PlayerManager.getInstance(PlayingHistoryActivity.this)
					.getPlayState()) {
			case 3:
				titleButtonPlay.start();
				titleButtonPlay.prepared();
				break;
			case 4:
				titleButtonPlay.start();
				break;
			default:
				break;
			}
		}
		inflater = getLayoutInflater();
		// Must run after inflater is set, since addPageView inflates each page with it.
		initViews();
		loadingDialog = new LoadingDialog(this);
		handler = new HistoryHandler(this);
		// The four menu animations are loaded once and reused. enterBatchMode and exitBatchMode
		// each attach a fresh listener before starting them.
		menuTranslateIn1 = AnimationUtils.loadAnimation(this,
				R.anim.menu_translate_in_1);
		menuTranslateOut1 = AnimationUtils.loadAnimation(this,
				R.anim.menu_translate_out_1);
		menuTranslateIn2 = AnimationUtils.loadAnimation(this,
				R.anim.menu_translate_in_2);
		menuTranslateOut2 = AnimationUtils.loadAnimation(this,
				R.anim.menu_translate_out_2);
		// currentTab is still 0 here, so only the music history loads at start.
		loadHistory();
	}

	/**
	 * Builds both pages and registers the broadcast receiver. The per-tab lists must be created
	 * before the loop, because addPageView appends to each of them once per tab.
	 */
	private void initViews() {
		mainTab = (LinearLayout) findViewById(R.id.main_tab);
		tabTexts[0] = (TextView) findViewById(R.id.text1);
		tabTexts[1] = (TextView) findViewById(R.id.text2);
		// Highlights tab 0 to match the initial ViewPager page set below.
		updateTabColors(0);
		progressAnimation = AnimationUtils.loadAnimation(this,
				R.anim.progress_rotate);
		adapters = new ArrayList<>();
		listViewParents = new ArrayList<>();
		listViews = new ArrayList<>();
		noResourcesLayouts = new ArrayList<>();
		progressImages = new ArrayList<>();
		progressTitles = new ArrayList<>();
		historyCountTexts = new ArrayList<>();
		batchManagementFuncs = new ArrayList<>();
		batchManagementButtons = new ArrayList<>();
		selectAllTexts = new ArrayList<>();
		batchManagementMenus = new ArrayList<>();
		deleteLayouts = new ArrayList<>();
		deleteIcons = new ArrayList<>();
		deleteTexts = new ArrayList<>();
		batchFuncLayouts = new ArrayList<>();
		batchCollectionIcons = new ArrayList<>();
		batchCollectionTexts = new ArrayList<>();
		pageViews = new ArrayList<>();
		musicHistory = new ArrayList<>();
		menuHistory = new ArrayList<>();
		for (int i = 0; i < tabTexts.length; i++) {
			tabTexts[i].setOnClickListener(PlayingHistoryActivity.this);
			addPageView(i);
		}
		// 设置ViewPager显示内容并添加事件监听器
		viewPager = (ViewPager) findViewById(R.id.lovePager);
		viewPager.setOnPageChangeListener(new PageChangeListener(
				PlayingHistoryActivity.this));
		viewPager.setCurrentItem(0);
		// With a limit equal to the tab count, both pages stay attached, so views held in the
		// per-tab lists are not recreated while the user swipes.
		viewPager.setOffscreenPageLimit(tabTexts.length);
		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		// Listens for collection, praise, buffering, playing, stop and progress broadcasts. The
		// receiver is unregistered in onDestroy.
		receiver = new HistoryReceiver(PlayingHistoryActivity.this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talnevio.menuCollectionChanged");
		filter.addAction("com.talnevio.menuPraiseChanged");
		filter.addAction("com.talnevio.startBuffering");
		filter.addAction("com.talnevio.startPlaying");
		filter.addAction("com.talnevio.stopPlaying");
		filter.addAction("com.talnevio.updateProgress");
		filter.addAction("com.talnevio.globalStopPlaying");
		registerReceiver(receiver, filter);
	}

	/**
	 * Inflates one history page and wires its controls. Tab 0 uses music listeners, a
	 * MusicCollectionAdapter and a scroll listener. Tab 1 uses menu listeners, a MenuAdapter and
	 * touch and item-click listeners. Both tabs share BatchCollectListener. Every view found here
	 * is appended to its per-tab list, so the call order decides each tab's index.
	 */
	private void addPageView(int tabIndex) {
		View view = inflater.inflate(R.layout.pager_view_playing_history,
				viewPager);
		TextView view_tvHistoryCount = (TextView) view
				.findViewById(R.id.historyCount);
		TextView view_btnBatchManagement = (TextView) view
				.findViewById(R.id.batchManagement);
		LinearLayout view_batchManagementFunc = (LinearLayout) view
				.findViewById(R.id.batchManagementFunc);
		TextView view_tvExitBatchManagement = (TextView) view
				.findViewById(R.id.exitBatchManagement);
		view_tvExitBatchManagement
				.setOnClickListener(new ExitBatchListener(this));
		RelativeLayout view_batchManagementMenu = (RelativeLayout) view
				.findViewById(R.id.batchManagementMenu);
		TextView view_tvBatchManagementSelectAll = (TextView) view
				.findViewById(R.id.batchManagementSelectAll);
		LinearLayout view_batchManagementDelete = (LinearLayout) view
				.findViewById(R.id.batchManagementDelete);
		ImageView view_batchManagementIvDelete = (ImageView) view
				.findViewById(R.id.batchManagementIvDelete);
		TextView view_batchManagementTvDelete = (TextView) view
				.findViewById(R.id.batchManagementTvDelete);
		LinearLayout view_batchManagementCollection = (LinearLayout) view
				.findViewById(R.id.batchManagementCollection);
		ImageView view_batchManagementIvCollection = (ImageView) view
				.findViewById(R.id.batchManagementIvCollection);
		TextView view_batchManagementTvCollection = (TextView) view
				.findViewById(R.id.batchManagementTvCollection);
		RelativeLayout view_listViewParent = (RelativeLayout) view
				.findViewById(R.id.listViewParent);
		ListView view_listView = (ListView) view.findViewById(R.id.listView);
		LinearLayout view_noResourcesFound = (LinearLayout) view
				.findViewById(R.id.noResourcesFound);
		ImageView view_progress_img = (ImageView) view
				.findViewById(R.id.progress_img);
		TextView view_progress_title = (TextView) view
				.findViewById(R.id.progress_title);
		// The spinner runs until HistoryHandler handles the load message for this tab and clears
		// the animation.
		view_progress_img.startAnimation(progressAnimation);
		view.findViewById(R.id.nrf_refresh).setVisibility(View.GONE);
		// Stays null for any index other than 0 or 1, and the null is still appended to adapters.
		BaseAdapter adapter = null;
		switch (tabIndex) {
		case 0:
			view_btnBatchManagement
					.setOnClickListener(new BatchManageListener(
							PlayingHistoryActivity.this));
			view_tvBatchManagementSelectAll
					.setOnClickListener(new HistorySelectAllListener(
							PlayingHistoryActivity.this,
							view_tvBatchManagementSelectAll));
			view_batchManagementDelete
					.setOnClickListener(new BatchDeleteListener(
							PlayingHistoryActivity.this));
			adapter = new MusicCollectionAdapter(
					PlayingHistoryActivity.this,
					musicHistory, false);
			view_listView.setAdapter(adapter);
			// Placeholder text that HistoryHandler replaces with the real count once loading
			// finishes.
			view_tvHistoryCount.setText("铃声记录：查询中...");
			view_listView
					.setOnScrollListener(new MusicScrollListener(
							PlayingHistoryActivity.this, view_listView));
			view_listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			break;
		case 1:
			view_btnBatchManagement.setOnClickListener(new MenuBatchListener(
					this));
			view_tvBatchManagementSelectAll
					.setOnClickListener(new MenuSelectAllListener(this,
							view_tvBatchManagementSelectAll));
			view_batchManagementDelete.setOnClickListener(new MenuDeleteListener(
					this));
			adapter = new MenuAdapter(
					PlayingHistoryActivity.this, menuHistory);
			view_listView.setAdapter(adapter);
			view_tvHistoryCount.setText("歌单记录：查询中...");
			view_listView.setSelector(R.drawable.list_item_press_1);
			view_listView.setDrawSelectorOnTop(true);
			view_listView
					.setOnTouchListener(new MenuTouchListener(this));
			view_listView
					.setOnItemClickListener(new HistoryMenuItemClickListener(this));
			break;
		default:
			break;
		}
		view_batchManagementCollection
				.setOnClickListener(new BatchCollectListener(this));
		listViews.add(view_listView);
		listViewParents.add(view_listViewParent);
		noResourcesLayouts.add(view_noResourcesFound);
		progressImages.add(view_progress_img);
		progressTitles.add(view_progress_title);
		historyCountTexts.add(view_tvHistoryCount);
		batchManagementButtons.add(view_btnBatchManagement);
		batchManagementFuncs.add(view_batchManagementFunc);
		batchManagementMenus.add(view_batchManagementMenu);
		selectAllTexts.add(view_tvBatchManagementSelectAll);
		deleteLayouts.add(view_batchManagementDelete);
		deleteIcons.add(view_batchManagementIvDelete);
		deleteTexts.add(view_batchManagementTvDelete);
		batchFuncLayouts.add(view_batchManagementCollection);
		batchCollectionIcons.add(view_batchManagementIvCollection);
		batchCollectionTexts.add(view_batchManagementTvCollection);
		adapters.add(adapter);
		pageViews.add(view);
	}

	/**
	 * Colours the selected tab's label and its indicator child in mainTab with the accent colour.
	 * All other tabs get grey text and a transparent indicator. This relies on mainTab's child
	 * order matching tabTexts.
	 */
	final void updateTabColors(int currentTab) {
		for (int i = 0; i < tabTexts.length; i++) {
			if (i == currentTab) {
				tabTexts[i].setTextColor(Color.parseColor("#FF4742"));
				mainTab.getChildAt(i).setBackgroundColor(
						Color.parseColor("#FF4742"));
			} else {
				tabTexts[i].setTextColor(Color.parseColor("#666666"));
				mainTab.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	/**
	 * Marks the current tab as loaded and dispatches to its loader. Indexes other than 0 and 1
	 * load nothing.
	 */
	final void loadHistory() {
		loadedFlags[currentTab] = true;
		switch (currentTab) {
		case 0:
			loadMusicHistory();
			break;
		case 1:
			loadMenuHistory();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the "musicHistory" JSON. A syntax error leaves the list empty, and a null parse result
	 * (for example from an empty string) also leaves it empty. Either way the done message is
	 * still posted, so the page always leaves its loading state.
	 */
	@SuppressWarnings("unchecked")
	private void loadMusicHistory() {
		SharedPreferences sp = this.getSharedPreferences("appInfo",
				Context.MODE_PRIVATE);
		String jsonArrayMusic = sp.getString("musicHistory", "");
		LogUtil.info("jsonArrayMusic=" + jsonArrayMusic);
		musicHistory.clear();
		try {
			// The type token is needed because Gson cannot recover the generic element type of a
			// List at runtime.
			List<MusicInfo> convertMusics = (List<MusicInfo>) new com.google.gson.Gson().fromJson(jsonArrayMusic,
					new HistoryMusicListTypeToken(this).getType());
			if (convertMusics != null) {
				musicHistory.addAll(convertMusics);
				// Reversed after parsing. deleteSelected and removeHistoryItem reverse a copy back
				// before saving, so the stored order survives a round trip.
				Collections.reverse(musicHistory);
			}
		} catch (com.google.gson.JsonSyntaxException e) {
		}
		Message message = new Message();
		message.what = 100000;
		message.arg1 = 0;
		// Message 100000 with arg1 = 0 tells HistoryHandler to finish tab 0. It arrives after a
		// 500 ms delay, so the spinner stays on screen at least that long.
		handler.sendMessageDelayed(message, 500);
	}

	@SuppressWarnings("unchecked")
	private void loadMenuHistory() {
		SharedPreferences sp = this.getSharedPreferences("appInfo",
				Context.MODE_PRIVATE);
		String jsonArrayMenu = sp.getString("menuHistory", "");
		LogUtil.info("jsonArrayMenu=" + jsonArrayMenu);
		menuHistory.clear();
		try {
			List<Menu> convertMenus = (List<Menu>) new com.google.gson.Gson().fromJson(jsonArrayMenu,
					new MenuListTypeToken(this).getType());
			if (convertMenus != null) {
				menuHistory.addAll(convertMenus);
				Collections.reverse(menuHistory);
			}
		} catch (com.google.gson.JsonSyntaxException e) {
		}
		Message message = new Message();
		message.what = 100000;
		message.arg1 = 1;
		handler.sendMessageDelayed(message, 300);
	}

	@Override
	public void onLastItemVisible() {
	}

	/**
	 * Only tab labels reach the loop, which sets currentTab to the tapped label's index.
	 * setCurrentItem then turns the pager to that page.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
		for (int i = 0; i < tabTexts.length; i++) {
			if (view.getId() == tabTexts[i].getId()) {
				currentTab = i;
			}
		}
		viewPager.setCurrentItem(currentTab);
	}

	@Override
	public void onPullDownToRefresh2(PullToRefreshBase<ListView> refreshView) {
		refreshTypes[currentTab] = 2;
		pageIndexes[currentTab] = 0;
		loadHistory();
	}

	@Override
	public void onPullUpToRefresh2(PullToRefreshBase<ListView> refreshView) {
		refreshTypes[currentTab] = 1;
		pageIndexes[currentTab] = pageIndexes[currentTab] + 1;
		loadHistory();
	}

	public boolean getScrollToPlaying() {
		return scrollToPlaying;
	}

	public void setScrollToPlaying(boolean scrollToPlaying) {
		this.scrollToPlaying = scrollToPlaying;
	}

	/**
	 * Unregisters the receiver that initViews registered, and removes this activity from
	 * ScreenManager's stack without finishing it.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		ScreenManager.popActivityWithoutFinish(PlayingHistoryActivity.this);
		super.onDestroy();
	}

	/**
	 * Holds the activity only weakly, so delayed load messages posted during onCreate do not keep
	 * a destroyed activity alive. Messages that arrive after it is collected are dropped.
	 */
	static class HistoryHandler extends Handler {
		private WeakReference<PlayingHistoryActivity> activityRef;

		public HistoryHandler(PlayingHistoryActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			PlayingHistoryActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			// 数据加载完成，刷新页面
			case 100000:
				((ImageView) activity.progressImages.get(msg.arg1))
						.setVisibility(View.GONE);
				((ImageView) activity.progressImages.get(msg.arg1))
						.clearAnimation();
				((TextView) activity.progressTitles.get(msg.arg1))
						.setVisibility(View.GONE);
				// arg1 is the tab index. Setting needRefresh before notifyDataSetChanged makes the
				// adapter rebuild its rows for the new data.
				switch (msg.arg1) {
				case 0:
					((MusicCollectionAdapter) activity.adapters
							.get(msg.arg1)).setNeedRefresh(true);
					break;
				case 1:
					((MenuAdapter) activity.adapters
							.get(msg.arg1)).setNeedRefresh(true);
					break;
				default:
					break;
				}
				activity.adapters.get(msg.arg1).notifyDataSetChanged();
				switch (msg.arg1) {
				case 0:
					// For example, 12 stored items give "铃声记录：12 首 / 50 首". removeHistoryItem
					// later parses this same text to decrement the count.
					activity.historyCountTexts.get(0).setText(
							"铃声记录：" + activity.musicHistory.size() + " 首 / 50 首");
					if (activity.musicHistory.size() == 0) {
						activity.listViewParents.get(msg.arg1).setVisibility(
								View.GONE);
						activity.noResourcesLayouts.get(msg.arg1)
								.setVisibility(View.VISIBLE);
					} else {
						activity.noResourcesLayouts.get(msg.arg1)
								.setVisibility(View.GONE);
						activity.listViewParents.get(msg.arg1).setVisibility(
								View.VISIBLE);
						// 开始播放就选择播放中的歌曲
						int playingIndex = -1;
						// Finds the first history entry whose uuid equals the player's current
						// music id. This assumes every entry has a non-null uuid.
						for (int i = 0; i < activity.musicHistory.size(); i++) {
							if (activity.musicHistory.get(i).getUuid()
									.equals(PlayerManager.getInstance(activity)
											.getMusicId())) {
								playingIndex = i;
								break;
							}
						}
						// The row is highlighted only when the player's playing activity equals 10
						// and the current song is in the list. Row position becomes 2 for state 3,
						// 1 for state 4 and 0 otherwise.
						if (10 == PlayerManager.getInstance(activity).getPlayingActivity()) {
							if (playingIndex != -1) {
								int position = 0;
								switch (PlayerManager.getInstance(activity)
										.getPlayState()) {
								case 3:
									position = 2;
									break;
								case 4:
									position = 1;
									break;
								default:
									break;
								}
								// Set to true so the adapter can scroll to the playing row. Other
								// code reads and clears the flag through getScrollToPlaying and
								// setScrollToPlaying.
								activity.scrollToPlaying = true;
								((MusicCollectionAdapter) activity.adapters
										.get(0)).setPlayingItem(playingIndex, position);
							}
						}
					}
					break;
				case 1:
					activity.historyCountTexts.get(1).setText(
							"歌单记录：" + activity.menuHistory.size() + " 篇 / 20 篇");
					if (activity.menuHistory.size() == 0) {
						activity.listViewParents.get(msg.arg1).setVisibility(
								View.GONE);
						activity.noResourcesLayouts.get(msg.arg1)
								.setVisibility(View.VISIBLE);
					} else {
						activity.noResourcesLayouts.get(msg.arg1)
								.setVisibility(View.GONE);
						activity.listViewParents.get(msg.arg1).setVisibility(
								View.VISIBLE);
					}
					break;
				default:
					break;
				}
				break;
			// 删除所选项
			case 100010:
				// Deletion is triggered by this message rather than a direct call, so it runs on
				// the handler's thread after whatever posted it.
				activity.deleteSelected();
				break;
			// 重新触发收藏按钮
			case 100020:
				if (activity.pendingClick) {
					activity.batchFuncLayouts.get(activity.currentTab)
							.performClick();
					activity.pendingClick = false;
				}
				break;
			case 100022:
				activity.pendingClick = false;
				break;
			case 100131:
				// Passes this handler to the task, so the task can post messages back here.
				new CollectionTask(activity, this).show();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Set per tab by loadHistory. Declared after the handler class, but as an instance field it is
	 * still initialised before onCreate runs.
	 */
	boolean[] loadedFlags = new boolean[2];

	/**
	 * Greys out and disables the delete and collect controls of the current tab, or re-enables
	 * them with the accent colour. Only the current tab's controls change.
	 */
	public void setBatchButtonsDisabled(boolean disabled) {
		if (disabled) {
			deleteLayouts.get(currentTab).setEnabled(false);
			deleteIcons.get(currentTab).setImageResource(
					R.drawable.item_music_delete_disabled);
			deleteTexts.get(currentTab).setTextColor(
					Color.parseColor("#AAAAAA"));
			batchFuncLayouts.get(currentTab).setEnabled(false);
			batchCollectionIcons.get(currentTab).setImageResource(
					R.drawable.item_music_collection_disabled);
			batchCollectionTexts.get(currentTab).setTextColor(
					Color.parseColor("#AAAAAA"));
		} else {
			deleteLayouts.get(currentTab).setEnabled(true);
			deleteIcons.get(currentTab).setImageResource(
					R.drawable.item_music_delete_press);
			deleteTexts.get(currentTab).setTextColor(
					Color.parseColor("#FF4742"));
			batchFuncLayouts.get(currentTab).setEnabled(true);
			batchCollectionIcons.get(currentTab).setImageResource(
					R.drawable.item_music_collection_press);
			batchCollectionTexts.get(currentTab).setTextColor(
					Color.parseColor("#FF4742"));
		}
	}

	public boolean isBatchMode() {
		return batchModeFlags[currentTab];
	}

	/**
	 * Marks the current tab as being in batch mode and swaps the batch button for the batch menu
	 * with animations. If the player's playing activity is 10 and its state is 3, it first clicks
	 * the title play button. The adapter then switches to selection mode with a cleared selection.
	 */
	public void enterBatchMode() {
		batchModeFlags[currentTab] = true;
		if (10 == PlayerManager.getInstance(
				PlayingHistoryActivity.this).getPlayingActivity()
				&& PlayerManager.getInstance(PlayingHistoryActivity.this).getPlayState() == 3) {
			titleButtonPlay.performClick();
		}
		// Listeners are attached before the animations start, so the end callbacks of this run go
		// to the batch-mode listeners.
		menuTranslateOut1
				.setAnimationListener(new EnterAnimationListener(this));
		menuTranslateIn2.setAnimationListener(new ExitAnimationListener(this));
		batchManagementButtons.get(currentTab).setVisibility(View.GONE);
		batchManagementButtons.get(currentTab).startAnimation(menuTranslateOut1);
		batchManagementMenus.get(currentTab).startAnimation(menuTranslateIn2);
		// Only tab 0's adapter has resetPlaying and resetSelectAll, so the playing highlight is
		// dropped before rows become selectable.
		if (currentTab == 0) {
			((MusicCollectionAdapter) adapters.get(0)).resetPlaying();
			((MusicCollectionAdapter) adapters.get(0)).setNormalMode(false);
			((MusicCollectionAdapter) adapters.get(0)).clearSelection();
			((MusicCollectionAdapter) adapters.get(0)).setNeedRefresh(true);
			((MusicCollectionAdapter) adapters.get(0)).resetSelectAll();
			adapters.get(0).notifyDataSetChanged();
		} else if (currentTab == 1) {
			((MenuAdapter) adapters.get(1)).setNormalMode(false);
			((MenuAdapter) adapters.get(1)).clearSelection();
			((MenuAdapter) adapters.get(1)).setNeedRefresh(true);
			adapters.get(1).notifyDataSetChanged();
		}
	}

	/**
	 * Reverses enterBatchMode for the current tab. Both batch panels are hidden before their out
	 * animations start, and the adapter returns to normal mode with nothing selected.
	 */
	final void exitBatchMode() {
		batchModeFlags[currentTab] = false;
		menuTranslateOut1
				.setAnimationListener(new ExitBatchAnimationListener(this));
		batchManagementFuncs.get(currentTab).setVisibility(View.GONE);
		batchManagementFuncs.get(currentTab).startAnimation(menuTranslateOut1);
		batchManagementMenus.get(currentTab).setVisibility(View.GONE);
		batchManagementMenus.get(currentTab).startAnimation(menuTranslateOut2);
		if (currentTab == 0) {
			((MusicCollectionAdapter) adapters.get(0)).setNormalMode(true);
			((MusicCollectionAdapter) adapters.get(0)).clearSelection();
			((MusicCollectionAdapter) adapters.get(0)).setNeedRefresh(true);
			((MusicCollectionAdapter) adapters.get(0)).resetSelectAll();
			adapters.get(0).notifyDataSetChanged();
		} else if (currentTab == 1) {
			((MenuAdapter) adapters.get(1)).setNormalMode(true);
			((MenuAdapter) adapters.get(1)).clearSelection();
			((MenuAdapter) adapters.get(1)).setNeedRefresh(true);
			adapters.get(1).notifyDataSetChanged();
		}
	}

	public void setSelectAllText(boolean selectedAll) {
		if (selectedAll) {
			selectAllTexts.get(currentTab).setText("全不选");
		} else {
			selectAllTexts.get(currentTab).setText("全选");
		}
	}

	/**
	 * Removes every selected row of the current tab, then saves the list once. removeHistoryItem
	 * skips saving while batch mode is on, so this final write is the only save. If the list ends
	 * up empty, batch mode is exited and the empty layout is shown.
	 */
	private void deleteSelected() {
		if (currentTab == 0) {
			((MusicCollectionAdapter) adapters.get(0)).resetExpanded();
			((MusicCollectionAdapter) adapters.get(0)).resetPlaying();
			// Walks the selection flags from the last index down. Indexes below each removed entry
			// keep pointing at the same items in musicHistory. For example, with flags at 1 and 3,
			// item 3 goes first and item 1 is still at index 1.
			for (int i = ((MusicCollectionAdapter) adapters.get(0)).getSelectedFlags().length - 1; i >= 0; i--) {
				if (((MusicCollectionAdapter) adapters.get(0)).getSelectedFlags()[i]) {
					removeHistoryItem(musicHistory.get(i));
				}
			}
			((MusicCollectionAdapter) adapters.get(0)).setSelectedCount(0);
			((MusicCollectionAdapter) adapters.get(0)).setNeedRefresh(true);
			adapters.get(0).notifyDataSetChanged();

			ToolsUtil.makeToast(PlayingHistoryActivity.this, "删除完成");
			if (musicHistory.size() == 0) {
				exitBatchMode();
				listViewParents.get(0).setVisibility(View.GONE);
				noResourcesLayouts.get(0).setVisibility(View.VISIBLE);
			}
			// 更新缓存
			List<MusicInfo> convertMusics = new ArrayList<>();
			convertMusics.addAll(musicHistory);
			Collections.reverse(convertMusics);
			SharedPreferences sp = getSharedPreferences("appInfo",
					Context.MODE_PRIVATE);
			sp.edit()
					.putString("musicHistory",
							new com.google.gson.Gson().toJson(convertMusics))
					.commit();
		} else if (currentTab == 1) {
			for (int i = ((MenuAdapter) adapters.get(1)).getSelectedFlags().length - 1; i >= 0; i--) {
				if (((MenuAdapter) adapters.get(1)).getSelectedFlags()[i]) {
					removeHistoryItem(menuHistory.get(i));
				}
			}
			((MenuAdapter) adapters.get(1)).setSelectedCount(0);
			((MenuAdapter) adapters.get(1)).setNeedRefresh(true);
			adapters.get(1).notifyDataSetChanged();
			ToolsUtil.makeToast(PlayingHistoryActivity.this, "删除完成");
			if (menuHistory.size() == 0) {
				exitBatchMode();
				listViewParents.get(1).setVisibility(View.GONE);
				noResourcesLayouts.get(1).setVisibility(View.VISIBLE);
			}
			// 更新缓存
			List<Menu> convertMenus = new ArrayList<>();
			convertMenus.addAll(menuHistory);
			Collections.reverse(convertMenus);
			SharedPreferences sp = getSharedPreferences("appInfo",
					Context.MODE_PRIVATE);
			sp.edit()
					.putString("menuHistory",
							new com.google.gson.Gson().toJson(convertMenus))
					.commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean success = false;
		// Back in batch mode exits batch mode and returns false without calling super. Any other
		// key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && batchModeFlags[currentTab]) {
			exitBatchMode();
		} else {
			success = super.onKeyDown(keyCode, event);
		}
		return success;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(PlayingHistoryActivity.this);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(PlayingHistoryActivity.this);
		super.onPause();
	}

	/**
	 * Shows the loading dialog, resets the tallies and starts one collect request per selected
	 * row. Music rows go through the adapter's collectItem, and menu rows through collectMenu.
	 * Results arrive through countSuccess, countFailure and countCollected.
	 */
	final void collectSelected() {
		loadingDialog.show("正在添加到收藏列表...");
		successCount = 0;
		failureCount = 0;
		collectedCount = 0;
		switch (currentTab) {
		case 0:
			// selectedCount is the finish line that checkCollectionDone compares against, so it
			// must be set before any result callback can fire.
			selectedCount = ((MusicCollectionAdapter) adapters.get(0)).getSelectedCount();
			for (int i = 0; i < ((MusicCollectionAdapter) adapters.get(0)).getSelectedFlags().length; i++) {
				if (((MusicCollectionAdapter) adapters.get(0)).getSelectedFlags()[i]) {
					((MusicCollectionAdapter) adapters.get(0)).collectItem(i);
				}
			}
			break;
		case 1:
			selectedCount = ((MenuAdapter) adapters.get(1)).getSelectedCount();
			for (int i = 0; i < ((MenuAdapter) adapters.get(1)).getSelectedFlags().length; i++) {
				if (((MenuAdapter) adapters.get(1)).getSelectedFlags()[i]) {
					collectMenu(i);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Finishes only once every selected item has reported back. For example, with selectedCount 3,
	 * two successes and one already collected give the sum 3, so the dialog closes and the toast
	 * reads "已添加 2 项到收藏列表，1 项已存在". Resetting the tallies afterwards leaves the counters ready for
	 * the next batch.
	 */
	private void checkCollectionDone() {
		LogUtil.info("success=" + successCount + ", failure=" + failureCount
				+ ", isCollected=" + collectedCount + ", count=" + selectedCount);
		if (successCount + failureCount + collectedCount == selectedCount) {
			loadingDialog.dismiss();
			adapters.get(currentTab).notifyDataSetChanged();
			String message = "已添加 " + successCount + " 项到收藏列表";
			if (collectedCount != 0) {
				message += "，" + collectedCount + " 项已存在";
			}
			if (failureCount != 0) {
				message += "，" + failureCount + " 项收藏失败";
			}
			ToolsUtil.makeToast(this, message);
			successCount = 0;
			failureCount = 0;
			collectedCount = 0;
			selectedCount = 0;
		}
	}

	/**
	 * Called from collect callbacks. Each increment re-checks whether the batch is done.
	 */
	public void countSuccess() {
		successCount++;
		checkCollectionDone();
	}

	public void countFailure() {
		failureCount++;
		checkCollectionDone();
	}

	public void countCollected() {
		collectedCount++;
		checkCollectionDone();
	}

	/**
	 * Sends one collect request for the menu at index, with the menu's uuid, the COLLECTIONS type
	 * name and the user's token as a header. CollectCallback receives this activity and the index.
	 */
	private void collectMenu(final int index) {
		RequestParams params = new RequestParams();
		params.put("uuid", menuHistory.get(index).getUuid());
		params.put("type", LoveModelEnum.COLLECTIONS.name());
		List<BasicHeader> headersList = new ArrayList<BasicHeader>();
		// Assumes PlayerManager has a user with a token. A null user info would throw here.
		headersList.add(new BasicHeader("token", PlayerManager.getUserInfo()
				.getToken()));
		Header[] headers = new Header[headersList.size()];
		headersList.toArray(headers);
		HttpHelper.request(
				"https://iface.example/iface/token/likepaper",
				headers, params, null, new CollectCallback(this, index));
	}

	/**
	 * Removes one entry by equality and decrements the count text shown on its tab. Outside batch
	 * mode it also refreshes the list and saves it at once. In batch mode the caller saves
	 * afterwards.
	 */
	public void removeHistoryItem(Object item) {
		if (item instanceof MusicInfo) {
			musicHistory.remove((MusicInfo) item);
			// Derives the new count from the label itself. "铃声记录：12 首 / 50 首" split on "：" gives
			// "12 首 / 50 首", split on a space gives "12", and 12 − 1 = 11. The label must keep
			// this format or parseInt throws.
			historyCountTexts.get(0).setText(
					"铃声记录："
							+ (Integer.parseInt(historyCountTexts.get(0)
									.getText().toString().split("：")[1]
									.split(" ")[0]) - 1) + " 首 / 50 首");
			if (!batchModeFlags[0]) {
				adapters.get(0).notifyDataSetChanged();
				// 更新缓存
				List<MusicInfo> convertMusics = new ArrayList<>();
				convertMusics.addAll(musicHistory);
				Collections.reverse(convertMusics);
				SharedPreferences sp = getSharedPreferences("appInfo",
						Context.MODE_PRIVATE);
				sp.edit()
						.putString(
								"musicHistory",
								new com.google.gson.Gson()
										.toJson(convertMusics))
						.commit();
			}
		} else if (item instanceof Menu) {
			menuHistory.remove((Menu) item);
			// Same decrement as the music branch, using the menu label format "歌单记录：N 篇 / 20 篇".
			historyCountTexts.get(1).setText(
					"歌单记录："
							+ (Integer.parseInt(historyCountTexts.get(1)
									.getText().toString().split("：")[1]
									.split(" ")[0]) - 1) + " 篇 / 20 篇");
			if (!batchModeFlags[1]) {
				adapters.get(1).notifyDataSetChanged();
				// 更新缓存
				List<Menu> convertMenus = new ArrayList<>();
				convertMenus.addAll(menuHistory);
				Collections.reverse(convertMenus);
				SharedPreferences sp = getSharedPreferences("appInfo",
						Context.MODE_PRIVATE);
				sp.edit()
						.putString(
								"menuHistory",
								new com.google.gson.Gson()
										.toJson(convertMenus))
						.commit();
			}
		}
	}

	/**
	 * Lets outside code overwrite a tally directly. This does not trigger checkCollectionDone.
	 */
	public void setSuccessCount(int successCount) {
		this.successCount = successCount;
	}

	public void setFailureCount(int failureCount) {
		this.failureCount = failureCount;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = PlayerManager.socialService.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
