/*
 * Shows a three-tab pager for choosing a ringtone of the kind given by the launching intent. Page
 * 0 lists a recommended group fetched over HTTP with paging, page 1 lists downloaded ringtones,
 * and page 2 lists local MP3s read from the media store and indexed by first letter. onCreate
 * builds the title bar and then initViews, which builds the pages and the receiver and starts
 * loading the first page. Results are applied by RingtoneSetHandler when it gets message 100000
 * with the page index in arg1. Per-page views and adapters live in parallel lists, all indexed by
 * page.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Audio.Media;
import android.support.v4.view.ViewPager;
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
import com.talnevio.ring.adapter.DownloadRingtoneAdapter;
import com.talnevio.ring.adapter.MusicCollectionAdapter;
import com.talnevio.ring.adapter.MusicListAdapter3;
import com.talnevio.ring.adapter.ViewPagerAdapter;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.DownloadRingtone;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.NativeMusicModel;
import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.PinyinCharacterParser;
import com.talnevio.ring.util.ScreenManager;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PlayButton;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshListView;
import com.talnevio.ring.widget.QuickSelector;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 设置来电铃声/闹钟铃声
 */
public class RingtoneSetActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{

	/**
	 * Created in onCreate before initViews, because addPage hands it to the downloaded-ringtone
	 * adapter and to the quick selector.
	 */
	RingtoneSetHandler handler;
	/**
	 * Read from the "ringSetType" extra; -1 when the extra is absent, and only 0 to 3 change the
	 * titles.
	 */
	private int setType;

	private ViewPager musicPager;
	private LayoutInflater layoutInflater;
	private ViewPagerAdapter pagerAdapter;

	private LinearLayout mainTab;
	/**
	 * Index i of these arrays is tab i and matches page i of the pager and of every per-page list
	 * below.
	 */
	RelativeLayout[] tabLayouts = new RelativeLayout[3];
	private TextView[] tabTexts = new TextView[3];
	Animation progressAnim;
	Animation refreshAnim;

	// 推荐组                    ：0
	// 上拉刷新：1
	// 下拉刷新：2
	int pullModes[] = new int[3];
	/**
	 * Only slot 0 is used: the recommend request sends it as "page", and a pull-down resets it to
	 * 0.
	 */
	int pageNumbers[] = new int[3]; // 下次请求页码，初始位0
	int currentIndex = 0;
	// 记录每个页是否已加载
	boolean pageLoaded[] = new boolean[3];

	/**
	 * Set once the local list has been written to preferences by the handler.
	 */
	boolean nativeCached = false;

	RelativeLayout titlePlayerLayout;
	PlayButton titlePlayButton;
	TextView titleText;
	TextView titleNameView;
	TextView titleAuthorView;

	/**
	 * Parallel per-page lists: addPage appends one entry to each, so it must run for positions 0,
	 * 1, 2 in that order for get(i) to mean page i.
	 */
	List<RelativeLayout> listParents;
	List<BaseAdapter> pageAdapters;
	List<LinearLayout> noResultLayouts;
	List<ImageView> progressImages;
	List<TextView> progressTitles;
	List<TextView> countViews;
	List<ListView> listViews;
	private List<View> pageViews;

