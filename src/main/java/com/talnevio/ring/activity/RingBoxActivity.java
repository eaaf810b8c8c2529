/*
 * Builds the ring-box screen: a banner carousel sits above four tabbed pages of ringtone lists
 * inside a sticky layout, and a popup grid lists ring groups. onCreate sizes the header and list
 * area from the screen, builds one page per tab through initViews and addPage, requests the groups
 * and the banners, and registers for like and share broadcasts. Tab clicks and pull-to-refresh on
 * every page go through selectedIndex and requestPageNumbers into loadRingList, whose paged
 * request hands its result to a callback that knows the tab index. The carrier decides the second
 * tab's title, that tab's request and which groups the popup hides; it comes from the stored
 * user's mobile number, or from the SIM when no user is stored, and onResume compares it with
 * lastCarrier to decide whether to reload.
 */
package com.talnevio.ring.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.BannerAdapter;
import com.talnevio.ring.adapter.ItemIndexCallback;
import com.talnevio.ring.adapter.MusicListAdapter;
import com.talnevio.ring.adapter.RingGroupAdapter;
import com.talnevio.ring.adapter.ViewPagerAdapter;
import com.talnevio.ring.callback.PlaybackControlListener;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.Banner;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.MusicMenuModel;
import com.talnevio.ring.model.RingGroup;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.model.enumModel.BannerEnum;
import com.talnevio.ring.model.enumModel.WebTypeEnum;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.player.UrlConfig;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.CircleFlowIndicator;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshBase.OnLastItemVisibleListener;
import com.talnevio.ring.widget.PullToRefreshBase.OnRefreshListener2;
import com.talnevio.ring.widget.PullToRefreshListView;
import com.talnevio.ring.widget.StickyLayout;
import com.talnevio.ring.widget.StickyLayout.OnGiveUpTouchEventListener;
import com.talnevio.ring.widget.ViewFlow;
import com.talnevio.ring.http.HttpClient2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance is the tab click listener, the banner index callback, the sticky layout's touch and
 * callback listener, and the refresh listener for every page's list, so all of these events read
 * and change the same selectedIndex.
 */
