/*
 * Hosts two tabs of music collections in a ViewPager: one loaded from the publicity endpoint and
 * one from the diy publicity endpoint, each with its own pull-to-refresh list. Per-tab views,
 * adapters and data lists are kept in parallel lists that addPage fills in tab order, so index 0
 * or 1 always matches the tab position. currentTab picks which loader and which loadModes slot the
 * pull handlers use. onCreate registers a receiver for two broadcast actions, builds the views and
 * loads the first tab, and onDestroy unregisters the receiver. The Back key opens an exit dialog
 * instead of closing.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.MagazineListAdapter;
import com.talnevio.ring.adapter.ViewPagerAdapter;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshListView;
import com.talnevio.ring.http.HttpClient2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MusicMagazineActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	
	
	List<ImageView> progressImages;
	/**
	 * One backing list per tab, created in initViews before addPage so that each adapter is built
	 * on its own tab's list.
	 */
	List<List<MusicCollection>> collections;
	List<LinearLayout> listViewParents, progressLayouts, noResourcesLayouts;
	List<PullToRefreshListView> pullDownViews;
	List<MagazineListAdapter> adapters;
	
	 private ViewPagerAdapter pagerAdapter;
    private BroadcastReceiver receiver;
    private ViewPager magazinePager;
    private List<View> pageViews;
    private PhoneMsgUtil phoneMsgUtil;
    private LayoutInflater inflater;
    MagazineHandler exitCallback;
	/**
	 * Zero-based page for tab 0. diyPage, for tab 1, starts at 1 and is sent minus one.
	 */
	private int publicityPage;
	Animation translateInAnimation, translateOutAnimation, loadingAnimation;
	/**
	 * Per-tab load mode indexed by currentTab: 0 after a tab click, 1 for pull-up, 2 for
	 * pull-down.
	 */
	int[] loadModes = new int[2];
	int diyPage = 1;// 专辑分页数据
	int currentTab = 0;
	UserHelper userHelper;
	boolean[] isLoaded = new boolean[2], isLoading = new boolean[2];
	private int[] screenSize;
	//主页面切换tab的文字标签
	private TextView[] tabTexts = new TextView[2];
    private LinearLayout mainTab;
	ImageView addMagazineButton;
	
	private void initViews() {
		
		mainTab=(LinearLayout) findViewById(R.id.main_tab);
		
		 // Each of the two indicator children of mainTab gets an equal share of screenSize[0] and
		 // a height of 6 px; a 1080 px width gives 540 px each. selectTab uses only mainTab and
		 // the array length, so it can run before the TextViews are looked up.
		 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                 screenSize[0] / tabTexts.length, 6);
        for (int i = 0; i < tabTexts.length; i++) {
            mainTab.getChildAt(i).setLayoutParams(params);
        }
        selectTab(0);
		
		tabTexts[0] = (TextView) this.findViewById(R.id.text1);
		tabTexts[1] = (TextView) this.findViewById(R.id.text2);
		
		addMagazineButton = (ImageView) this.findViewById(R.id.addMagazine);
		addMagazineButton.setOnClickListener(new MagazineEditClickListener(this));

		loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);
		
		adapters = new ArrayList<MagazineListAdapter>();
        noResourcesLayouts = new ArrayList<LinearLayout>();
        progressLayouts = new ArrayList<LinearLayout>();
		progressImages = new ArrayList<ImageView>();
		pullDownViews = new ArrayList<PullToRefreshListView>();
		listViewParents = new ArrayList<LinearLayout>();
		pageViews = new ArrayList<View>();
		collections = new ArrayList<List<MusicCollection>>();
		
		// The data list and the page are added in the same pass, so collections.get(i) already
		// exists when addPage(i) builds the adapter.
		for (int i = 0; i < tabTexts.length; i++) {

			List<MusicCollection> collection = new ArrayList<MusicCollection>();
			collections.add(collection);

			tabTexts[i].setOnClickListener(this);
			addPage(i);
		}
		// ViewPager
		magazinePager = (ViewPager) findViewById(R.id.magazinePager);
		magazinePager.setOnPageChangeListener(new MagazinePageChangeListener(this));
		magazinePager.setCurrentItem(0);
		// With only two pages, this limit keeps both pages alive, so switching tabs does not
		// rebuild their lists.
		magazinePager.setOffscreenPageLimit(tabTexts.length);
		pagerAdapter = new ViewPagerAdapter(pageViews);
		magazinePager.setAdapter(pagerAdapter);
		
	}
	
	private void addPage(int position){
		// magazinePager is still null while initViews loops, so the layout is inflated without a
		// parent. The returned view is therefore the page itself, which is later handed to the
		// pager adapter.
		View view = inflater.inflate(R.layout.index_view_item_1, this.magazinePager);
		
		LinearLayout listViewParent = (LinearLayout) view.findViewById(R.id.listViewParent);
		PullToRefreshListView pullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_down_view);
		pullRefreshListView.setOnRefreshListener2(this);
		// Each page starts with its list hidden and its spinner showing. The no-resources view is
		// hidden further down.
		listViewParent.setVisibility(View.GONE);
		
		ImageView progressImage = (ImageView) view.findViewById(R.id.progress_img);
		progressImage.startAnimation(loadingAnimation);
		LinearLayout progressLayout = (LinearLayout) view.findViewById(R.id.progressView);
		progressLayout.setVisibility(View.VISIBLE);

		ListView listView = pullRefreshListView.getRefreshableView();
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setRecyclerListener(new MagazineRecycleListener(this));
		//暂无资源显示
		LinearLayout noResourcesFound = (LinearLayout) view.findViewById(R.id.noResourcesFound); 
		// The retry listener gets this page's own four state views, so it toggles only this tab.
		view.findViewById(R.id.nrf_refresh).setOnClickListener(
		new MagazineTabClickListener(this, noResourcesFound,
                listViewParent, progressLayout, progressImage));
		MagazineListAdapter adapter = null;
		
		// initViews passes only positions 0 and 1, and both build the same adapter type on their
		// tab's list.
		switch (position) {
		case 0:
			adapter = new MagazineListAdapter(this, collections.get(position));
			break;
		case 1:
			adapter = new MagazineListAdapter(this, collections.get(position));
			break;
		default:
			break;
		}
		
		listView.setAdapter(adapter);
		listView.setSelector(R.drawable.list_item_press_1);
		listView.setOnItemClickListener(new MagazineItemClickListener2(this));
        listView.setOnTouchListener(new MagazineTouchListener(this));
		
		noResourcesFound.setVisibility(View.GONE);
		
		// All lists are appended together, so one index reaches the same tab's views in every
		// list.
		listViewParents.add(listViewParent);
		pullDownViews.add(pullRefreshListView);
		noResourcesLayouts.add(noResourcesFound);
		progressLayouts.add(progressLayout);
		progressImages.add(progressImage);
		adapters.add(adapter);
		pageViews.add(view);
		
	}
	
	/**
	 * 加载数据
	 */
	final void loadCurrentPage() {

		// Any tab other than 0 or 1 loads nothing.
		switch (currentTab) {
		case 0:
			loadPublicity();
			break;

		case 1:
			loadDiyPublicity();
			break;
		}
	}
	
	/**
	 * 在主页面中有多个界面之间切换时的状态 
	 * 选中状态需要进行设置
	 */
	final void selectTab(int i){
		
		// The chosen indicator shows the red color resource, while resource id 0 leaves the others
		// without an image.
		for (int j = 0; j < this.tabTexts.length; j++) {
			int resId = 0;
			if (j == i) {
				resId = R.color.r_red;
			}
			ImageView localImageView1 = (ImageView) mainTab.getChildAt(j);
			localImageView1.setImageResource(resId);
		}
	}
	
	private void loadPublicity() {

        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(this.publicityPage));
        HttpClient2.request("http://iface.app.example/iface/publicity", params,
                new MagazineDataCallback2(this));
    }
	
	private void loadDiyPublicity() {
		
		// The request sends diyPage minus one: diyPage 1 sends "0", and diyPage 3 sends "2".
		int page = diyPage - 1;
		LogUtil.info("page=" + diyPage);

        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(page));
        HttpClient2.request("http://iface.app.example/iface/diy/publicity/all", params,
                new UserMagazineCallback(this));
    }
	
	@Override
	public void onClick(View view) {

		view.getId();

		// Sets currentTab to the tab whose TextView was tapped; a view that matches none keeps the
		// previous tab. The load mode is reset and the pager switched, but no load starts here.
		for (int i = 0; i < tabTexts.length; i++) {

			if (view.getId() == tabTexts[i].getId()) {
				this.currentTab = i;
			}
		}
		loadModes[this.currentTab] = 0;

		magazinePager.setCurrentItem(this.currentTab);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_magazine);
        initActivity(this);
        phoneMsgUtil = new PhoneMsgUtil(this);
        screenSize = phoneMsgUtil.getDPI();
        userHelper = new UserHelper(this);
        this.inflater=getLayoutInflater();
		// Handler passed to the exit dialog in onKeyDown.
		exitCallback = new MagazineHandler(this);
		loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);
		receiver = new MagazineLikeReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.talnevio.addMagazineLove");
		intentFilter.addAction("com.talnevio.addMagazineShare");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, intentFilter);
		
		// Views must exist before the first load, which reads currentTab and publicityPage, both
		// still 0.
		this.initViews();
		
		this.translateInAnimation = AnimationUtils.loadAnimation(this,R.anim.menu_translate_in_1);
		this.translateInAnimation.setAnimationListener(new MagazineAnimationListener(this));
		this.translateOutAnimation = AnimationUtils.loadAnimation(this,R.anim.menu_translate_out_1);
		
		// 加载页面数据
        loadCurrentPage();
        
    }
	
    @Override
    protected void onDestroy() {

        unregisterReceiver(receiver);
        super.onDestroy();
    }
	
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {

        boolean result = false;
		// Key code 4 is the Back key: it is consumed and shows the exit dialog. Every other key
		// returns false, so it is reported as not handled.
		if (paramInt == 4) {
			new MessageDialog(this, exitCallback, null,0).show("提示",
					"确定退出示例应用吗？", 0, null);
            result = true;
		}
		return result;
	}
	
	@Override
	public void onLastItemVisible() {
		//Nothing todo
	}

	@Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
    }

	@Override
	public void onPullDownToRefresh2(PullToRefreshBase<ListView> refreshView) {

		 // Pull-down resets only the current tab's counter to its start value: 1 for the diy tab
		 // and 0 for the publicity tab.
		 loadModes[this.currentTab] = 2;
		if (this.currentTab == 1) {
			this.diyPage = 1;
		}
		if (this.currentTab == 0) {
			this.publicityPage = 0;
		}
		loadCurrentPage();
	}

	@Override
	public void onPullUpToRefresh2(PullToRefreshBase<ListView> refreshView) {
		// Pull-up moves only the current tab's counter on by one before loading.
		loadModes[this.currentTab] = 1;
		if (this.currentTab == 0) {
			this.publicityPage += 1;
		}
		if (this.currentTab == 1) {
			this.diyPage += 1;
		}
		loadCurrentPage();
	}
	
	@Override
    protected void onRestart() {
        super.onRestart();
		// Sends the com.change.data broadcast each time the screen comes back from being stopped.
		Intent intent=new Intent();
		intent.setAction("com.change.data");
		sendBroadcast(intent);

    }
	
	@Override
    protected void onResume() {

        // After this call, the parent is assumed to be a TabLayoutActivity; the tab bar is shown
        // and the title is set to the second tab string.
        super.onResume();
       ((TabLayoutActivity) getParent()).setTabVisibility(View.VISIBLE);
       ((TabLayoutActivity) getParent()).setTitle(getResources().getStringArray(R.array.tab_strings)[1]);
		// checkNet values 0 and -1 both show the poor-network toast, and checkNet can be called
		// twice here.
		if (phoneMsgUtil.checkNet() == 0 || phoneMsgUtil.checkNet() == -1) {
			 ToolsUtil.makeToast(this, "亲~ 网络好像不给力哦！请检查网络");
		}
		MobclickAgent.onResume(this);
    }
	
}