	//********推荐组************
	List<MusicInfo> collectionMusics;
	//********已下载铃声*********
	List<DownloadRingtone> downloadedRingtones;
	//********本地铃声***********
	List<NativeMusicModel> nativeMusics;
	// 快速选择部件
	QuickSelector quickSelector;
	// 拼音解析器
	PinyinCharacterParser pinyinParser;
	/**
	 * Holds a page index (0 to 2) of the list whose song is playing, or -1; the handler sets it
	 * when it finds the playing item.
	 */
	boolean refreshing;
	// 每个页面的标志
	boolean pageFlags[] = new boolean[] { true, true, true };
	// 是否已经销毁
	boolean destroyed = false;
	/**
	 * Checked by the scanning loop in scanLocalMusic so that a scan stops once onDestroy has run.
	 */
	private int playingPage = -1;
	private BroadcastReceiver playbackReceiver;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ringtone_set);
		pushActivity(this);
		// 获取类型
		Intent intent = getIntent();
		// Each case sets both title views to the same text; any other value leaves the layout's
		// text unchanged.
		setType = intent.getIntExtra("ringSetType", -1);

		titleText = (TextView) findViewById(R.id.titleText);
		TextView titleText2 = (TextView) findViewById(R.id.titleText2);
		switch (setType) {
		case 0:
			titleText.setText("设置来电铃声");
			titleText2.setText("设置来电铃声");
			break;
		case 1:
			titleText.setText("设置短信提示音");
			titleText2.setText("设置短信提示音");
			break;
		case 2:
			titleText.setText("设置闹钟铃声");
			titleText2.setText("设置闹钟铃声");
			break;
		case 3:
			titleText.setText("设置联系人来电铃声");
			titleText2.setText("设置联系人来电铃声");
			break;

		default:
			break;
		}

		((TextView)findViewById(R.id.tvBack)).setText("用户");
		findViewById(R.id.backButton).setOnClickListener(new RingtoneSetBackListener(this));

		titlePlayerLayout = (RelativeLayout) findViewById(R.id.titlePlayerParent);
		titlePlayButton = (PlayButton) findViewById(R.id.titleButtonPlay);
		titleNameView = (TextView) findViewById(R.id.titleName);
		titleAuthorView = (TextView) findViewById(R.id.titleAuthor);
		titlePlayButton.setOnClickListener(new PlayButtonListener(this));
		// The mini player replaces the plain title for any player state except 1 and -1. State 3
		// calls start then prepared on the button, state 4 only start, and other states leave it
		// reset.
		if (PlayerManager.getInstance(this).getPlayState() != 1
				&& PlayerManager.getInstance(this).getPlayState() != -1) {
			titleText.setVisibility(View.GONE);
			titlePlayerLayout.setVisibility(View.VISIBLE);

			String musicName = PlayerManager.getInstance(this).getMusicName();
			// Empty or null name and author fall back to fixed placeholder texts.
			titleNameView.setText(ToolsUtil.isStringNullOrEmpty(musicName) ? "未知歌曲" : musicName);
			String author = PlayerManager.getInstance(this).getAuthor();
			titleAuthorView.setText(ToolsUtil.isStringNullOrEmpty(author) ? "佚名" : author);
			titlePlayButton.reset();
			switch (PlayerManager.getInstance(this).getPlayState()) {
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

		layoutInflater = getLayoutInflater();

		// Must exist before initViews, whose addPage calls pass it to adapters and the quick
		// selector.
		handler = new RingtoneSetHandler(this);

		initViews();
	}

	private void initViews() {
		// 初始化导航点
		mainTab = (LinearLayout) findViewById(R.id.main_tab);
		// mainTab and the tab arrays must be filled before setTabSelected, which reads both.
		tabLayouts[0] = (RelativeLayout) findViewById(R.id.rl1);
		tabLayouts[1] = (RelativeLayout) findViewById(R.id.rl2);
		tabLayouts[2] = (RelativeLayout) findViewById(R.id.rl3);

		tabTexts[0] = (TextView) findViewById(R.id.text1);
		tabTexts[1] = (TextView) findViewById(R.id.text2);
		tabTexts[2] = (TextView) findViewById(R.id.text3);

		setTabSelected(0);

		// Loaded before the addPage loop because each page starts progressAnim on its progress
		// image.
		progressAnim = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);
		refreshAnim = AnimationUtils.loadAnimation(this, R.anim.refresh_rotate);

		refreshButton = (ImageView) findViewById(R.id.refresh);
		refreshButton.setOnClickListener(new RingtoneSetRefreshListener(this));

		// 初始化ViewPager
		listParents = new ArrayList<RelativeLayout>();
		pageAdapters = new ArrayList<BaseAdapter>();
		noResultLayouts = new ArrayList<LinearLayout>();
		progressImages = new ArrayList<ImageView>();
		progressTitles = new ArrayList<TextView>();
		listViews = new ArrayList<ListView>();
		countViews = new ArrayList<TextView>();
		pageViews = new ArrayList<View>();

		collectionMusics = new ArrayList<MusicInfo>();
		downloadedRingtones = new ArrayList<DownloadRingtone>();
		nativeMusics = new ArrayList<NativeMusicModel>();

		pinyinParser = PinyinCharacterParser.getInstance();

		for (int i = 0; i < tabLayouts.length; i++) {
			tabLayouts[i].setOnClickListener(this);

			// musicPager is still null during this loop, because it is looked up afterwards, so
			// inflate gets a null root and returns the page's own view unattached.
			addPage(i);
		}

		musicPager = (ViewPager) findViewById(R.id.musicPager);
		musicPager.setOnPageChangeListener(new PageChangeListener2(this));
		musicPager.setCurrentItem(0);
		// With three pages, a limit of 3 keeps every page alive, so list state survives tab
		// switches.
		musicPager.setOffscreenPageLimit(tabLayouts.length);
		pagerAdapter = new ViewPagerAdapter(pageViews);
		musicPager.setAdapter(pagerAdapter);

		// Registered here for five playback actions and unregistered in onDestroy; the two calls
		// must stay paired.
		playbackReceiver = new PlaybackReceiver2(this);
		IntentFilter commandFilter = new IntentFilter();
		commandFilter.addAction("com.talnevio.startBuffering");
		commandFilter.addAction("com.talnevio.startPlaying");
		commandFilter.addAction("com.talnevio.stopPlaying");
		commandFilter.addAction("com.talnevio.updateProgress");
		commandFilter.addAction("com.talnevio.globalStopPlaying");
		registerReceiver(playbackReceiver, commandFilter);

		// currentIndex is 0 here, so the first load is the recommend group.
		loadCurrentPage();
	}

	@SuppressWarnings("deprecation")
	private void addPage(int position) {
		View pageView = null;
		// Page 0 uses the collection layout with its l1 section hidden; pages 1 and 2 share one
		// layout with batch management hidden.
		if (position == 0) {
			pageView = layoutInflater.inflate(R.layout.pager_view_collection_manager, musicPager);
			pageView.findViewById(R.id.l1).setVisibility(View.GONE);
		} else {
			pageView = layoutInflater.inflate(R.layout.pager_view_ringtone_set, musicPager);
			pageView.findViewById(R.id.batchManagement).setVisibility(View.GONE);
		}

		TextView countView = (TextView) pageView.findViewById(R.id.loveCount);
		RelativeLayout listParent = (RelativeLayout) pageView.findViewById(R.id.listViewParent);
		ListView listView;
		// Only page 0 has a pull-to-refresh list, so the pull callbacks below only fire for that
		// page.
		if (position == 0) {
			// 收藏
			PullToRefreshListView pullDownView = (PullToRefreshListView) pageView.findViewById(R.id.pull_down_view);
			pullDownView.setOnRefreshListener2(this);
			listView = pullDownView.getRefreshableView();
		} else {
			listView = (ListView) pageView.findViewById(R.id.listView);
		}
		LinearLayout noResultLayout = (LinearLayout) pageView
				.findViewById(R.id.noResourcesFound);
		TextView refreshButton = (TextView) pageView.findViewById(R.id.nrf_refresh);
		ImageView progressImage = (ImageView) pageView.findViewById(R.id.progress_img);
		TextView progressTitle = (TextView) pageView.findViewById(R.id.progress_title);

		progressImage.startAnimation(progressAnim);

		BaseAdapter pageAdapter = null;

		switch (position) {
		// 我的收藏
			case 0:

				pageAdapter = new MusicCollectionAdapter(this, collectionMusics, false);
				listView.setAdapter(pageAdapter);
				countView.setText("已下载铃声：查询中...");
				listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
				listView.setOnScrollListener(new CollectionScrollListener(this, listView));
				break;
	
			case 1:
				refreshButton.setVisibility(View.GONE);
				
				// Unlike the other adapters, this one also receives the handler.
				pageAdapter = new DownloadRingtoneAdapter(this, downloadedRingtones, handler);
				listView.setAdapter(pageAdapter);
				countView.setText("已下载铃声：查询中...");
				listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
				listView.setOnScrollListener(new CollectionScrollListener(this, listView));
				break;
	
			case 2:
				refreshButton.setVisibility(View.GONE);
	
				pageAdapter = new MusicListAdapter3(this, nativeMusics);
				listView.setAdapter(pageAdapter);
				countView.setText("本地铃声：查询中...");
	
				quickSelector = (QuickSelector) pageView.findViewById(R.id.quickSelector);
				quickSelector.setVisibility(View.VISIBLE);
				quickSelector.setHandler(handler);
				PhoneMsgUtil phoneInfo = new PhoneMsgUtil(this);
				// Touch height for the selector is the second value of getDPI minus the status bar
				// and 85 dp. For example, 1920 minus 72 minus 255 (85 dp at 3x) gives 1593.
				int height = phoneInfo.getDPI()[1] - phoneInfo.getStatusBarHeight()
						- PhoneMsgUtil.dip2px(this, 85.0F);
				quickSelector.setHeightForTouch(height);
				// Kept disabled until the handler finds at least one local song.
				quickSelector.setEnabled(false);
	
				listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
				listView.setOnScrollListener(new NativeScrollListener(this, listView));
				break;
	
			default:
				break;
		}

		// All eight adds run for every position so the lists stay the same length and aligned.
		listParents.add(listParent);
		noResultLayouts.add(noResultLayout);
		progressImages.add(progressImage);
		progressTitles.add(progressTitle);
		countViews.add(countView);
		pageAdapters.add(pageAdapter);
		listViews.add(listView);
		pageViews.add(pageView);

	}

	final void setTabSelected(int index) {
		for (int i = 0; i < tabLayouts.length; i++) {
			if (i == index) {
				// The selected tab gets the accent colour on its text and on mainTab's child at
				// the same index; the others get grey text and background 0, which is transparent.
				tabTexts[i].setTextColor(Color.parseColor("#FF4742"));
			    mainTab.getChildAt(i).setBackgroundColor(Color.parseColor("#FF4742"));
			} else {
				tabTexts[i].setTextColor(Color.parseColor("#666666"));
				mainTab.getChildAt(i).setBackgroundColor(0);
			}
		}
	}

	/**
	 * Runs the loader for currentIndex and then marks that page loaded. The mark comes after the
	 * call, so loadNativeRingtones still sees false on its first run.
	 */
	final void loadCurrentPage() {
		switch (currentIndex) {
		case 0:
			loadRecommendGroup();
			break;

		case 1:
			loadDownloadedRingtones();
			break;

		case 2:
			loadNativeRingtones();
			break;

		default:
			break;
		}

		// An index outside 0 to 2 would throw here even though the switch ignores it.
		pageLoaded[currentIndex] = true;
	}

	private void loadRecommendGroup() {
		// The group name is fixed and the page number comes from pageNumbers[0], which only the
		// pull callbacks change.
		RequestParams params = new RequestParams();
		params.put("groupName", "推荐");
		params.put("page", String.valueOf(pageNumbers[0]));
		HttpHelper.request("http://ringtones.example/iface/music/group", params, new RecommendGroupCallback(this));
	}

	/**
	 * 已下载铃声
	 */
	private void loadDownloadedRingtones() {
		// 无论是否加载过，都重新加载
		new DownloadedLoadThread(this).start();
	}

	/**
	 * 本地铃声
	 */
	private void loadNativeRingtones() {
		// Starts a scan only the first time; later visits to page 2 keep the list already built.
		if (!pageLoaded[2]) {
			new NativeLoadThread(this).start();
		}
	}

	/**
	 * 扫描本地音乐
	 *
	 * @param musicDir
	 */
	void scanLocalMusic(String musicDir) {
		// Rows come sorted by title_key. Each row whose path is non-empty and ends in ".mp3"
		// becomes one NativeMusicModel appended to nativeMusics.
		ContentResolver resolver = getContentResolver();
		Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, null, null, null, "title_key");

		if (cursor != null && cursor.moveToFirst()) {
			// Stops early if the activity is destroyed mid-scan; the cursor is still closed below.
			while (!destroyed && !cursor.isAfterLast()) {
				String path = cursor.getString(cursor.getColumnIndexOrThrow(Media.DATA));
				if (ToolsUtil.isStringNullOrEmpty(path) || !path.endsWith(".mp3")) {
					cursor.moveToNext();
					continue;
				}

				String name = cursor.getString(cursor.getColumnIndexOrThrow(Media.TITLE));
				String authorString = cursor.getString(cursor.getColumnIndexOrThrow(Media.ARTIST));
				int duration = cursor.getInt(cursor.getColumnIndexOrThrow(Media.DURATION));
				long size = cursor.getLong(cursor.getColumnIndexOrThrow(Media.SIZE));

				NativeMusicModel music = new NativeMusicModel();
				music.setAbsolutePath(path);
				// An empty author or the media store's "<unknown>" artist is stored as null.
				if (ToolsUtil.isStringNullOrEmpty(authorString) || "<unknown>".equals(authorString)) {
					authorString = null;
				}
				music.setAuthor(authorString);
				music.setLastModified(new File(path).lastModified());
				if (!ToolsUtil.isStringNullOrEmpty(name)) {
					music.setName(name);

					// The sort letter is the first character of the spelling, upper-cased. A-Z is
					// kept and anything else becomes "#"; an empty title gets a placeholder name
					// and the letter "W".
					String sortLetter = pinyinParser.getSpelling(name).substring(0, 1).toUpperCase(Locale.getDefault());
					if (sortLetter.matches("[A-Z]")) {
						music.setSortLetter(sortLetter);
					} else {
						music.setSortLetter("#");
					}
				} else {
					music.setName("未知歌曲");
					music.setSortLetter("W");
				}
				// The duration column is in milliseconds; for example 215000 becomes 215.0
				// seconds.
				music.setPlayTime(duration / 1000.0);
				music.setSize(size);

				nativeMusics.add(music);

				cursor.moveToNext();
			}
		}

		if (cursor != null) {
			cursor.close();
		}
	}

	// ************************************************************************
	// UI操作
	// ************************************************************************

	// *********************导航条点击事件********************************
	ImageView refreshButton;

	@Override
	public void onClick(View v) {
		// Matches the clicked view's id against the three tabs; an id matching none leaves
		// currentIndex as it was and the pager is reset to that page.
		int index = v.getId();
		for (int i = 0; i < tabLayouts.length; i++) {
			if (index == tabLayouts[i].getId()) {
				currentIndex = i;
			}
		}
		musicPager.setCurrentItem(currentIndex);
	}

	@Override
	public void onPullDownToRefresh2(PullToRefreshBase<ListView> refreshView) {
		// A pull-down starts over at page 0, while a pull-up keeps the current page number. Both
		// reload currentIndex, which is expected to be 0 because only page 0 has this listener.
		pullModes[0] = 2;
		pageNumbers[0] = 0;
		loadCurrentPage();
	}

	@Override
	public void onPullUpToRefresh2(PullToRefreshBase<ListView> refreshView) {
		pullModes[0] = 1;
		loadCurrentPage();
	}

	@Override
	protected void onDestroy() {
		// Set first so a running scan loop sees it before teardown continues.
		destroyed = true;
		// 解绑service、receiver等
		unregisterReceiver(playbackReceiver);
		// 移除此Ac
		ScreenManager.popActivityWithoutFinish(this);
		super.onDestroy();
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

	/**
	 * pageFlags start all true and are read and written only for currentIndex.
	 */
	public boolean getCurrentPageFlag() {
		return pageFlags[currentIndex];
	}

	public void setCurrentPageFlag(boolean flag) {
		pageFlags[currentIndex] = flag;
	}

	public int getSetType() {
		return setType;
	}

	public void setPlayingPage(int page) {
		playingPage = page;
	}

	public int getPlayingPage() {
		return playingPage;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}


	/**
	 * Holds the activity through a weak reference so pending messages do not keep it alive, and
	 * drops the message if it is already gone.
	 */
	static class RingtoneSetHandler extends Handler {
		private WeakReference<RingtoneSetActivity> activityRef;

		public RingtoneSetHandler(RingtoneSetActivity activity) {
			this.activityRef = new WeakReference<RingtoneSetActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RingtoneSetActivity kuwo_User = activityRef.get();
			if (kuwo_User == null) {
				return;
			}
			switch (msg.what) {
			// arg1 must be a page index 0 to 2. The progress views are hidden and the adapter
			// notified before the per-page work below.
			case 100000:
				// msg.arg1 == 0 推荐 ； ==1 已下载； ==2 本地；
				kuwo_User.progressImages.get(msg.arg1).setVisibility(View.GONE);
				kuwo_User.progressImages.get(msg.arg1).clearAnimation();
				kuwo_User.progressTitles.get(msg.arg1).setVisibility(View.GONE);

				kuwo_User.pageAdapters.get(msg.arg1).notifyDataSetChanged();

				switch (msg.arg1) {
				case 0:
					int playingPosition;
					// An empty list shows the no-result layout instead of the list; otherwise the
					// playing song is searched for by id.
					if (kuwo_User.collectionMusics.size() == 0) {
						kuwo_User.listParents.get(0).setVisibility(View.GONE);
						kuwo_User.noResultLayouts.get(0).setVisibility(View.VISIBLE);
					} else {
						kuwo_User.noResultLayouts.get(0).setVisibility(View.GONE);
						kuwo_User.listParents.get(0).setVisibility(View.VISIBLE);

						playingPosition = -1;
						for (int i = 0; i < kuwo_User.collectionMusics.size(); i++) {
							// Compares each item's uuid with the player's music id; the first
							// match gives playingPosition.
							if (kuwo_User.collectionMusics.get(i).getUuid().equals(PlayerManager.getInstance(kuwo_User).getMusicId())) {
								playingPosition = i;
								break;
							}
						}
						// The item is marked only if the player reports playing activity 25 and
						// the song is in this list. Player state 3 maps to adapter state 2, 4 to
						// 1, and anything else to 0.
						if (25 == PlayerManager
								.getInstance(kuwo_User).getPlayingActivity()
								&& playingPosition != -1) {
							// 当前 Ac 正在播放此类音乐
							kuwo_User.playingPage = 0;
							int playState;
							switch (PlayerManager.getInstance(kuwo_User).getPlayState()) {
							case 3:
								playState = 2;
								break;
							case 4:
								playState = 1;
								break;
							default:
								playState = 0;
								break;
							}
							((MusicCollectionAdapter) kuwo_User.pageAdapters.get(0)).setPlayingState(playingPosition, playState);
						}
					}
					break;

				case 1:
					// The count text is refreshed before the empty check, so it also reads 0 when
					// nothing is downloaded.
					kuwo_User.countViews.get(1).setText( "已下载铃声：" + kuwo_User.downloadedRingtones.size() + " 首");
					if (kuwo_User.downloadedRingtones.size() == 0) {
						kuwo_User.listParents.get(1).setVisibility(View.GONE);
						kuwo_User.noResultLayouts.get(1).setVisibility(View.VISIBLE);
					} else {
						kuwo_User.noResultLayouts.get(1).setVisibility(View.GONE);
						kuwo_User.listParents.get(1).setVisibility(View.VISIBLE);

						playingPosition = -1;
						for (int i = 0; i < kuwo_User.downloadedRingtones.size(); i++) {
							// Downloaded items are matched by music id; local items below are
							// matched by absolute path.
							if (kuwo_User.downloadedRingtones.get(i).getMusicId().equals(PlayerManager.getInstance(kuwo_User).getMusicId())) {
								playingPosition = i;
								break;
							}
						}
						if (25 == PlayerManager
								.getInstance(kuwo_User).getPlayingActivity()
								&& playingPosition != -1) {
							// 当前 Ac 正在播放此类音乐
							kuwo_User.playingPage = 1;
							int playState;
							switch (PlayerManager.getInstance(kuwo_User).getPlayState()) {
							case 3:
								playState = 2;
								break;
							case 4:
								playState = 1;
								break;
							default:
								playState = 0;
								break;
							}
							((DownloadRingtoneAdapter) kuwo_User.pageAdapters
									.get(1)).setPlayingState(playingPosition, playState);
						}
					}
					break;
					
					case 2:
						kuwo_User.nativeCached = true;

						// 持久化
						SharedPreferences preferences = kuwo_User.getSharedPreferences(
								"appInfo", MODE_PRIVATE);
						Editor editor = preferences.edit();
						// 缓存本地音乐列表
						editor.putString("nativeCache", kuwo_User.jsonUtil.toJson(kuwo_User.nativeMusics)).commit();

						kuwo_User.countViews.get(2).setText("本地铃声：" + kuwo_User.nativeMusics.size() + " 首");

						if (kuwo_User.nativeMusics.size() == 0) {
							kuwo_User.listParents.get(2).setVisibility(View.GONE);
							kuwo_User.quickSelector.setVisibility(View.GONE);
							kuwo_User.noResultLayouts.get(2).setVisibility(View.VISIBLE);
						} else {
							kuwo_User.noResultLayouts.get(2).setVisibility(View.GONE);
							kuwo_User.listParents.get(2).setVisibility(View.VISIBLE);
							kuwo_User.quickSelector.setVisibility(View.VISIBLE);
							kuwo_User.quickSelector.setEnabled(true);

							// With no earlier selection, the first song's letter picks the slot:
							// 'C' - 'A' gives 2, and '#' goes to slot 26. Otherwise the previous
							// slot is restored.
							if (kuwo_User.quickSelector.getLastSelectPosition() == -1) {
								int sortLetter = kuwo_User.nativeMusics.get(0)
										.getSortLetter().charAt(0);
								LogUtil.info("sortLetter=" + (char) sortLetter);
								if (sortLetter != '#') {
									kuwo_User.quickSelector.setSelection(sortLetter - 'A');
								} else {
									kuwo_User.quickSelector.setSelection(26);
								}
							} else {
								kuwo_User.quickSelector.setSelection(kuwo_User.quickSelector.getLastSelectPosition());
							}

							playingPosition = -1;
							for (int i = 0; i < kuwo_User.nativeMusics.size(); i++) {
								if (kuwo_User.nativeMusics.get(i).getAbsolutePath()
										.equals(PlayerManager.getInstance(kuwo_User).getMusicId())) {
									playingPosition = i;
									break;
								}
							}
							if (25 == PlayerManager
									.getInstance(kuwo_User).getPlayingActivity()
									&& playingPosition != -1) {
								// 当前 Ac 正在播放此类音乐
								kuwo_User.playingPage = 2;
								int playState;
								switch (PlayerManager.getInstance(kuwo_User).getPlayState()) {
								case 3:
									playState = 2;
									break;
								case 4:
									playState = 1;
									break;
								default:
									playState = 0;
									break;
								}
								((MusicListAdapter3) kuwo_User.pageAdapters.get(2)).setPlayingState(playingPosition,playState);
							}
						}
					break;
					
				default:
					break;
				}
				break;

			// msg.obj is turned into text and only its first character is looked up in the local
			// adapter.
			case 100110:
				char firstLetter = String.valueOf(msg.obj).charAt(0);
				int selectPosition = ((MusicListAdapter3) kuwo_User.pageAdapters.get(2)).getPositionForLetter(firstLetter);
				if (selectPosition != -1) {
					kuwo_User.listViews.get(2).setSelection(selectPosition);
				} else {
					// A letter with no songs scrolls nothing. Unless the selector is being
					// dragged, a toast is shown and a ScrollToLetterRunnable is posted 200 ms
					// later.
					if (!kuwo_User.quickSelector.isMoving()) {
						ToolsUtil.makeToast(kuwo_User, "找不到 \"" + msg.obj + "\" 项的数据");
						postDelayed(new ScrollToLetterRunnable(this, kuwo_User), 200L);
					}
				}
				break;

			default:
				break;
			}
		}
	}
}
