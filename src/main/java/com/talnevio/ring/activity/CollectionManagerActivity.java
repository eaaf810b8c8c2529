/*
 * Shows the signed-in user's collected ringtones (tab 0) and collected playlists (tab 1) as two
 * swipeable pages. Each page has a pull-to-refresh list, a count line, a spinner, an empty-result
 * view, a login prompt and a batch-delete menu. Every per-page list field is filled by createPage
 * in tab order, so index i in each of them belongs to page i, and currentTab picks which entry the
 * UI methods touch. Loads go out as HTTP requests carrying the user's token, and CollectionHandler
 * applies results on the main thread by message code. A batch delete starts in deleteSelected, and
 * onItemDeleted and onItemDeleteFailed count the results until checkDeleteComplete sees all of
 * them.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.talnevio.ring.core.EventLogger;
import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.dialog.LoadingDialog;
import com.talnevio.ring.dialog.CollectionTask;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.Menu;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ScreenManager;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PlayButton;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Implements the click listener for the two tab labels and the two-way refresh callbacks, both
 * shared by the two pull-to-refresh lists.
 */
public class CollectionManagerActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private LayoutInflater inflater;

	private LinearLayout tabContainer;
	/**
	 * Two tab labels; their count sets how many pages createPage builds and the offscreen page
	 * limit.
	 */
	private TextView[] tabTexts = new TextView[2];
	private ViewPager lovePager;
	private ViewPagerAdapter pagerAdapter;

	/**
	 * One rotating animation object is started on both pages' spinners and restarted by the login
	 * handler.
	 */
	Animation progressAnimation;
	private List<View> pagerViews;

	List<MusicInfo> musicList;
	List<Menu> menuList;

	/**
	 * The per-page view lists from here down are filled by createPage, one entry per tab in tab
	 * order, and are then read by tab index.
	 */
	private List<PullToRefreshListView> pullRefreshListViews;
	private List<RelativeLayout> listViewParents;
	private List<LinearLayout> noResultLayouts;
	private List<ImageView> progressImages;
	private List<TextView> progressTitles;

	private List<TextView> loginButtons;
	private List<TextView> loginTitles;

	List<TextView> batchButtons;
	List<LinearLayout> batchFuncLayouts;
	List<RelativeLayout> batchMenus;
	private List<TextView> selectAllTexts;
	private List<LinearLayout> deleteLayouts;
	private List<ImageView> deleteIcons;
	private List<TextView> deleteTexts;

	TextView titleText;
	RelativeLayout titlePlayerParent;
	PlayButton titlePlayButton;
	TextView titleName;
	TextView titleAuthor;

	private BroadcastReceiver updateReceiver;

	/**
	 * Both tasks are built in onCreate around the shared handler.
	 */
	CollectionTask musicCollectionLoader;
	CollectionTask menuCollectionLoader;

	/** 刷新方式：1 上拉加载，2 下拉刷新 */
	int[] refreshModes = new int[2];
	/** 各页面的请求页码 */
	int[] pageNumbers = new int[2];

	/** 当前选中项 */
	int currentTab = 0;

	/**
	 * Batch-mode flag per tab; isBatchMode, onKeyDown and checkDeleteComplete read the entry for
	 * the current or first tab.
	 */
	boolean[] batchModes = new boolean[2];
	boolean hasLoadedMusic = false;
	boolean hasLoadedMenu = false;
	/**
	 * Set to true for a tab each time loadCurrentTab runs for it.
	 */
	boolean[] loadedTabs = new boolean[2];

	List<TextView> countViews;
	/**
	 * Created in onCreate before loadCurrentTab, which posts to it directly when no user is signed
	 * in.
	 */
	CollectionHandler handler;
	/**
	 * Holds a MusicCollectionAdapter at index 0 and a MenuAdapter at index 1; the casts across the
	 * class depend on that order.
	 */
	List<BaseAdapter> adapters;

	Animation menuTranslateIn1;
	private Animation menuTranslateOut1;
	private Animation menuTranslateIn2;
	private Animation menuTranslateOut2; // batchMenu

	/**
	 * Changed only through setScrollable and read through isScrollable.
	 */
	boolean scrollable = true;

	/********************************* 删除相关 ********************************/
	private LoadingDialog batchDeleter;
	/** 待删除项目数量 */
	private int totalCount;
	/** 列表项目总数 */
	private int listSize;
	/** 删除成功数量 */
	private int successCount;
	/** 删除失败数量 */
	private int failedCount;

	/**
	 * Runs UI updates on the main thread by message code, with arg1 naming the tab for most codes.
	 * It holds the activity weakly, so messages that arrive after the activity is gone are dropped
	 * instead of keeping it alive.
	 */
	static class CollectionHandler extends Handler {
		private WeakReference<CollectionManagerActivity> activityRef;

		public CollectionHandler(CollectionManagerActivity activity) {
			activityRef = new WeakReference<CollectionManagerActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// A null referent means the activity was collected, so the message is ignored.
			CollectionManagerActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {

			// 列表数据加载完成
			case 100000:
				// The load-finished path stops that tab's spinner before refreshing the list.
				activity.progressImages.get(msg.arg1).setVisibility(View.GONE);
				activity.progressImages.get(msg.arg1).clearAnimation();
				activity.progressTitles.get(msg.arg1).setVisibility(View.GONE);
				// The data-changed flag is set on the concrete adapter type for the tab before
				// notifyDataSetChanged, so the adapter sees the new data when it redraws.
				switch (msg.arg1) {
				case 0:
					((MusicCollectionAdapter) activity.adapters.get(msg.arg1)).setDataChanged(true);
					break;
				case 1:
					((MenuAdapter) activity.adapters.get(msg.arg1)).setDataChanged(true);
					break;
				default:
					break;
				}
				// Ending the pull-to-refresh state here releases the list's refresh indicator
				// whether the load was a pull-up or a pull-down.
				activity.adapters.get(msg.arg1).notifyDataSetChanged();
				activity.pullRefreshListViews.get(msg.arg1).onRefreshComplete();

				// An empty list swaps the list for the no-result view; otherwise the list is
				// shown.
				switch (msg.arg1) {
				case 0:
					if (activity.musicList.size() == 0) {
						activity.listViewParents.get(msg.arg1).setVisibility(View.GONE);
						activity.noResultLayouts.get(msg.arg1).setVisibility(View.VISIBLE);
					} else {
						activity.noResultLayouts.get(msg.arg1).setVisibility(View.GONE);
						activity.listViewParents.get(msg.arg1).setVisibility(View.VISIBLE);
						// Finds the row whose uuid equals the player's current music id, or keeps
						// -1 if none matches.
						int index = -1;
						for (int i = 0; i < activity.musicList.size(); i++) {
							if (activity.musicList.get(i).getUuid()
									.equals(PlayerManager.getPlayer(activity).getMusicId())) {
								index = i;
								break;
							}
						}
						// The row's play state is restored only when the player's playing activity
						// is 12 and a matching row exists. Player state 3 gives adapter state 2,
						// state 4 gives 1, and any other state gives 0; with the track at row 5
						// and state 3, setPlayState(5, 2) is called.
						if (12 == PlayerManager.getPlayer(activity)
								.getPlayingActivity() && index != -1) {
							int progressState;
							switch (PlayerManager.getPlayer(activity).getPlayState()) {
							case 3:
								progressState = 2;
								break;
							case 4:
								progressState = 1;
								break;
							default:
								progressState = 0;
								break;
							}
							((MusicCollectionAdapter) activity.adapters.get(0)).setPlayState(index, progressState);
						}
					}
					break;
				case 1:
					if (activity.menuList.size() == 0) {
						activity.listViewParents.get(msg.arg1).setVisibility(View.GONE);
						activity.noResultLayouts.get(msg.arg1).setVisibility(View.VISIBLE);
					} else {
						activity.noResultLayouts.get(msg.arg1).setVisibility(View.GONE);
						activity.listViewParents.get(msg.arg1).setVisibility(View.VISIBLE);
					}
					break;
				}
				break;

			// 停止当前播放后刷新列表
			case 100001:
				// Before refreshing tab 0, playback that belongs to this screen (activity 12,
				// state 3) is stopped. Other screens are told through the global stop broadcast,
				// and the adapter's playing row is reset.
				if ((msg.arg1 == 0) && (12 == PlayerManager.getPlayer(activity).getPlayingActivity())
						&& (PlayerManager.getPlayer(activity).getPlayState() == 3)) {
					Intent intent = new Intent("com.talnevio.globalStopPlaying");
					intent.putExtra("playingActivity", PlayerManager.getPlayer(activity).getPlayingActivity());
					activity.sendBroadcast(intent);
					PlayerManager.getPlayer(activity).destroyPlaying();
					((MusicCollectionAdapter) activity.adapters.get(msg.arg1)).stopPlaying();
					((MusicCollectionAdapter) activity.adapters.get(msg.arg1)).resetPlaying();
				}
				// Reposts as code 100000 for the same tab, so the normal load-finished path runs
				// after the stop.
				Message message = new Message();
				message.what = 100000;
				message.arg1 = msg.arg1;
				sendMessage(message);
				break;

			// A lighter redraw that refreshes the list and ends the refresh indicator without
			// changing the visibility of the page's views.
			case 100002:
				switch (msg.arg1) {
				case 0:
					((MusicCollectionAdapter) activity.adapters.get(msg.arg1)).setDataChanged(true);
					break;
				case 1:
					((MenuAdapter) activity.adapters.get(msg.arg1)).setDataChanged(true);
					break;
				default:
					break;
				}
				activity.adapters.get(msg.arg1).notifyDataSetChanged();
				activity.pullRefreshListViews.get(msg.arg1).onRefreshComplete();
				break;

			// 登录后重新加载当前页面
			case 100020:
				// After login the current tab hides its login prompt and resets its count to the
				// querying text. It then shows the spinner in place of the list and reloads.
				activity.loginButtons.get(activity.currentTab).setVisibility(View.GONE);
				activity.loginTitles.get(activity.currentTab).setVisibility(View.GONE);
				if("0000000035".equals("00000000100")) {
					activity.loginButtons.get(activity.currentTab).setText("一键登录");
					activity.loginButtons.get(activity.currentTab).setEnabled(true);
				} else {
					activity.loginButtons.get(activity.currentTab).setText("点击登录");
				}
				switch (activity.currentTab) {
				case 0:
					activity.countViews.get(0).setText("收藏铃声：查询中...");
					break;
				case 1:
					activity.countViews.get(1).setText("收藏歌单：查询中...");
					break;
				}
				activity.listViewParents.get(activity.currentTab).setVisibility(View.GONE);
				activity.progressImages.get(activity.currentTab).setVisibility(View.VISIBLE);
				activity.progressImages.get(activity.currentTab).startAnimation(activity.progressAnimation);
				activity.progressTitles.get(activity.currentTab).setVisibility(View.VISIBLE);
				activity.loadCurrentTab();
				break;
			// Re-enables the login button and starts a fresh CollectionTask bound to this same
			// handler.
			case 100131:
				activity.loginButtons.get(activity.currentTab).setText("一键登录");
				activity.loginButtons.get(activity.currentTab).setEnabled(true);
				new CollectionTask(activity, this).start();
				break;

			// Batch deletion is started through the handler, so it runs on the main thread.
			case 100010:
				activity.deleteSelected();
				break;

			// 查询失败，显示登录入口
			case 100023:
				// arg1 picks which count line shows the failure text, while the views switched
				// below belong to currentTab. The spinner, list and empty view are hidden and the
				// login entry is shown.
				switch (msg.arg1) {
				case 0:
					activity.countViews.get(0).setText("收藏铃声：查询失败");
					break;
				case 1:
					activity.countViews.get(1).setText("收藏歌单：查询失败");
					break;
				}
				activity.progressImages.get(activity.currentTab).setVisibility(View.GONE);
				activity.progressImages.get(activity.currentTab).clearAnimation();
				activity.progressTitles.get(activity.currentTab).setVisibility(View.GONE);
				activity.listViewParents.get(activity.currentTab).setVisibility(View.GONE);
				activity.noResultLayouts.get(activity.currentTab).setVisibility(View.GONE);
				activity.loginButtons.get(activity.currentTab).setVisibility(View.VISIBLE);
				activity.loginTitles.get(activity.currentTab).setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The view lookups below rely on this layout being set first.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_manager);
		// Matched by ScreenManager.popActivityWithoutFinish in onDestroy.
		pushActivity(this);

		MobclickAgent.onEvent(this, "enter_collection_manager_activity");
		EventLogger.logEvent("用户", "收藏");

		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("收藏");
		((TextView) findViewById(R.id.titleText2)).setText("收藏");
		((TextView) findViewById(R.id.tvBack)).setText("用户");
		findViewById(R.id.backButton).setOnClickListener(new CollectionBackListener(this));
		titlePlayerParent = (RelativeLayout) findViewById(R.id.titlePlayerParent);
		titlePlayButton = (PlayButton) findViewById(R.id.titleButtonPlay);
		titleName = (TextView) findViewById(R.id.titleName);
		titleAuthor = (TextView) findViewById(R.id.titleAuthor);
		titlePlayButton.setOnClickListener(new PlayButtonListener(this));

		// Player states other than 1 and -1 replace the plain title with the mini player, showing
		// the current track's name and author with fallback text when they are empty.
		if(PlayerManager.getPlayer(this).getPlayState() != 1 && PlayerManager.getPlayer(this).getPlayState() != -1){
			titleText.setVisibility(View.GONE);
			titlePlayerParent.setVisibility(View.VISIBLE);
			String name = PlayerManager.getPlayer(CollectionManagerActivity.this).getMusicName();
			titleName.setText(ToolsUtil.isStringNullOrEmpty(name) ? "未知歌曲" : name);
			String author = PlayerManager.getPlayer(CollectionManagerActivity.this).getAuthor();
			titleAuthor.setText(ToolsUtil.isStringNullOrEmpty(author) ? "佚名" : author);
			// The button is reset first; state 3 then calls start and prepared, state 4 calls only
			// start, and other states leave it reset.
			titlePlayButton.reset();
			switch (PlayerManager.getPlayer(this).getPlayState()) {
			case 3:
				titlePlayButton.start();
				titlePlayButton.prepared();
				break;
			case 4:
				titlePlayButton.start();
				break;
			default:
				break;
			}
		}

		inflater = getLayoutInflater();

		// Must exist before initViews and loadCurrentTab, because the no-user branches of the
		// loaders post to it.
		handler = new CollectionHandler(this);

		// Builds both pages and registers the broadcast receiver; onDestroy unregisters it.
		initViews();

		batchDeleter = new LoadingDialog(this);

		// Both tasks share the handler, so their messages arrive through CollectionHandler.
		musicCollectionLoader = new CollectionTask(this, handler);
		menuCollectionLoader = new CollectionTask(this, handler);

		menuTranslateIn1 = AnimationUtils.loadAnimation(this, R.anim.menu_translate_in_1);
		menuTranslateOut1 = AnimationUtils.loadAnimation(this, R.anim.menu_translate_out_1);
		menuTranslateIn2 = AnimationUtils.loadAnimation(this, R.anim.menu_translate_in_2);
		menuTranslateOut2 = AnimationUtils.loadAnimation(this, R.anim.menu_translate_out_2);

		// currentTab is 0 here, so the first load fetches the ringtone count and list.
		loadCurrentTab();
	}

	private void initViews() {
        tabContainer = (LinearLayout) findViewById(R.id.main_tab);
        tabTexts[0] = (TextView) findViewById(R.id.text1);
        tabTexts[1] = (TextView) findViewById(R.id.text2);
        // Highlights tab 0 before the lists exist; selectTab only touches the labels and
        // tabContainer.
        selectTab(0);

		progressAnimation = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);

		adapters = new ArrayList<BaseAdapter>();
		noResultLayouts = new ArrayList<LinearLayout>();
		progressImages = new ArrayList<ImageView>();
		progressTitles = new ArrayList<TextView>();
		pullRefreshListViews = new ArrayList<PullToRefreshListView>();
		listViewParents = new ArrayList<RelativeLayout>();
		loginButtons = new ArrayList<TextView>();
		loginTitles = new ArrayList<TextView>();
		countViews = new ArrayList<TextView>();
		batchFuncLayouts = new ArrayList<LinearLayout>();
		batchButtons = new ArrayList<TextView>();
		selectAllTexts = new ArrayList<TextView>();
		batchMenus = new ArrayList<RelativeLayout>();
		deleteLayouts = new ArrayList<LinearLayout>();
		deleteIcons = new ArrayList<ImageView>();
		deleteTexts = new ArrayList<TextView>();

		pagerViews = new ArrayList<View>();

		musicList = new ArrayList<MusicInfo>();
		menuList = new ArrayList<Menu>();

		// Pages are created in label order, which fixes the index meaning of every per-page list.
		for (int i = 0; i < tabTexts.length; i++) {
			tabTexts[i].setOnClickListener(this);
			createPage(i);
		}
		lovePager = (ViewPager) findViewById(R.id.lovePager);
		lovePager.setOnPageChangeListener(new ViewPagerChangeListener(this));
		lovePager.setCurrentItem(0);
		// A limit equal to the tab count keeps both pages alive while swiping, so their views and
		// adapters stay in place.
		lovePager.setOffscreenPageLimit(tabTexts.length);
		pagerAdapter = new ViewPagerAdapter(pagerViews);
		lovePager.setAdapter(pagerAdapter);

		// Listens for collection, praise and playback broadcasts from other screens.
		updateReceiver = new UpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talnevio.menuCollectionChanged");
		filter.addAction("com.talnevio.menuPraiseChanged");
		filter.addAction("com.talnevio.startBuffering");
		filter.addAction("com.talnevio.startPlaying");
		filter.addAction("com.talnevio.stopPlaying");
		filter.addAction("com.talnevio.updateProgress");
		filter.addAction("com.talnevio.globalStopPlaying");
		registerReceiver(updateReceiver, filter);
	}

	/**
	 * Builds one page for tab type 0 or 1. It wires that page's batch menu, list, empty view,
	 * spinner and login prompt, and appends each view to its per-page list. Because lovePager is
	 * still null when initViews calls this, inflate returns the new page view instead of attaching
	 * it to a parent.
	 */
	private void createPage(int type) {
		// 页面打气
		View pagerView = inflater.inflate(R.layout.pager_view_collection_manager, lovePager);
		// 收藏管理在此页面隐藏
		pagerView.findViewById(R.id.batchManagementCollection).setVisibility(View.GONE);

		TextView countView = (TextView) pagerView.findViewById(R.id.loveCount);
		TextView batchButton = (TextView) pagerView.findViewById(R.id.batchManagement);
		LinearLayout batchFuncLayout = (LinearLayout) pagerView
				.findViewById(R.id.batchManagementFunc);
		((TextView) pagerView.findViewById(R.id.exitBatchManagement))
				.setOnClickListener(new CollectionExitBatchListener(this));

		// 拼凑批量管理菜单
		switch (type) {
		case 0: // 音乐收藏
			batchButton.setOnClickListener(new MusicBatchClickListener(this));
			break;
		case 1: // 歌单
			batchButton.setOnClickListener(new MenuBatchClickListener(this));
			break;
		}

		RelativeLayout batchMenu = (RelativeLayout) pagerView
				.findViewById(R.id.batchManagementMenu);
		TextView selectAllText = (TextView) pagerView
				.findViewById(R.id.batchManagementSelectAll);
		LinearLayout deleteLayout = (LinearLayout) pagerView
				.findViewById(R.id.batchManagementDelete);
		ImageView deleteIcon = (ImageView) pagerView.findViewById(R.id.batchManagementIvDelete);
		TextView deleteText = (TextView) pagerView.findViewById(R.id.batchManagementTvDelete);

		switch (type) {
		case 0:
			selectAllText.setOnClickListener(new MusicSelectAllClickListener(this, selectAllText));
			deleteLayout.setOnClickListener(new MusicDeleteClickListener(this));
			break;
		case 1:
			selectAllText.setOnClickListener(new MenuSelectAllClickListener(this, selectAllText));
			deleteLayout.setOnClickListener(new MenuDeleteClickListener(this));
			break;
		}

		PullToRefreshListView pullrefresh = (PullToRefreshListView) pagerView
				.findViewById(R.id.pull_down_view);
		// Both lists report refreshes to this activity, which applies them to currentTab rather
		// than to the list that fired.
		pullrefresh.setOnRefreshListener2(this);
		ListView lv = pullrefresh.getRefreshableView();

		RelativeLayout listViewParent = (RelativeLayout) pagerView.findViewById(R.id.listViewParent);
		LinearLayout noResultLayout = (LinearLayout) pagerView.findViewById(R.id.noResourcesFound);
		ImageView progressImage = (ImageView) pagerView.findViewById(R.id.progress_img);
		progressImage.startAnimation(progressAnimation);
		TextView progressTitle = (TextView) pagerView.findViewById(R.id.progress_title);
		progressImage.startAnimation(progressAnimation);
		pagerView.findViewById(R.id.nrf_refresh).setOnClickListener(
				new CollectionRetryListener(this, noResultLayout, listViewParent, progressImage, progressTitle));
		// The login prompt stays hidden until a failed query (100023) shows it.
		TextView loginButton = (TextView) pagerView.findViewById(R.id.mustLogin_btn);
		TextView loginTitle = (TextView) pagerView.findViewById(R.id.mustLogin_title);
		if("0000000035".equals("00000000100")) {
			loginButton.setText("一键登录");
		} else {
			loginButton.setText("立即登录");
		}
		loginButton.setOnClickListener(new CollectionLoginListener(this, loginButton));
		// Only types 0 and 1 get an adapter; any other type appends null, which the casts
		// elsewhere would not survive.
		BaseAdapter adapter;
		switch (type) {
		case 0:
			MusicCollectionAdapter adapter1 = new MusicCollectionAdapter(this, musicList, false);
			adapter = adapter1;
			lv.setAdapter(adapter1);
			countView.setText("收藏铃声：查询中...");
			lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
			lv.setOnScrollListener(new MusicListScrollListener(this, lv));
			break;
		case 1:
			MenuAdapter adapter2 = new MenuAdapter(this, menuList);
			adapter = adapter2;
			lv.setAdapter(adapter2);
			countView.setText("收藏歌单：查询中...");
			lv.setSelector(R.drawable.list_item_press_1);
			lv.setDrawSelectorOnTop(true);
			lv.setOnTouchListener(new MenuListTouchListener(this));
			lv.setOnItemClickListener(new CollectionMenuItemClickListener(this));

			break;
		default:
			adapter = null;
			break;
		}

		// All appends happen together at the end, so every per-page list grows by exactly one
		// entry per call.
		listViewParents.add(listViewParent);
		noResultLayouts.add(noResultLayout);
		progressImages.add(progressImage);
		progressTitles.add(progressTitle);
		loginButtons.add(loginButton);
		loginTitles.add(loginTitle);
		countViews.add(countView);
		batchButtons.add(batchButton);
		batchFuncLayouts.add(batchFuncLayout);
		batchMenus.add(batchMenu);
		selectAllTexts.add(selectAllText);
		deleteLayouts.add(deleteLayout);
		deleteIcons.add(deleteIcon);
		deleteTexts.add(deleteText);
		adapters.add(adapter);
		pullRefreshListViews.add(pullrefresh);
		pagerViews.add(pagerView);
	}

	/** 处理tab样式 */
	final void selectTab(int position) {
		// Assumes child i of tabContainer is the indicator for label i; the chosen one is drawn
		// red and the others grey and transparent.
		for (int i = 0; i < tabTexts.length; i++) {
			if (i == position) {
				tabTexts[i].setTextColor(Color.parseColor("#FF4742"));
				tabContainer.getChildAt(i).setBackgroundColor(Color.parseColor("#FF4742"));
			} else {
				tabTexts[i].setTextColor(Color.parseColor("#666666"));
				tabContainer.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	/** 加载当前页面数据 */
	final void loadCurrentTab() {
		// Marks the tab as loaded, then starts the count request and the list request for that
		// tab.
		loadedTabs[currentTab] = true;
		switch (currentTab) {
		case 0: // 音乐
			loadLikeCount();
			loadLikes();
			break;
		case 1: // 歌单
			loadCollectionCount();
			loadCollections();
			break;
		}
	}

	private void loadLikeCount() {
		// Without a user no request is sent; message 100023 with arg1 0 switches the page to its
		// login prompt.
		if (PlayerManager.getUser() == null) {
			Message message = new Message();
			message.what = 100023;
			message.arg1 = 0;
			handler.sendMessage(message);
		} else {
			// The token header list is copied into an array because the request call takes
			// Header[].
			List<Header> headerList = new ArrayList<Header>();
			headerList.add(new BasicHeader("token", PlayerManager.getUser().getToken()));
			Header[] headers = new Header[headerList.size()];
			headerList.toArray(headers);
			HttpHelper.request("https://iface.ringtone.example/iface/token/mylikeCount", headers,
					new RequestParams(), null, new LikeCountCallback(this));
		}
	}

	private void loadLikes() {
		if (PlayerManager.getUser() == null) {
			Message message = new Message();
			message.what = 100023;
			message.arg1 = 0;
			handler.sendMessage(message);
		} else {
			RequestParams param = new RequestParams();
			// Sends the current tab's page number; a pull-down refresh resets it to 0 first.
			param.put("page", String.valueOf(pageNumbers[currentTab]));
			List<Header> headerList = new ArrayList<Header>();
			headerList.add(new BasicHeader("token", PlayerManager.getUser().getToken()));
			Header[] headers = new Header[headerList.size()];
			headerList.toArray(headers);
			LogUtil.error(param.toString());
			HttpHelper.request("https://iface.ringtone.example/iface/token/mylike", headers, param, null,
					new LikesCallback(this));
		}
	}

	private void loadCollectionCount() {
		if (PlayerManager.getUser() == null) {
			Message message = new Message();
			message.what = 100023;
			message.arg1 = 1;
			handler.sendMessage(message);
		} else {
			List<Header> headerList = new ArrayList<Header>();
			headerList.add(new BasicHeader("token", PlayerManager.getUser().getToken()));
			Header[] headers = new Header[headerList.size()];
			headerList.toArray(headers);
			HttpHelper.request("https://iface.ringtone.example/iface/token/mycollectionsCount", headers,
					new RequestParams(), null, new CollectionCountCallback(this));
		}
	}

	private void loadCollections() {
		if (PlayerManager.getUser() == null) {
			Message message = new Message();
			message.what = 100023;
			message.arg1 = 1;
			handler.sendMessage(message);
		} else {
			RequestParams param = new RequestParams();
			// Always reads the page number of tab 1, the playlist tab.
			param.put("page", String.valueOf(pageNumbers[1]));
			List<Header> headerList = new ArrayList<Header>();
			headerList.add(new BasicHeader("token", PlayerManager.getUser().getToken()));
			Header[] headers = new Header[headerList.size()];
			headerList.toArray(headers);
			HttpHelper.request("https://iface.ringtone.example/iface/token/mycollections", headers, param, null,
					new CollectionsCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
		// Matches the clicked view's id against each tab label, then moves the pager to that tab.
		for (int i = 0; i < tabTexts.length; i++) {
			if (v.getId() == tabTexts[i].getId()) {
				currentTab = i;
			}
		}
		lovePager.setCurrentItem(currentTab);
	}

	/******************************** PTRLListView实例的回调方法 ********************************/
	@Override
	public void onPullDownToRefresh2(PullToRefreshBase<ListView> refreshView) {
		// A pull-down restarts from page 0, so the reload fetches the first page again.
		this.refreshModes[currentTab] = 2;
		pageNumbers[currentTab] = 0;
		loadCurrentTab();
	}

	@Override
	public void onPullUpToRefresh2(PullToRefreshBase<ListView> refreshView) {
		// A pull-up keeps the current page number and reloads the current tab.
		this.refreshModes[currentTab] = 1;
		loadCurrentTab();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in initViews.
		unregisterReceiver(updateReceiver);
		ScreenManager.popActivityWithoutFinish(this);
		super.onDestroy();
	}

	/**
	 * 更新删除按钮状态
	 * 
	 * @param state
	 *            true禁用，false启用
	 */
	public void setBatchEnabled(boolean state) {
		// Only the current tab's delete controls change: the layout's enabled state, the icon and
		// the text colour.
		if (state) {
			deleteLayouts.get(currentTab).setEnabled(false);
			deleteIcons.get(currentTab).setImageResource(R.drawable.item_music_delete_disabled);
			deleteTexts.get(currentTab).setTextColor(Color.parseColor("#AAAAAA"));
		} else {
			deleteLayouts.get(currentTab).setEnabled(true);
			deleteIcons.get(currentTab).setImageResource(R.drawable.item_music_delete_press);
			deleteTexts.get(currentTab).setTextColor(Color.parseColor("#FF4742"));
		}
	}

	public boolean isBatchMode() {
		return batchModes[currentTab];
	}

	/**
	 * 进入批量管理模式
	 */
	public void enterBatchMode() {
		// When this screen's playback (activity 12) is in state 3, it is destroyed and the title
		// button is clicked, so the mini player reflects the stop.
		batchModes[currentTab] = true;
		if (12 == PlayerManager.getPlayer(this).getPlayingActivity()
				&& PlayerManager.getPlayer(this).getPlayState() == 3) {
			PlayerManager.getPlayer(this).destroyPlaying();
			titlePlayButton.performClick();
		}
		// The two animations are shared with exitBatchMode, so their listeners are set again on
		// each entry; the last listener set is the one that runs.
		menuTranslateOut1.setAnimationListener(new BatchButtonAnimationListener(this));
		menuTranslateIn2.setAnimationListener(new BatchMenuAnimationListener(this));
		// The batch button slides out while the batch menu slides in.
		batchButtons.get(currentTab).setVisibility(View.GONE);
		batchButtons.get(currentTab).startAnimation(menuTranslateOut1);
		batchMenus.get(currentTab).startAnimation(menuTranslateIn2);
		// Each adapter is put into selection mode with an empty selection and then redrawn; tab 0
		// also clears its playing row.
		if (currentTab == 0) {
			((MusicCollectionAdapter) adapters.get(0)).resetPlaying();
			((MusicCollectionAdapter) adapters.get(0)).setNormalMode(false);
			((MusicCollectionAdapter) adapters.get(0)).clearSelection();
			((MusicCollectionAdapter) adapters.get(0)).setDataChanged(true);
			((MusicCollectionAdapter) adapters.get(0)).resetItemViews();
			adapters.get(0).notifyDataSetChanged();
		} else if (currentTab == 1) {
			((MenuAdapter) adapters.get(1)).setNormalMode(false);
			((MenuAdapter) adapters.get(1)).clearSelection();
			((MenuAdapter) adapters.get(1)).setDataChanged(true);
			adapters.get(1).notifyDataSetChanged();
		}
		// Pull-to-refresh is off in batch mode; exitBatchMode turns it back on in both directions.
		pullRefreshListViews.get(currentTab).setMode(PullToRefreshBase.Mode.DISABLED);
	}

	/**
	 * 退出批量管理模式
	 */
	final void exitBatchMode() {
		// Replaces the listener on menuTranslateOut1 set by enterBatchMode, then hides the batch
		// function bar and menu with their slide-out animations.
		batchModes[currentTab] = false;
		menuTranslateOut1.setAnimationListener(new BatchFuncAnimationListener(this));
		batchFuncLayouts.get(currentTab).setVisibility(View.GONE);
		batchFuncLayouts.get(currentTab).startAnimation(menuTranslateOut1);
		batchMenus.get(currentTab).setVisibility(View.GONE);
		batchMenus.get(currentTab).startAnimation(menuTranslateOut2);
		if (currentTab == 0) {
			((MusicCollectionAdapter) adapters.get(0)).setNormalMode(true);
			((MusicCollectionAdapter) adapters.get(0)).clearSelection();
			((MusicCollectionAdapter) adapters.get(0)).setDataChanged(true);
			((MusicCollectionAdapter) adapters.get(0)).resetItemViews();
			adapters.get(0).notifyDataSetChanged();
		} else if (currentTab == 1) {
			((MenuAdapter) adapters.get(1)).setNormalMode(true);
			((MenuAdapter) adapters.get(1)).clearSelection();
			((MenuAdapter) adapters.get(1)).setDataChanged(true);
			adapters.get(1).notifyDataSetChanged();
		}
		// Restores both refresh directions that enterBatchMode disabled.
		pullRefreshListViews.get(currentTab).setMode(PullToRefreshBase.Mode.BOTH);
	}

	/**
	 * 全选文本
	 * 
	 * @param allSelected
	 *            true时为全不选，false为全选
	 */
	public void setSelectAllText(boolean allSelected) {
		if (allSelected) {
			selectAllTexts.get(currentTab).setText("全不选");
		} else {
			selectAllTexts.get(currentTab).setText("全选");
		}
	}

	/************************************ 项目删除相关 ************************************/

	/**
	 * 执行全局删除
	 */
	private void deleteSelected() {
		// Counters are reset before any delete result can arrive, so checkDeleteComplete compares
		// only this run's results.
		successCount = 0;
		failedCount = 0;
		// The progress dialog stays up until checkDeleteComplete sees all results.
		batchDeleter.show(null);
		if (currentTab == 0) {
			// 正在播放收藏铃声时停止播放
			if (12 == PlayerManager.getPlayer(this).getPlayingActivity()
					&& PlayerManager.getPlayer(this).getPlayState() == 3) {
				Intent intent = new Intent("com.talnevio.globalStopPlaying");
				intent.putExtra("playingActivity", PlayerManager.getPlayer(this)
						.getPlayingActivity());
				sendBroadcast(intent);
				PlayerManager.getPlayer(this).destroyPlaying();
			}
			// 开始执行全局删除
			totalCount = ((MusicCollectionAdapter) adapters.get(0)).getSelectedCount();
			listSize = musicList.size();
			// Walks the selection from the last index down, so that if entries are removed from
			// musicList during the loop, the indices still to visit point at the same items. Each
			// selected item is passed to the adapter's updateItem with false.
			for (int i = ((MusicCollectionAdapter) adapters.get(0)).getSelectedStates().length - 1; i >= 0; i--) {
				if (((MusicCollectionAdapter) adapters.get(0)).getSelectedStates()[i]) {
					((MusicCollectionAdapter) adapters.get(0)).updateItem(musicList.get(i), null, false);
				}
			}
		} else if (currentTab == 1) {
			// Same backward walk for the playlist tab, using menuList and the MenuAdapter.
			totalCount = ((MenuAdapter) adapters.get(1)).getSelectedCount();
			listSize = menuList.size();
			for (int i = ((MenuAdapter) adapters.get(1)).getSelectedStates().length - 1; i >= 0; i--) {
				if (((MenuAdapter) adapters.get(1)).getSelectedStates()[i]) {
					((MenuAdapter) adapters.get(1)).updateItem(menuList.get(i), false);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		// In batch mode the back key leaves batch mode instead of going to the base class handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && batchModes[currentTab]) {
			exitBatchMode();
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	public boolean isScrollable() {
		return scrollable;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	/**
	 * 检查删除操作是否全部完成
	 */
	private void checkDeleteComplete() {
		// Nothing happens until successes plus failures reach totalCount. With 3 selected, 2
		// deleted and 1 failed, the third result closes the dialog and shows "删除完成，其中 1 项删除失败".
		if (successCount + failedCount == totalCount) {
			batchDeleter.dismiss();
			// A multi-item delete disables the delete button, resets the select-all text and
			// zeroes the selection count before redrawing.
			if (totalCount != 1) {
				ToolsUtil.makeToast(
						this,
						failedCount == 0 ? "已成功删除 " + totalCount + " 项" : "删除完成，其中 "
								+ failedCount + " 项删除失败");
				setBatchEnabled(true);
				setSelectAllText(false);
				switch (currentTab) {
				case 0:
					((MusicCollectionAdapter) adapters.get(currentTab)).setSelectedCount(0);
					((MusicCollectionAdapter) adapters.get(currentTab)).setDataChanged(true);
					break;
				case 1:
					((MenuAdapter) adapters.get(currentTab)).setSelectedCount(0);
					((MenuAdapter) adapters.get(currentTab)).setDataChanged(true);
					break;
				}
				// If every row was selected (for example 5 of 5), batch mode ends and the tab
				// reloads from the server; otherwise the list is only redrawn.
				if (totalCount == listSize) {
					exitBatchMode();
					loadCurrentTab();
				} else {
					adapters.get(currentTab).notifyDataSetChanged();
				}
			} else {
				// A single-item delete shows no toast; it zeroes the selection and shows the empty
				// view once the list is empty.
				switch (currentTab) {
				case 0:
					((MusicCollectionAdapter) adapters.get(0)).setSelectedCount(0);
					if (musicList.size() == 0) {
						// Tab 0 leaves batch mode only if it is in it, while tab 1 calls
						// exitBatchMode unconditionally.
						if (batchModes[0]) {
							exitBatchMode();
						}
						listViewParents.get(currentTab).setVisibility(View.GONE);
						noResultLayouts.get(currentTab).setVisibility(View.VISIBLE);
					}
					break;
				case 1:
					((MenuAdapter) adapters.get(1)).setSelectedCount(0);
					if (menuList.size() == 0) {
						exitBatchMode();
						listViewParents.get(currentTab).setVisibility(View.GONE);
						noResultLayouts.get(currentTab).setVisibility(View.VISIBLE);
					}
					break;
				}
			}
		}
	}

	/**
	 * 项目删除完成，更新计数
	 */
	public void onItemDeleted() {
		// Each success counts toward totalCount, and the completion check runs on every result.
		successCount++;
		checkDeleteComplete();
	}

	/**
	 * 项目删除失败，更新计数
	 */
	public void onItemDeleteFailed() {
		// Failures count toward the same total, so a run finishes even if every delete fails.
		failedCount++;
		checkDeleteComplete();
	}

	/**
	 * 执行UI移除
	 */
	public void removeItem(Object obj) {
		// Removes the item from its list and lowers the count line. The count line is rewritten
		// only when it holds a space: "收藏铃声：12 首" splits on "：" and then on the space to give 12,
		// and becomes "收藏铃声：11 首". The querying text has no space, so it is left as it is.
		if (obj instanceof MusicInfo) {
			if (countViews.get(0).getText().toString().contains(" ")) {
				countViews.get(0).setText(
						"收藏铃声："
								+ (Integer.parseInt(countViews.get(0).getText().toString()
										.split("：")[1].split(" ")[0]) - 1) + " 首");
			}
			musicList.remove((MusicInfo) obj);
		} else if (obj instanceof Menu) {
			if (countViews.get(1).getText().toString().contains(" ")) {
				countViews.get(1).setText(
						"收藏歌单："
								+ (Integer.parseInt(countViews.get(1).getText().toString()
										.split("：")[1].split(" ")[0]) - 1) + " 篇");
			}
			menuList.remove((Menu) obj);
		}
	}

	/**
	 * 删除失败时恢复UI
	 */
	public void restoreItem(Object obj) {
		// Passes the item back to its tab's adapter with the flag true, the opposite of the false
		// used in deleteSelected.
		if (obj instanceof MusicInfo) {
			((MusicCollectionAdapter) adapters.get(0)).updateItem((MusicInfo) obj, null, true);
		} else if (obj instanceof Menu) {
			((MenuAdapter) adapters.get(1)).updateItem((Menu) obj, true);
		}
	}

	/**
	 * 更新总数
	 */
	public void setTotalCount(int totalCount) {
		// The three setters overwrite the counters that checkDeleteComplete compares, but do not
		// run the check themselves.
		this.totalCount = totalCount;
	}

	/**
	 * 更新计数
	 */
	public void setDeletedCount(int deletedCount) {
		this.successCount = deletedCount;
	}

	/**
	 * 更新失败数量
	 */
	public void setFailedCount(int failedCount) {
		this.failedCount = failedCount;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the social SSO handler registered for this request code, if there
		// is one.
		UMSsoHandler ssoHandler = PlayerManager.socialService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
