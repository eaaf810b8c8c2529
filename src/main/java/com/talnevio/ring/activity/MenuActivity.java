/*
 * Shows a paged, pull-to-refresh list of menus inside a tab host, and switches between a loading
 * spinner, the list and an empty-state panel. requestMenuPage sends the current page, and
 * FetchMenusCallback fills menus and signals MenuHandler. The handler then refreshes the adapter
 * and ends the pull gesture. The page and refreshMode fields are shared between the pull callbacks
 * and that callback. A broadcast receiver listens for collection and praise changes on menus, and
 * two back presses close together broadcast an application exit.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.adapter.MenuAdapter;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.Menu;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MenuActivity
extends BaseActivity
implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	MenuHandler handler;
	
	private PullToRefreshListView refreshList;
	private ListView listView;
	MenuAdapter adapter;
	
	List<Menu> menus;
	RelativeLayout listParent;
	LinearLayout noResourcesLayout;
	ImageView progressImage;
	TextView progressTitle;
	Animation rotateAnimation;
	
	/**
	 * Page index sent with each request; a pull-down resets it to 0.
	 */
	int page = 0;
	/**
	 * 2 marks a pull-down reload and 1 marks a pull-up load of more items; it is left for
	 * FetchMenusCallback to read.
	 */
	int refreshMode = 0;
	
	private BroadcastReceiver menuReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		pushActivity(this);
		MobclickAgent.onEvent(this, "enter_menu_activity");

		handler = new MenuHandler(this);
		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.progress_rotate);
		
		listParent = (RelativeLayout) findViewById(R.id.listViewParent);
		
		noResourcesLayout = (LinearLayout) findViewById(R.id.noResourcesFound);
		progressImage = (ImageView) findViewById(R.id.progress_img);
		progressTitle = (TextView) findViewById(R.id.progress_title);
		// The spinner runs until the handler receives its first 100000 message.
		progressImage.startAnimation(rotateAnimation);
		findViewById(R.id.nrf_refresh).setOnClickListener(new RefreshClickListener(this));
		
		refreshList = (PullToRefreshListView) findViewById(R.id.pull_down_view);
		refreshList.setOnRefreshListener2(this);
		listView = refreshList.getRefreshableView();
		
		menus = new ArrayList<Menu>();
		adapter = new MenuAdapter(this, menus);
		listView.setAdapter(adapter);
		
		listView.setSelector(R.drawable.list_item_press_1);
		listView.setDrawSelectorOnTop(true);
		listView.setOnItemClickListener(new MenuListItemClickListener(this));
		
		menuReceiver = new MenuChangeReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talnevio.menuCollectionChanged");
		filter.addAction("com.talnevio.menuPraiseChanged");
		registerReceiver(menuReceiver, filter);
		
		requestMenuPage();
	}
	
	final void requestMenuPage() {
		RequestParams params = new RequestParams();
		// The page is sent as a string, for example page 0 becomes "0".
		params.put("page", page + "");
		LogUtil.info("page=" + page);
		HttpHelper.request("http://iface.ringtone.example/iface/publicity_collections", params, new FetchMenusCallback(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		((TabLayoutActivity) getParent()).setTitle(getResources().getStringArray(R.array.tab_strings)[3]);
	}
	
	private long lastBackTime;
	private int backPressCount = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// a second back press within two seconds exits the application
			backPressCount++;
			// Example: presses at 0 ms and 1500 ms broadcast the exit. A second press at 2500 ms
			// instead shows the toast again, sets the count back to 1 and restarts the window from
			// 2500 ms.
			if (backPressCount == 1) {
				LogUtil.error("1");
				ToolsUtil.makeToast(this, "再按一次退出乐享音乐");
				lastBackTime = System.currentTimeMillis();
			} else if (backPressCount == 2) {
				if (System.currentTimeMillis() - lastBackTime > 2000) {
					LogUtil.error("2");
					ToolsUtil.makeToast(this, "再按一次退出乐享音乐");
					lastBackTime = System.currentTimeMillis();
					backPressCount = 1;
				} else {
					LogUtil.error("3");
					sendBroadcast(new Intent("com.talnevio.exitApplication"));
				}
			}
			// Every back key-down is consumed here, so the default finish never happens.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPullDownToRefresh2(PullToRefreshBase<ListView> refreshView) {
		// Pull-down reloads from the first page.
		refreshMode = 2;
		page = 0;
		requestMenuPage();
	}
	
	@Override
	public void onPullUpToRefresh2(PullToRefreshBase<ListView> refreshView) {
		// Pull-up keeps the current page value.
		refreshMode = 1;
		requestMenuPage();
	}
	
	static class MenuHandler extends Handler {

		private WeakReference<MenuActivity> activityRef;
		
		public MenuHandler(MenuActivity context) {
			activityRef = new WeakReference<MenuActivity>(context);
		}
		
		@Override
		public void handleMessage(Message msg) {
			MenuActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			// 100001 is forwarded as 100000, so both codes lead to the same first-load handling.
			case 100001:
				sendEmptyMessage(100000);
				break;
			case 100000:
				activity.progressImage.setVisibility(View.GONE);
				activity.progressImage.clearAnimation();
				activity.progressTitle.setVisibility(View.GONE);
				activity.adapter.notifyDataSetChanged();
				activity.refreshList.onRefreshComplete();
				// An empty list after loading swaps the list for the no-resources panel, whose
				// refresh button lets the user try again.
				if (activity.menus.size() == 0) {
					activity.listParent.setVisibility(View.GONE);
					activity.noResourcesLayout.setVisibility(View.VISIBLE);
				} else {
					activity.noResourcesLayout.setVisibility(View.GONE);
					activity.listParent.setVisibility(View.VISIBLE);
				}
				break;
			case 100002:
				// Unlike 100000, this case only refreshes the list and ends the pull; it leaves
				// the spinner and the empty-state panel as they are.
				activity.adapter.notifyDataSetChanged();
				activity.refreshList.onRefreshComplete();
				break;
			}
		}
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(menuReceiver);
		super.onDestroy();
	}
}
