/*
 * Shows a two-tab pager of music collection lists with pull-to-refresh. onCreate reads the screen
 * size, registers two broadcast receivers, and calls initTabs, which builds one page per tab
 * through addPage. It then loads the current tab. Each page's views and adapter are kept in
 * parallel lists indexed by tab number. Tab 0 loads categories and tab 1 loads paged articles;
 * refreshModes records per tab how the last load was started, and currentPage tracks tab 1's
 * paging. onResume casts getParent() to TabLayoutActivity, so this activity has to run inside that
 * host.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.adapter.ViewPagerAdapter;
import com.talnevio.ring.adapter.MagazineListAdapter;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.model.MagazineclassEntity;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MusicCollectionsActivity extends BaseActivity implements View.OnClickListener,
								PullToRefreshBase.OnRefreshListener2<ListView>,
								PullToRefreshBase.OnLastItemVisibleListener {
	/**
	 * Index into tabTexts and all the per-page lists; it starts at 0 and changes only in onClick.
	 */
	int currentTab; //当前Tab
	ImageView addMagazineButton; //添加彩铃简报按钮
	
	private LinearLayout tabLayout; //Tab的Layout
	private TextView[] tabTexts = new TextView[2]; //Tab文字组
	/**
	 * Used only by tab 1: reset to 0 on pull-down and incremented on pull-up.
	 */
	int currentPage = 0; //当前页数
	
	Animation progressAnim,menuInAnim,menuOutAnim; //风火轮动画、菜单动画
	
	private int[] screenDpi; //屏幕分辨率
	
	private BroadcastReceiver magazineReceiver; //彩铃简报广播
	private BroadcastReceiver dataChangeReceiver; //数据变化广播

	/**
	 * onClick sets the entry to 0, which marks a load started by a tab click.
	 */
	int[] refreshModes = new int[2]; //每页刷新方式（1=上拉、2=下拉）
	private LayoutInflater inflater; //xml inflater
	
	boolean[] loadFlags = new boolean[2];
	boolean[] loadingFlags = new boolean[2];
	
	/**
	 * 滑动相关
	 */
	private ViewPager magazinePager; //滑动列表
	private ViewPagerAdapter pagerAdapter; //派发器
	private List<View> pageViews; //要置入的View
	EventHandler eventHandler;
	
	private PhoneMsgUtil phoneMsg; //手机Util类
	
	/**
	 * Created in initTabs, one list per tab; each is handed to that tab's adapter in addPage.
	 */
	List<List<MusicCollection>> themeEntityLists; //每页数据集合
	List<LinearLayout> listParents; //ListView的父Layout
	List<PullToRefreshListView> refreshListViews; //刷新专用ListView组
	List<LinearLayout> noResultLayouts; //显示无资源的Layout组
	List<LinearLayout> progressLayouts; //显示加载的Layout组
	List<ImageView> progressImages; //显示风火轮的ImageView组
	List<MagazineListAdapter> listAdapters; //每页Adapter
	
	UserHelper userHelper;
	
	/**
	 * 将各分类中的合集展开为一个列表，并为每个合集设置分类ID
	 */
	List<MusicCollection> flattenCollections(List<MagazineclassEntity> themeEntities) {
		List<MusicCollection> themes = new ArrayList<MusicCollection>();
		for (MagazineclassEntity subjectClassEntity : themeEntities) {
			for (MusicCollection subjectEntity : subjectClassEntity.getTop()) {
				subjectEntity.setTypeId(subjectClassEntity.getTypeId());
				themes.add(subjectEntity);
			}
		}
		return themes;
	}
	
	/**
	 * 初始化Tab
	 */
	private void initTabs() {
		// The first element of getDPI() is used as the width. Each tab indicator gets width/2 by 6
		// pixels, so a width of 720 gives two 360-pixel indicators.
		int screenWidth = screenDpi[0];

		tabLayout = (LinearLayout) findViewById(R.id.main_tab);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / tabTexts.length, 6);
		for (int i = 0; i < tabTexts.length; i++) {
			// tabLayout needs at least two children, and highlightTab casts each of them to
			// ImageView.
			tabLayout.getChildAt(i).setLayoutParams(params);
		}
		// Runs before tabTexts is filled; it only reads the array's length.
		highlightTab(0);

		tabTexts[0] = (TextView) findViewById(R.id.text1);
		tabTexts[1] = (TextView) findViewById(R.id.text2);
		
		addMagazineButton = (ImageView) findViewById(R.id.addMagazine);
		addMagazineButton.setOnClickListener(new AddMagazineClickListener(this));
		
		progressAnim = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);
		
		listAdapters = new ArrayList<MagazineListAdapter>();
		noResultLayouts = new ArrayList<LinearLayout>();
		progressLayouts = new ArrayList<LinearLayout>();
		progressImages = new ArrayList<ImageView>();
		refreshListViews = new ArrayList<PullToRefreshListView>();
		listParents = new ArrayList<LinearLayout>();
		pageViews = new ArrayList<View>();
		
		themeEntityLists = new ArrayList<List<MusicCollection>>();
		
		// The backing list for a tab is added before addPage, because addPage reads
		// themeEntityLists.get(index).
		for (int i = 0; i < tabTexts.length; i++) {
			List<MusicCollection> themeEntities = new ArrayList<MusicCollection>();
			themeEntityLists.add(themeEntities);

			tabTexts[i].setOnClickListener(this);
			// Pages are added in tab order, so list index i matches tab i.
			addPage(i);
		}
		
		magazinePager = (ViewPager) findViewById(R.id.magazinePager);
		magazinePager.setOnPageChangeListener(new CollectionsPageChangeListener(this));
		magazinePager.setCurrentItem(0);
		// The limit equals the tab count, so both pages are kept alive offscreen.
		magazinePager.setOffscreenPageLimit(tabTexts.length);

		// The adapter is attached only after every page is in pageViews.
		pagerAdapter = new ViewPagerAdapter(pageViews);
		magazinePager.setAdapter(pagerAdapter);
	}
	
	/**
	 * 新增一个彩铃列表
	 */
	private void addPage(int index) {
		// magazinePager is still null here, since it is assigned after this loop. inflate
		// therefore returns the page unattached, and the page reaches the pager through pageViews.
		View pageItem1 = inflater.inflate(R.layout.index_view_item_1, magazinePager);

		LinearLayout listViewParent = (LinearLayout) pageItem1.findViewById(R.id.listViewParent);

		PullToRefreshListView refreshListView = (PullToRefreshListView) pageItem1.findViewById(R.id.pull_down_view);
		refreshListView.setOnRefreshListener2(this);

		// Only the first page is limited to pulling down; the second keeps the widget's default
		// mode.
		if (index == 0)
			refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		// Each page starts with the list hidden and the spinner visible and rotating.
		listViewParent.setVisibility(View.GONE);

		final ImageView progressImg = (ImageView) pageItem1.findViewById(R.id.progress_img);
		progressImg.startAnimation(progressAnim);

		final LinearLayout listProgressLayout = (LinearLayout) pageItem1.findViewById(R.id.progressView);
		listProgressLayout.setVisibility(View.VISIBLE);

		final ListView list = refreshListView.getRefreshableView();
		
		// ColorDrawable(0) is fully transparent, so rows show no divider.
		list.setDivider(new ColorDrawable(0)); //ListView间隔线透明
		list.setRecyclerListener(new ListRecycleListener(this));
		
		final LinearLayout noResourcesLayout = (LinearLayout) pageItem1.findViewById(R.id.noResourcesFound);
		
		// The retry button receives this page's own no-result, list, progress and spinner views.
		pageItem1.findViewById(R.id.nrf_refresh).setOnClickListener(new NoResourcesRefreshListener(this, noResourcesLayout, listViewParent, listProgressLayout, progressImg));

		MagazineListAdapter listViewItemAdapter = null;
		// Both tabs use the same adapter type, each wrapping its own backing list.
		switch (index) {
		case 0:
			listViewItemAdapter = new MagazineListAdapter(this, themeEntityLists.get(index));
			break;
		case 1:
			listViewItemAdapter = new MagazineListAdapter(this, themeEntityLists.get(index));
			break;
		default:
			break;
		}
		list.setAdapter(listViewItemAdapter);
		list.setSelector(R.drawable.list_item_press_1);
		list.setOnItemClickListener(new CollectionItemClickListener(this));
		list.setOnTouchListener(new ListTouchListener(this));

		noResourcesLayout.setVisibility(View.GONE);
		
		//将列表父控件、刷新专用ListView、显示无资源Layout、显示加载Layout、显示风火轮ImageView、ListViewAdapter存入对应arraylist中。
		listParents.add(listViewParent);

		refreshListViews.add(refreshListView);
		
		noResultLayouts.add(noResourcesLayout);
		progressLayouts.add(listProgressLayout);
		progressImages.add(progressImg);
		listAdapters.add(listViewItemAdapter);
		pageViews.add(pageItem1);

	}
	
	/**
	 * 加载当前Tab的数据
	 */
	final void loadCurrentTab() {
		// Tab 0 reloads categories. Tab 1 requests the page selected by currentPage.
		switch (currentTab) {
		case 0:
			loadPublicityTypes();
			break;
		case 1:
			loadPublicityPage();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 改变Tabbar的高亮状态
	 */
	final void highlightTab(int index) {
		// Every indicator is cleared with resource 0 and only the chosen index is set red; an
		// index out of range clears them all.
		for (int i = 0; i < tabTexts.length; i++) {
			int res = 0;
			if (i == index)
				res = R.color.r_red;
			((ImageView) tabLayout.getChildAt(i)).setImageResource(res);
		}
	}
	
	/**
	 * 获取彩铃分类
	 * 
	 * 回调：PublicityTypeCallback
	 */
	private void loadPublicityTypes() {
		// The category response is handled by PublicityTypeCallback, which holds this activity.
		HttpUtil.request("http://api.ringservice.example/iface/publicity_type", new com.talnevio.ring.http.RequestParams(), new PublicityTypeCallback(this));
	}

	/**
	 * 获取彩铃文章
	 * 
	 * 回调：PublicityPageCallback
	 */
	private void loadPublicityPage() {
		String path;
		int index;
		// currentPage 0 requests the allT path with page 0, and n > 0 requests the all path with
		// page n-1. For example, after two pull-ups currentPage is 2, which requests all with page
		// 1.
		if (currentPage == 0) {
			path = "http://api.ringservice.example/iface/diy/publicity/allT";
			index = 0;
		} else {
			path = "http://api.ringservice.example/iface/diy/publicity/all";
			index = currentPage - 1;
		}
		LogUtil.info("page=" + currentPage);
		com.talnevio.ring.http.RequestParams params = new com.talnevio.ring.http.RequestParams();
		params.put("page", String.valueOf(index));
		HttpUtil.requestPaged(path, params, new PublicityPageCallback(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Finds which tab text was tapped; any other view leaves currentTab unchanged.
		for (int i = 0; i < tabTexts.length; i++) {
			if (v.getId() == tabTexts[i].getId()) {
				currentTab = i;
			}
		}
		// Resets the tab's refresh mode to 0 and then moves the pager to that tab.
		refreshModes[currentTab] = 0;
		magazinePager.setCurrentItem(currentTab);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_music_collections);

		initActivity(this);
				
		phoneMsg = new PhoneMsgUtil(this);

		// Must come before initTabs, which reads screenDpi[0].
		screenDpi = phoneMsg.getDPI();
		
		userHelper = new UserHelper(this);
		// addPage inflates every page with this inflater, so it is set before initTabs.
		inflater = getLayoutInflater();
		eventHandler = new EventHandler(this);
		progressAnim = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);
		
		magazineReceiver = new MagazineActionReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(MusicCollectionsActivity.MAGAZINE_LOVE_ACTION);
		filter.addAction(MusicCollectionsActivity.MAGAZINE_SHARE_ACTION);
		// Both receivers registered here are unregistered in onDestroy.
		registerReceiver(magazineReceiver, filter);

		dataChangeReceiver = new DataChangeReceiver(this);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("com.change.databack");
		registerReceiver(dataChangeReceiver, filter2);

		// Builds the tabs, pages and adapters before loadCurrentTab uses them.
		initTabs();
		
		menuInAnim = AnimationUtils.loadAnimation(this, R.anim.menu_translate_in_1);
		menuInAnim.setAnimationListener(new CollectionsMenuAnimationListener(this));

		menuOutAnim = AnimationUtils.loadAnimation(this, R.anim.menu_translate_out_1);

		// currentTab is still 0 here, so the first load requests categories.
		loadCurrentTab();
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(magazineReceiver);
		unregisterReceiver(dataChangeReceiver);
		super.onDestroy();
	}
	
	/**
	 * 监听回退键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens a confirmation dialog and returns true to consume the event. Other
		// keys return false without calling super.onKeyDown.
		boolean capture = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			final MessageDialog d = new MessageDialog(this, eventHandler, null, 0);
			d.show("提示", "确定退出悦听吗？", 0, null);
			capture = true;
			break;
		}
		return capture;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(MusicCollectionsActivity.this); //友盟页面统计
	}

	@Override
	public void onLastItemVisible() {
		
	}

	@Override
	public void onPullDownToRefresh2(PullToRefreshBase<ListView> refreshView) {
		// Pull-down sets mode 2, restarts tab 1 at page 0, and reloads categories on tab 0.
		refreshModes[currentTab] = 2;
		if (currentTab == 1)
			currentPage = 0;
		loadCurrentTab();
	}

	@Override
	public void onPullUpToRefresh2(PullToRefreshBase<ListView> refreshView) {
		// Pull-up sets mode 1 and moves tab 1 to the next page; on tab 0 it reloads the
		// categories.
		refreshModes[currentTab] = 1;
		if (currentTab == 1)
			currentPage++;
		loadCurrentTab();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Sends a "com.change.data" broadcast each time the activity comes back from being
		// stopped.
		Intent intent = new Intent();
		intent.setAction("com.change.data");
		sendBroadcast(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		((TabLayoutActivity) getParent()).setTabVisibility(0);

		((TabLayoutActivity) getParent()).setTitle(getResources().getStringArray(R.array.tab_strings)[1]);
		
		// A checkNet result of 0 or -1 counts as no network. The method is called once for each
		// comparison.
		if (phoneMsg.checkNet() == 0
				|| phoneMsg.checkNet() == -1) {	
			ToolsUtil.makeToast(MusicCollectionsActivity.this, "亲~ 网络好像不给力哦！请检查网络");
		}

		MobclickAgent.onResume(this); //友盟resume
	}
	

	/**
	 * 彩铃简报喜欢广播
	 */
	private static final String MAGAZINE_LOVE_ACTION = "com.talnevio.addMagazineLove";
	/**
	 * 彩铃简报分享广播
	 */
	private static final String MAGAZINE_SHARE_ACTION = "com.talnevio.addMagazineShare";

}