public class RingBoxActivity extends BaseActivity implements View.OnClickListener,ItemIndexCallback, PlaybackControlListener,
	OnLastItemVisibleListener, OnRefreshListener2<ListView>,OnGiveUpTouchEventListener{

	/**
	 * 接收点赞、分享广播的接收者
	 */
	private BroadcastReceiver receiver;
	
	/**
	 * handler
	 */
	RingBoxHandler handler ;

	/**
	 * 屏幕宽高
	 */
	private int[] screenSize;
	/**
	 * 标题tab
	 */
	TextView[] textViews = new TextView[4];

	/**
	 * tab下方指示条的布局
	 */
	LinearLayout tabLayout;

	/*左右滑动的viewFlow*/
	private ViewFlow viewFlow;
	/*页小点*/
	private CircleFlowIndicator flowIndicator;

	/**
	 * 自定义填充View的工具
	 */
	private LayoutInflater inflater;
	/**
	 * List 页数
	 */
	int[] pageNumbers = new int[4];
	/**
	 * A single animation object is started on every page's loading image in addPage, and again on
	 * tab 1's loading image in onClick.
	 */
	Animation rotateAnimation;

	/**
	 * 响铃 的Adapter List
	 */
	List<MusicListAdapter> musicListAdapters = new ArrayList<MusicListAdapter>();
	/**
	 * 滑动嵌套布局
	 */
	private StickyLayout stickyLayout;

	/**
	 * 展示内容的viewpager的adapter
	 */
	private ViewPagerAdapter viewPagerAdapter;

	/**
	 * 接受滑动动作 标识
	 */
	int refreshMode = 0;

	private PhoneMsgUtil phoneMsgUtil;
	/**
	 * Holds the next page to request for each tab, indexed like textViews. A pull-down sets the
	 * selected tab's entry to 0 and a pull-up adds one, and loadRingList then sends that value as
	 * the page parameter.
	 */
	int[] requestPageNumbers = new int[4];

	// 当前Listadapter
	BaseAdapter currentAdapter = null;

	/**
	 * The same params object is given to every page's loading and empty views. onPlay and onPause2
	 * change its height and set it on each view again, so all eight views switch between
	 * listHeight and MATCH_PARENT together.
	 */
	private LinearLayout.LayoutParams params;
	
	/**
	 * 弹出层
	 */
	PopupWindow popupWindow;
	//当前选中的tab
	int  selectedIndex = 0;
	int  pendingIndex  = 0;

	private GridView typeGrid;

	RingGroupAdapter typeAdapter;

	//移动分组的code
	private final String mobileGroupCode = "8a23345848f31a6301491c859f8d03b7";
	//电信分组的code
	private final String telecomGroupCode = "8a23345848f31a6301491bb1fdff03b6";
		
	LinearLayout firstPopupLayout;
	LinearLayout secondPopupLayout;
	TextView stateText;
	TextView dividerText;
	TextView touchText;
	/**
	 * Groups shown as the third and fourth tabs. loadRingList reads the uuid and name of entry 0
	 * for index 2 and of entry 1 for index 3, and refreshGroupList leaves both out of the popup
	 * list.
	 */
	RingGroup[] tabGroups = new RingGroup[2];
	
	List<MusicInfo> recommendList;
	
	boolean loadEnabled = true;
	/**
	 * 分组list
	 */
	List<RingGroup> allGroups;
	/**
	 * Holds allGroups minus the two tab groups, and minus the user's own carrier group when that
	 * group is known. typeAdapter shows this exact list object, so changes appear after
	 * notifyDataSetChanged.
	 */
	List<RingGroup> visibleGroups;
	
	//移动
	RingGroup mobileGroup;
	//电信
	RingGroup telecomGroup;
	boolean stickyTop = false;
	
	//上次记录的运营商
	private int lastCarrier = -2;
	/**
	 * setupBanners and onIndexSelected read this list by position, so it must be filled before
	 * either of them runs.
	 */
	List<Banner> banners;

	private RelativeLayout headerLayout;

	TextView titleText;
	
	ViewPager ringPager;
	
	private List<View> pageViews;
	
	/**
	 * 列表数据
	 */
	List<List<MusicInfo>> musicInfoLists;

	/**
	 * addPage appends to allListViews, listViewParents, noResourcesFounds, progressViews,
	 * progressImgs, musicListAdapters and pageViews in the same order, so index i in each of them
	 * belongs to tab i.
	 */
	List<PullToRefreshListView> allListViews;
	/**
	 *　ListView的父层layout集合
	 */
	List<LinearLayout> listViewParents;
	/**
	 * 无资源的layoutList
	 */
	List<LinearLayout> noResourcesFounds;
	/**
	 *　loading的layoutList 
	 */
	List<LinearLayout> progressViews;
	/**
	 * loading的ImageView列表集合
	 */
	List<ImageView>  progressImgs;
	private int listHeight;
	
	private UserHelper userHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ring_box);
		registerActivity(this);
		userHelper = new UserHelper(this);
		/*生成View的工具*/
		inflater = getLayoutInflater();
		//获取屏幕宽高
		phoneMsgUtil = new PhoneMsgUtil(this);
		// Below, screenSize[0] is used as the screen width and screenSize[1] as the height.
		screenSize = phoneMsgUtil.getDPI();

		stickyLayout = (StickyLayout) findViewById(R.id.sticky_layout);
		stickyLayout.setOnGiveUpTouchEventListener(this);
		stickyLayout.setCallback(this);
		//获取viewflow,添加选中的小点
		viewFlow = (ViewFlow) this.findViewById(R.id.viewFlow);
		flowIndicator = (CircleFlowIndicator) this.findViewById(R.id.circleFlow);
		viewFlow.setFlowIndicator(flowIndicator);
		
		headerLayout = (RelativeLayout) findViewById(R.id.header);
		// The banner area is a square's half: a 1080-pixel-wide screen gives a 540-pixel-high
		// header and carousel.
		viewFlow.getLayoutParams().height = screenSize[0]/2;
		headerLayout.setLayoutParams(new LinearLayout.LayoutParams(screenSize[0], screenSize[0]/2));
		
		titleText = (TextView) this.findViewById(R.id.text5);
		
		// Gives the list area the height that is left after the status bar, the header (half the
		// width) and three fixed bars of 50, 45 and 70 dp. Example: on a 1080x1920 screen with a
		// 75 px status bar at density 3, this is 1920-75-150-540-135-210 = 810 px.
		listHeight = screenSize[1] - phoneMsgUtil.getStatusBarHeight() - PhoneMsgUtil.dip2px(this, 50)
				- (screenSize[0]/2) - PhoneMsgUtil.dip2px(this, 45)
				- PhoneMsgUtil.dip2px(this, 70);
		
		// The height starts at 0 and addPage sets it to listHeight before any view uses it.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);

		// The handler must exist before any call to loadRingList, because a tab without a group
		// posts message 1000 to it instead of making a request.
		handler = new RingBoxHandler(this);
		initViews();

		//初始化广播接受者
		receiver = new BannerCountReceiver(this);
		// These four actions carry like and share updates for magazines and music menus.
		// BannerCountReceiver gets this activity so it can act on the banner data.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.talnevio.addMagazineLove");
		intentFilter.addAction("com.talnevio.addMagazineShare");
		intentFilter.addAction("com.talnevio.addMusicMenuLove");
		intentFilter.addAction("com.talnevio.addMusicMenuShare");
		this.registerReceiver(receiver, intentFilter);
		
		//加载广告位
		loadHeaders();
	}
	
	/**
	 * Stops playback when the screen leaves view. It also marks each list adapter as waiting for a
	 * refresh and clears its playing row; onResume undoes both.
	 */
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
		PlaybackState.getPlayer(this).stopPlay();
		LogUtil.error("application.intentTo="+AboutUsClickListener.intentTo);
		LogUtil.error("ringbox activity   stop 4-onStop");
		for (MusicListAdapter adapter : musicListAdapters) {
			if(adapter != null){
				adapter.setRefreshPending(true);
				adapter.resetPlayingItem();
			}
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onUserLeaveHint() {
		LogUtil.error("onUserLeaveHint");
		super.onUserLeaveHint();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The back key opens an exit confirmation that reports to the handler, and returning true
	 * keeps the default back action from running. Every other key returns false without calling
	 * super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean status = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MessageDialog exitDialog = new MessageDialog(this, this.handler, null, 0);
			exitDialog.show("提示", "确定退出乐音盒吗？", 0, null);
			status = true;
		}
		return status;
	}

	@Override
	public void onLastItemVisible() {
		ToolsUtil.makeToast(RingBoxActivity.this, "下面没有了");
	}

	/**
	 * refreshMode records how the load started: 2 for a pull-down, 1 for a pull-up and 0 for a tab
	 * switch. A pull-down always asks for page 0 again.
	 */
	@Override
	public void onPullDownToRefresh2(PullToRefreshBase<ListView> refreshView) {
		refreshMode = 2;
		requestPageNumbers[selectedIndex] = 0;
		loadRingList(selectedIndex);
	}

	/**
	 * A pull-up asks for the next page: if the selected tab last requested page 2, this sends page
	 * 3.
	 */
	@Override
	public void onPullUpToRefresh2(PullToRefreshBase<ListView> refreshView) {
		refreshMode = 1;
		requestPageNumbers[selectedIndex]++;
		loadRingList(selectedIndex);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//重新显示隐藏的tab
		((TabLayoutActivity)this.getParent()).setTabVisibility(View.VISIBLE);
		// onIndexSelected sets this flag before it opens a detail or web screen, and coming back
		// clears it. onPause logs its value.
		AboutUsClickListener.intentTo = false;
		TabLayoutActivity father = (TabLayoutActivity) this.getParent();
		if (father != null) {
			father.setTitle(this.getResources().getStringArray(
					R.array.tab_strings)[0]);
		}
		//判断网络是否可用 
		if (phoneMsgUtil.checkNet() == 0 || phoneMsgUtil.checkNet() == -1) {
			ToolsUtil.makeToast(RingBoxActivity.this,"亲~ 网络好像不给力哦！请检查网络");
		}
		MobclickAgent.onResume(this);
		/**
		 * 根据用户信息更新tab标题和分组
		 */
		updateTabTitle();
		refreshGroupList();
		// The carrier changed since the last resume, so tab 1's list belongs to the old carrier.
		// That list is cleared only when tab 1 is showing, and then the selected tab reloads.
		// lastCarrier starts at -2, so the first resume reloads unless the carrier type itself is
		// -2.
		if (getCarrierType() != lastCarrier) {
			if (selectedIndex == 1) {
				musicInfoLists.get(1).clear();
			}
			loadRingList(selectedIndex);
		} else {
			if (phoneMsgUtil.checkNet() == 0 || phoneMsgUtil.checkNet() == -1) {
				loadRingList(selectedIndex);
			}
		}
		// Redraws the popup grid after refreshGroupList may have rebuilt visibleGroups.
		typeAdapter.notifyDataSetChanged();
		UserInfo userInfo = userHelper.queryUserInfo();
		// Records the carrier for the next onResume comparison, the SIM's when no user is stored.
		if (userInfo != null) {
			// 铃声盒进入更新最新用户时的运行商
			lastCarrier = ToolsUtil.judgeMobileTelecom(userInfo.getMobile());
		} else {
			lastCarrier = phoneMsgUtil.queryCarrieroperator();
		}
		LogUtil.error("ringbox activity   stop 4-onResume");
		// Gives every adapter the current user, clears the refreshPending flag set in onPause, and
		// clears any stale playing row before redrawing.
		for (MusicListAdapter adapter : musicListAdapters) {
			if(adapter != null){
				adapter.setUserInfo(userInfo);
				adapter.setRefreshPending(false);
				adapter.resetPlayingItem();
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void initViews() {
		tabLayout = (LinearLayout) this.findViewById(R.id.main_tab);
		//修改布局ImageView的宽高
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenSize[0]/(textViews.length+1), 6);
		for (int i = 0; i < textViews.length+1; i++) {
			View view = tabLayout.getChildAt(i);
			view.setLayoutParams(params);
		}
		//获取tab的控件
		textViews[0] = (TextView) this.findViewById(R.id.text1);
		textViews[1] = (TextView) this.findViewById(R.id.text2);
		textViews[2] = (TextView) this.findViewById(R.id.text3);
		textViews[3] = (TextView) this.findViewById(R.id.text4);
		//初始化Loading加载动画
		rotateAnimation= AnimationUtils.loadAnimation(this, R.anim.progress_rotate);
		
		noResourcesFounds = new ArrayList<LinearLayout>();
		progressViews = new ArrayList<LinearLayout>();
		progressImgs = new ArrayList<ImageView>();
		//初始化list数据
		allListViews = new ArrayList<PullToRefreshListView>();
		listViewParents = new ArrayList<LinearLayout>();
		pageViews = new ArrayList<View>();
		musicInfoLists = new ArrayList<List<MusicInfo>>();
		recommendList = new ArrayList<MusicInfo>();
		
		allGroups = new ArrayList<RingGroup>();
		visibleGroups = new ArrayList<RingGroup>();
		
		// The data list for tab i must be added before addPage(i), because addPage binds its
		// adapter to musicInfoLists.get(i).
		for (int i = 0; i < textViews.length; i++) {
			List<MusicInfo> list = new ArrayList<MusicInfo>();
			musicInfoLists.add(list);
			textViews[i].setOnClickListener(this);
			addPage(i);
		}
		
		// Runs after textViews is filled, because updateTabTitle writes into textViews[1].
		updateTabTitle();
		//ViewPage	
		ringPager = (ViewPager) this.findViewById(R.id.ringPager);
		ringPager.setOnPageChangeListener(new RingBoxPageListener(this));
		ringPager.setCurrentItem(0);
		// A limit equal to the tab count keeps all four pages alive, so the views stored in the
		// per-tab lists stay attached.
		ringPager.setOffscreenPageLimit(textViews.length);
		viewPagerAdapter = new ViewPagerAdapter(pageViews);
		ringPager.setAdapter(viewPagerAdapter);

		/**
		 * 标题栏右侧的点击事件
		 */
		titleText = (TextView) this.findViewById(R.id.text5);
		titleText.setOnClickListener(new RingBoxMenuClickListener(this));
		selectedIndex = 0;
		refreshMode = 0;
		// Paints the indicator for tab 0 and records the first tab text for analytics.
		updateTabSelection(0);
		
		// 加载分组信息
		loadGroups();
		initPopupWindow();
		
	}
	
	/**
	 * 添加view
	 */
	private void addPage(int i) {
		// ringPager is still null when initViews calls this method, so inflate returns the page's
		// own root without attaching it. The ViewPagerAdapter receives the page later through
		// pageViews.
		View page1 = inflater.inflate(R.layout.index_view_item_1, ringPager);
		params.height = listHeight;
		/** 初始化下拉刷新 **/
		PullToRefreshListView mPullRefreshListView = (PullToRefreshListView) page1.findViewById(R.id.pull_down_view);
		//ListView的父Layout
		LinearLayout listViewParent = (LinearLayout) page1.findViewById(R.id.listViewParent);
		// Each page starts with its list hidden and its loading view showing with a spinning
		// image; loading the data is expected to swap them.
		listViewParent.setVisibility(View.GONE);
		LinearLayout noResourcesFound = (LinearLayout) page1.findViewById(R.id.noResourcesFound);
		TextView retry = (TextView) page1.findViewById(R.id.nrf_refresh);
		noResourcesFound.setLayoutParams(params);
		LinearLayout progressView = (LinearLayout) page1.findViewById(R.id.progressView);
		progressView.setLayoutParams(params);
		progressView.setVisibility(View.VISIBLE);
		ImageView progressImg = (ImageView) page1.findViewById(R.id.progress_img);
		progressImg.startAnimation(rotateAnimation);
		// The retry text gets this page's empty, list and loading views and its tab index, so a
		// retry reloads only this page.
		retry.setOnClickListener(new RingBoxTabClickListener(this, noResourcesFound, listViewParent, progressView, progressImg, i));
		mPullRefreshListView.setOnRefreshListener2(this);
		// 设置到底的回调
		mPullRefreshListView.setOnLastItemVisibleListener(this);
		ListView mlistView = mPullRefreshListView.getRefreshableView();
		mlistView.setClickable(false);
		//点击无效果
		mlistView.setSelector(new ColorDrawable(0));
		// 自定义adapter
		MusicListAdapter mAdapter = new MusicListAdapter(this, musicInfoLists.get(i));
		mAdapter.setPlayListener(new RingBoxServiceCallback(this));

		mlistView.setAdapter(mAdapter);
		mlistView.setOnScrollListener(new RingBoxScrollListener(this, mAdapter, mlistView));
		allListViews.add(mPullRefreshListView);
		listViewParents.add(listViewParent);
		noResourcesFounds.add(noResourcesFound);
		progressViews.add(progressView);
		progressImgs.add(progressImg);
		musicListAdapters.add(mAdapter);
		pageViews.add(page1);
	}

	/**
	 * 选中的tab改变，更新指示条
	 */
	final void  updateTabSelection(int index){
		// Tints the indicator image under the chosen tab with R.color.r_red, and sets resource 0
		// on the other three to clear them.
		for (int item = 0; item < textViews.length; item++) {
			int drawable = (item == index) ? R.color.r_red :0;
			stickyLayout.selectItem = selectedIndex ;
			((ImageView)tabLayout.getChildAt(item)).setImageResource(drawable);
			//点击将页码重置为首页
			requestPageNumbers[selectedIndex] = 0;
		}
		LogUtil.error("item="+index);
		if (this.textViews[index]!=null) {
			LogUtil.error(this.textViews[index].getText().toString());
		}else {
			LogUtil.error("textViews[item]  is null");
		}
		
		//统计各tab 的点击事件
		String group = this.textViews[index].getText().toString();
		// The analytics event fires only when the tab text differs from the previous call.
		// lastTabText starts empty, so the first selection is always counted.
		if (!lastTabText.equals(group)) {
			MobclickAgent.onEvent(this,"event_music_type",group);
		}
		lastTabText = group;
	}

	/**
	 * 初始化弹出窗口数据
	 */
	@SuppressLint("InflateParams")
	private void initPopupWindow(){
		// 弹窗的view
		View popupWindowView = inflater.inflate(R.layout.popupwindow_view, null);
		// The popup view holds the group grid, two layouts and three texts. Clicks on
		// linearLayout2 go to the retry listener.
		typeGrid = (GridView) popupWindowView.findViewById(R.id.gvRingType);
		stateText = (TextView) popupWindowView.findViewById(R.id.state);
		dividerText = (TextView) popupWindowView.findViewById(R.id.divier);
		touchText = (TextView) popupWindowView.findViewById(R.id.touch);
		firstPopupLayout = (LinearLayout) popupWindowView.findViewById(R.id.linearLayout1);
		secondPopupLayout = (LinearLayout) popupWindowView.findViewById(R.id.linearLayout2);
		secondPopupLayout.setOnClickListener(new RingBoxRetryClickListener(this));
		// The adapter shares the visibleGroups list object, so edits made by refreshGroupList
		// appear after a notify.
		typeAdapter = new RingGroupAdapter(this, visibleGroups);
		// -1 for width and height means MATCH_PARENT, so the popup covers the whole window. Its
		// background drawable is what lets outside touches dismiss it.
		popupWindow = new PopupWindow(popupWindowView,-1,-1);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popupwindow_bg));
		// 弹窗消失的监听
		popupWindow.setOnDismissListener(new RingBoxPopupDismissListener(this));
		// A click anywhere on the popup's own view goes to the cancel listener. Grid item clicks
		// are handled separately below.
		popupWindowView.setOnClickListener(new RingBoxPopupCancelListener(this));
		// 设置popupWindow可触摸
		popupWindow.setTouchable(true);
		// 点击外面可取消
		popupWindow.setOutsideTouchable(true);
		// 设置获取焦点
		popupWindow.setFocusable(true);
		typeGrid.setAdapter(typeAdapter);
		typeGrid.setOnItemClickListener(new RingBoxGroupItemClickListener(this));
	}
	
	private String lastTabText="";
	
	final void loadGroups() {
		String _url = "http://iface.ringbox.example/iface/group"; 	
		// The response goes to GroupDataCallback, which gets this activity and so can fill
		// allGroups, tabGroups and the carrier groups.
		HttpClient2.get(_url,new GroupDataCallback(this));
	}

	/**
	 * onClick compares this value with tab 1's current title. When they match, tab 1 shows its
	 * loading view again.
	 */
	private String lastTabName;

	/**
	 * 根据运营商设置第二个tab的标题
	 */
	private void updateTabTitle(){
		// Uses the same carrier codes as loadRingList: 0 gives the mobile title, 2 gives the
		// telecom title, and any other value gives "最新".
		if (textViews != null && textViews[1] != null) {
			switch (getCarrierType()) {
			case 0: // 移动
				textViews[1].setText("移动彩铃");
				break;
			case 2: // 电信
				textViews[1].setText("电信彩铃");
				break;
			default:
				textViews[1].setText("最新");
			}
		}
	}
	
	/**
	 * 获取运营商类型
	 * @return
	 */
	private int getCarrierType() {
		// Prefers the stored user's mobile number over the SIM's carrier, so the second tab
		// follows the logged-in number.
		UserInfo userInfo = userHelper.queryUserInfo();
		return userInfo != null ? ToolsUtil.judgeMobileTelecom(userInfo.getMobile())
				: phoneMsgUtil.queryCarrieroperator();
	}
	
	/**
	 * 根据用户的类型  移动或电信加载显示
	 */
	final void refreshGroupList() {
		// Does nothing while visibleGroups is empty. Otherwise it rebuilds the list from
		// allGroups. Example: if allGroups is A,B,C,M,T, the tab groups are A and B, and the
		// carrier is 0 with mobileGroup M, the result is C,T. remove(Object) matches with equals
		// and quietly skips entries that are not in the list.
		if (visibleGroups.size() != 0) {
			int carrierType = getCarrierType();
			if (carrierType == 0 && mobileGroup != null) {
				visibleGroups.clear();
				visibleGroups.addAll(allGroups);
				visibleGroups.remove(tabGroups[0]);
				visibleGroups.remove(tabGroups[1]);
				visibleGroups.remove(mobileGroup);
				
			} else if (carrierType == 2 && telecomGroup != null){
				visibleGroups.clear();
				visibleGroups.addAll(allGroups);
				visibleGroups.remove(tabGroups[0]);
				visibleGroups.remove(tabGroups[1]);
				visibleGroups.remove(telecomGroup);
			} else {
				visibleGroups.clear();
				visibleGroups.addAll(allGroups);
				visibleGroups.remove(tabGroups[0]);
				visibleGroups.remove(tabGroups[1]);
			}
			typeAdapter.notifyDataSetChanged();
		}
	}
	
	private void loadHeaders() {
		// Sends the channel code so the server returns the banners for this channel.
		// BannerDataCallback gets this activity to fill banners.
		RequestParams params = new RequestParams("channel",UrlConfig.channelCode);
		HttpClient2.get("http://iface.ringbox.example/iface/header", params,
				new BannerDataCallback(this));
	}
	
	/**
	 * 设置广告位信息
	 */
	final void setupBanners() {
		BannerAdapter bannerAdapter = new BannerAdapter(this, banners);
		bannerAdapter.setListener(this);
		// Sets the carousel's side buffer to the banner count. The indicator is linked to the
		// ViewFlow before the adapter is set, and then automatic scrolling starts.
		viewFlow.setmSideBuffer(banners.size());
		flowIndicator.setViewFlow(viewFlow);
		flowIndicator.requestLayout();
		viewFlow.setAdapter(bannerAdapter);
		//启动自动滑动
		viewFlow.startAutoFlowTimer();
	}
	

	@Override
	public void onIndexSelected(int i) {
		// i is a position in banners. Banners that are not clickable are ignored, and each type
		// string is compared with a BannerEnum constant name.
		Banner banner = banners.get(i);
		//判断是否可点击
		if (banner.isClickable()) {
			if (BannerEnum.COLLECTIONS.name().equals(banner.getType())) {
				MusicMenuModel data = new MusicMenuModel();
				data.setUuid(banner.getPaperId());
				data.setTitle(banner.getTitle());
				data.setContent(banner.getTitleSmall());
				data.setHeadImg(banner.getAuthorImg());
				data.setLikecount(banner.getLikecount());
				data.setSharecount(banner.getSharecount());
				data.setTitleImg(banner.getTitleImg());
				data.setUserName(banner.getAuthor());
				AboutUsClickListener.intentTo = true;
				Intent musicMenuIntent = new Intent(this,
						MusicMenuDetailActivity.class);
				musicMenuIntent.putExtra("data", data);
				musicMenuIntent.putExtra("position", i);
				musicMenuIntent.putExtra("broadcastType", 1);
				startActivity(musicMenuIntent);

				// After leaving for a detail screen, the selected tab's adapter clears its playing
				// row and collapses its open item menu.
				musicListAdapters.get(selectedIndex).resetPlayingItem();
				musicListAdapters.get(selectedIndex).collapseMenu();
			} else if (BannerEnum.PUBLICITY.name().equals(banner.getType())) {
				MusicCollection magazine = new MusicCollection();
				magazine.setUuid(banner.getPaperId());
				magazine.setTitle(banner.getTitle());
				magazine.setTitleSmall(banner.getTitleSmall());
				magazine.setAuthor(banner.getAuthor());
				magazine.setHeadImg(banner.getAuthorImg());
				magazine.setTitleImg(banner.getTitleImg());
				magazine.setLikecount(banner.getLikecount());
				magazine.setSharecount(banner.getSharecount());
				magazine.setTagUrl(banner.getTagUrl());
				// Size and time are turned into strings with + "" because MusicCollection receives
				// them as text.
				magazine.setTagRecordSize(banner.getTagRecordSize() + "");
				magazine.setTagRecordTime(banner.getTagRecordTime() + "");
				magazine.setType(banner.getType());
				AboutUsClickListener.intentTo = true;
				Intent magazineIntent = new Intent(this,
						MagazineDetailActivity.class);
				magazineIntent.putExtra("magazine", magazine);
				magazineIntent.putExtra("position", i);
				magazineIntent.putExtra("broadcastType", 1);
				startActivity(magazineIntent);

				musicListAdapters.get(selectedIndex).resetPlayingItem();
				musicListAdapters.get(selectedIndex).collapseMenu();
			} else if (BannerEnum.WAP.name().equals(banner.getType())) {
				AboutUsClickListener.intentTo = true;
				Intent urlIntent = new Intent(this, PushWebActivity.class);
				urlIntent.putExtra("type", WebTypeEnum.URL.name());
				urlIntent.putExtra("url", banner.getUrl());
				startActivity(urlIntent);

				musicListAdapters.get(selectedIndex).resetPlayingItem();
				musicListAdapters.get(selectedIndex).collapseMenu();
			} else if (BannerEnum.DIYPUBLICITY.name().equals(banner.getType())) {
				MusicCollection magazine = new MusicCollection();
				magazine.setUuid(banner.getPaperId());
				magazine.setTitle(banner.getTitle());
				magazine.setTitleSmall(banner.getTitleSmall());
				magazine.setNickname(banner.getAuthor());
				magazine.setMainImg(banner.getAuthorImg());
				magazine.setTitleImg(banner.getTitleImg());
				magazine.setLikecount(banner.getLikecount());
				magazine.setSharecount(banner.getSharecount());
				magazine.setType(banner.getType());
				AboutUsClickListener.intentTo = true;
				Intent magazineIntent = new Intent(this,
						MagazineDetailActivity.class);
				magazineIntent.putExtra("magazine", magazine);
				magazineIntent.putExtra("position", i);
				magazineIntent.putExtra("broadcastType", 1);
				startActivity(magazineIntent);

				musicListAdapters.get(selectedIndex).resetPlayingItem();
				musicListAdapters.get(selectedIndex).collapseMenu();
			} else if (BannerEnum.TB.name().equals(banner.getType())) {
				// Instead of opening a screen, asks by broadcast for a switch to tab index 3. This
				// branch does not set AboutUsClickListener.intentTo.
				Intent intent = new Intent("com.talnevio.tabLayoutChangeByIndex");
				intent.putExtra("index", 3);
				this.sendBroadcast(intent);

				musicListAdapters.get(selectedIndex).resetPlayingItem();
				musicListAdapters.get(selectedIndex).collapseMenu();
			} else if (BannerEnum.APP.name().equals(banner.getType())) {
				String appUrl = banner.getUrl();
				if (!ToolsUtil.isStringNullOrEmpty(appUrl)) {
					// 跳转到浏览器
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					if (!appUrl.contains("http://") && !appUrl.contains("https://")) {
						appUrl = "http://" + appUrl;
					}
					intent.setData(Uri.parse(appUrl));
					startActivity(intent);
				} else {
					// An empty or null link shows a toast instead of opening the browser.
					ToolsUtil.makeToast(this, "该链接无效");
				}
			}
		}	
	}	
	
	public void setCurrentAdapter(BaseAdapter adapter) {
		this.currentAdapter = adapter;
	}

	public void setStickyTop(boolean isStickyTop) {
		this.stickyTop = isStickyTop;
	}
	
	public boolean isLoadEnabled() {
		return loadEnabled;
	}
	
	/**
	 * index must be 0 to 3, because requestPageNumbers has four entries. Tab 0 asks for the top
	 * list, tab 1 asks for the carrier's group or for the newest list, and tabs 2 and 3 ask for
	 * their group by uuid. MusicDataCallback receives the index so the response goes back to that
	 * tab.
	 */
	public void loadRingList(int index) {
		LogUtil.error("position="+index);
		RequestParams params = new RequestParams();
		HashMap<String, String> groupTab = new HashMap<String, String>();
		switch (index) {
		case 0:
			params.put("sort", "top");
			groupTab.put("groupName", "最热");	
			break;
		case 1:	
			//最新 根据用户信息   移动、电信、其他
			int carrierOperator = 0;
			UserInfo userInfo = userHelper.queryUserInfo();
			if(userInfo == null) {
				carrierOperator = new PhoneMsgUtil(this).queryCarrieroperator();
			}else {
				carrierOperator = ToolsUtil.judgeMobileTelecom(userInfo.getMobile());
			}
			// Case 0 uses the mobile group code, case 2 uses the telecom group code, and any other
			// carrier falls back to the newest sort with no code.
			switch (carrierOperator) {
			case 0: // 移动
				params.put("sort", "group");
				params.put("code", mobileGroupCode);
				groupTab.put("groupName", "移动彩铃");				
				break;
			case 2: // 电信
				params.put("sort", "group");
				params.put("code",telecomGroupCode);
				groupTab.put("groupName", "电信彩铃");
				break;
			default:
				params.put("sort", "new");
				groupTab.put("groupName", "最新");
				break;
			}
			break;
		case 2:// tab3
			// While the group for this tab has not arrived, posts message 1000 with the tab index
			// and "ok" to the handler. It returns before any analytics event or request.
			if(tabGroups[0]==null){
				Message message = handler.obtainMessage(1000);
				message.arg1 = index;
				message.obj = "ok";
				message.sendToTarget();
				return;
			}
			params.put("sort", "group");
			params.put("code", tabGroups[0].getUuid());
			groupTab.put("groupName", tabGroups[0].getGroupname());
			break;
		case 3:
			if(tabGroups[1]==null){
				Message message = handler.obtainMessage(1000);
				message.arg1 = index;
				message.obj = "ok";
				message.sendToTarget();
				return;
			}
			params.put("sort", "group");
			params.put("code", tabGroups[1].getUuid());
			groupTab.put("groupName", tabGroups[1].getGroupname());
			break;
		default:
			break;
		}
		/*记录分类的点击次数  自定义事件*/
		MobclickAgent.onEvent(this, "ringbox_tab", groupTab);
		//设置分页页数
		params.put("page", String.valueOf(requestPageNumbers[index]));
		LogUtil.info("page="+requestPageNumbers[index]);
		HttpClient2.post("http://iface.ringbox.example/iface/music/ring",params,new MusicDataCallback(this,index));
	}
	
	@Override
	public void onPlay() {
		LogUtil.info("Callback: stickLayoutPullUp()");
		// Every page's loading and empty views expand to full height. onPause2 brings them back to
		// listHeight.
		params.height = LinearLayout.LayoutParams.MATCH_PARENT;
		for(int i = 0;i<progressViews.size();i++){
			progressViews.get(i).setLayoutParams(params);
			noResourcesFounds.get(i).setLayoutParams(params);
		}
	}


	@Override
	public void onPause2() {
		LogUtil.info("Callback: stickLayoutPullDown()");
		params.height = listHeight;
		for(int i = 0;i<progressViews.size();i++){
			progressViews.get(i).setLayoutParams(params);
			noResourcesFounds.get(i).setLayoutParams(params);
		}

	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The hit rectangle is computed, and every event is still passed on unchanged.
		Rect rect = new Rect();
		viewFlow.getHitRect(rect);
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean giveUpTouchEvent(int delta) {
		// 向上滑动时 delta小于0
		allListViews.get(selectedIndex).setMargin(PhoneMsgUtil.dip2px(this, 45));
		if(stickyLayout!=null && stickyLayout.getHeader() != null){
			// Lets the sticky layout take the gesture only while the selected list shows its first
			// row, and then only if the header is visible and the finger moves up (delta < 0) or
			// the header is gone and the finger moves down. Example: header visible, list at top,
			// delta -12 gives true; delta +12 gives false.
			boolean flag = (allListViews.get(selectedIndex).getRefreshableView().getFirstVisiblePosition() == 0)
					&& ((stickyLayout.getHeader().getVisibility() == View.VISIBLE && delta < 0) 
						|| (stickyLayout.getHeader().getVisibility() == View.GONE && delta > 0));
			return flag;
		}
		return false;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		// Only request code 1201 is handled: playback stops when that screen returns.
		if (requestCode == 1201) {
			PlaybackState.getPlayer(this).stopPlay();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		for (int i=0;i<textViews.length;i++){
			// Finds the tab by view id. Tabs 2 and 3 ignore clicks while their title still shows
			// one of the two placeholder texts for loading or failure.
			if (view.getId() == textViews[i].getId()) {
				if  ((i==2 || i==3) && ("加载中...".equals(textViews[i].getText().toString())
						|| "获取失败".equals(textViews[i].getText().toString()))){
					return;
				} 				
				// When tab 1's title equals lastTabName, its list and empty view are hidden and
				// the spinner shows again before the page switch.
				if (i==1 && textViews[1].getText().toString().equals(lastTabName)) {
					listViewParents.get(i).setVisibility(View.GONE);
					noResourcesFounds.get(i).setVisibility(View.GONE);
					progressViews.get(i).setVisibility(View.VISIBLE);
					progressImgs.get(i).startAnimation(rotateAnimation);
					lastTabName = textViews[1].getText().toString();
				}
				selectedIndex  = i;
			}
		}
		// A tab switch resets refreshMode to 0. The pager is then moved to selectedIndex, which
		// stays unchanged if the clicked view was not a tab.
		refreshMode = 0;
		LogUtil.error("selectItem="+selectedIndex);
		ringPager.setCurrentItem(selectedIndex);
		LogUtil.error("size("+selectedIndex+")="+musicInfoLists.get(selectedIndex).size());
		
	}
}
