/*
 * Shows a two-column pull-to-refresh grid of music menus, fetched page by page from a remote
 * endpoint and filtered by a type id that another screen returns through onActivityResult.
 * onCreate builds the views, shows the spinner with the list hidden, registers a receiver for two
 * love/share broadcast actions and sends the first request. Pull gestures reset or advance the
 * page and request again. Back opens a confirmation dialog instead of leaving, and onResume
 * updates the enclosing tab host.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.LoveMenuAdapter;
import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.MusicMenuModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshBase.OnRefreshListener2;
import com.talnevio.ring.widget.PullToRefreshGridView;
import com.talnevio.ring.http.HttpClient2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MusicMenuActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<GridView> {
	
	PullToRefreshGridView pullDownView;	
	private GridView gridView;
	List<MusicMenuModel> menuList;
	LoveMenuAdapter adapter;
	MenuHandler menuCallback;
	private TextView typeText;
	
	LinearLayout progressLayout;
	LinearLayout listParent;
	ImageView progressImage;
	
	LinearLayout noResourcesLayout;
	private TextView retryView;
	Animation rotateAnimation ;
	//加载更多时，页码
	int page = 0;
//	0：首次加载，1：上拉加载更多，2：下拉刷新
	int refreshMode = 0;
//	需要请求的类型ID，默认为0：请求全部排行榜
	String typeId = "0";
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or the
	 * receiver stays registered after the activity is gone.
	 */
	private BroadcastReceiver receiver;
	
	/**
	 * Sends the current page as a string; with the default "0" the type parameter is left out, so
	 * the server gets only the page. The response goes to MenuDataCallback; refreshMode is not
	 * read in this method.
	 */
	void requestMenus(String typeId){
		RequestParams rp = new RequestParams();
		rp.put("page", ""+page);
		LogUtil.info("page="+page);
		if(!"0".equals(typeId)){
			// 默认0是请求全部排行，如果有值才传值
			rp.put("type", typeId);
		}
		HttpClient2.request("http://iface.app.example/iface/publicity_collections", rp, new MenuDataCallback(this));
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The extra has the form "label,id", e.g. "Pop,5" gives label "Pop" and typeId "5". A
		// result with the same id as the current one changes nothing.
		if(requestCode == 222 && data != null){
			String typeResult = data.getStringExtra("typeId");
			String[] result = typeResult.split(",");
			if(!typeId.equals(result[1])){
				typeText.setText(result[0]);
				typeId = result[1];
				// The list is emptied and a new adapter is bound before the reload, so the grid
				// shows no items from the previous type.
				menuList.clear();
				adapter = new LoveMenuAdapter(this, menuList);
				gridView.setAdapter(adapter);
				// Runs the retry view's click handler, MenuBackClickListener, while typeId already
				// holds the new id.
				retryView.performClick();
			}
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_menu);
		addActivity(this);
		menuCallback = new MenuHandler(this);
		findViewById(R.id.changeType).setOnClickListener(new OpenTypeClickListener(this));
		typeText = (TextView) findViewById(R.id.tvType);
		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);
		listParent = (LinearLayout) findViewById(R.id.listViewParent);
		// The list stays hidden and the rotating progress view stays visible until a response
		// arrives.
		listParent.setVisibility(View.GONE);
		noResourcesLayout = (LinearLayout) findViewById(R.id.noResourcesFound);
		retryView = (TextView) findViewById(R.id.nrf_refresh);
		progressImage = (ImageView) findViewById(R.id.progress_img);
		progressImage.startAnimation(rotateAnimation);
		progressLayout = (LinearLayout) findViewById(R.id.progressView);
		progressLayout.setVisibility(View.VISIBLE);
		
		retryView.setOnClickListener(new MenuBackClickListener(this));
		
		pullDownView = (PullToRefreshGridView)findViewById(R.id.pull_down_view);
		pullDownView.setOnRefreshListener2(this);
		gridView = pullDownView.getRefreshableView();
		gridView.setNumColumns(2);// 设置列数
		gridView.setVerticalSpacing(20); // item的垂直距离
		gridView.setHorizontalSpacing(20);//item的水平距离
		menuList = new ArrayList<MusicMenuModel>();
		adapter = new LoveMenuAdapter(this, menuList);
		gridView.setAdapter(adapter);
		gridView.setSelector(R.drawable.list_item_press_1);
		gridView.setDrawSelectorOnTop(true);
		gridView.setOnItemClickListener(new MenuItemClickListener(this));
		
		receiver = new LoveShareReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talnevio.addMusicMenuLove");
		filter.addAction("com.talnevio.addMusicMenuShare");
		registerReceiver(receiver, filter);
		
		// The first request uses typeId "0" and page 0, the values the fields start with.
		requestMenus(typeId);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is consumed by returning true, so the activity is not closed directly. The dialog
		// is given menuCallback. Other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
			// 退出
			MessageDialog md = new MessageDialog(this, menuCallback, null, 0);
			md.show("提示", "确定退出乐音盒吗？", 0, null);
		}
		return flag;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onPullDownToRefresh2(
			PullToRefreshBase<GridView> refreshView) {
		refreshMode = 2;
		// Pull-down always restarts from page 0.
		page = 0;
		requestMenus(typeId);
	}

	@Override
	public void onPullUpToRefresh2(PullToRefreshBase<GridView> refreshView) {
		refreshMode = 1;
		// The page is incremented before the request, so the first pull-up asks for page 1.
		page++;
		requestMenus(typeId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		((TabLayoutActivity)getParent()).setTabVisibility(View.VISIBLE);
		TabLayoutActivity parent = (TabLayoutActivity) getParent();
		if (parent != null) {
			// Uses the third entry of tab_strings as the tab host's title.
			parent.setTitle(getResources().getStringArray(R.array.tab_strings)[2]);
		}
		MobclickAgent.onResume(this);
	}

	
}
