/*
 * Shows the signed-in user's magazines as a paged, pull-to-refresh list fetched from a web
 * endpoint. onCreate reads the stored user once, builds the views and adapter, registers a
 * receiver for the love and share broadcast actions, and requests the first page. loadMagazines
 * sends the user's token as a header along with the page number, and MagazineDataCallback3 gets
 * the response; with no user it posts a message to the handler instead. Pull-down goes back to
 * page 0 and pull-up asks for the next one, with loadMode recording which of the two started the
 * request.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.PullToRefreshBase.OnRefreshListener2;
import com.talnevio.ring.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 我的杂志列表
 */
public class MyMagazineActivity extends BaseActivity implements
		OnRefreshListener2<ListView> {
	LinearLayout progressView;
	ImageView progressImg;
	Animation rotateAnimation;

	LinearLayout listParent;
	LinearLayout mustLoginView;// 请登录
	TextView loginButton;// 登录按钮

	LinearLayout noResourcesView;

	PullToRefreshListView pullRefreshView;
	private ListView listView;

	MagazineListAdapter adapter;

	List<MusicCollection> magazines;

	UserHelper userHelper;
	UserInfo userInfo;
	MagazineHandler2 handler;
	private BroadcastReceiver receiver;

	// 分页索引
	int pageIndex = 0;
	/**
	 * 0 for the first load, 2 after pull-down and 1 after pull-up; it is always set before the
	 * request that it describes.
	 */
	int loadMode = 0;

	boolean refreshing = false;// 正在刷新
	boolean loadingMore = false;// 正在加载更多
	boolean isMoved = false;// 横向滑动中
	boolean ignoreClick = false;// 滑动后忽略条目点击

	final void loadMagazines() {
		// With no stored user nothing is sent, and message 1003 goes to the handler instead.
		if (this.userInfo == null) {
			LogUtil.error("用户未登录");
			handler.sendEmptyMessage(1003);
		} else {
			// The single token header goes into a list first, then is copied into the array form
			// the client takes.
			List<BasicHeader> headerList = new ArrayList<BasicHeader>();
			LogUtil.info("token=" + userInfo.getToken());
			headerList.add(new BasicHeader("token", userInfo.getToken()));
			Header[] headers = new Header[headerList
					.size()];
			headerList.toArray(headers);

			RequestParams params = new RequestParams();
			// The page index is sent as a string; the first page is "0".
			params.put("page", String.valueOf(pageIndex));

			HttpClient2
					.request("https://iface.app.example/iface/token/diy/publicity/my", headers, params, null,
							new MagazineDataCallback3(
									MyMagazineActivity.this));
		}
	}

	/**
	 * remove uses equals, so the first matching magazine is removed; the empty view replaces the
	 * list once the count reaches zero.
	 */
	public void removeMagazine(MusicCollection magazine) {
		magazines.remove(magazine);
		adapter.setChoiceMode(true);
		adapter.notifyDataSetChanged();
		if (magazines.size() == 0) {
			listParent.setVisibility(View.GONE);
			noResourcesView.setVisibility(View.VISIBLE);
		} else {
			noResourcesView.setVisibility(View.GONE);
			listParent.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_magazine);
		initActivity(MyMagazineActivity.this);
		((TextView) this.findViewById(R.id.titleText)).setText("我的杂志");
		this.findViewById(R.id.backButton).setOnClickListener(
				new MagazineBackListener(this));
		this.findViewById(R.id.searchButton).setVisibility(View.GONE);

		handler = new MagazineHandler2(this);

		userHelper = new UserHelper(this);
		// Read only once here, and loadMagazines relies on this copy for every later page.
		userInfo = userHelper.queryUserInfo();

		rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.progress_rotate);
		listParent = (LinearLayout) this.findViewById(R.id.listViewParent);

		pullRefreshView = (PullToRefreshListView) this
				.findViewById(R.id.pull_down_view);
		pullRefreshView.setOnRefreshListener2(this);
		// The list stays hidden until something else makes it visible.
		listParent.setVisibility(View.GONE);

		noResourcesView = (LinearLayout) this
				.findViewById(R.id.noResourcesFound);
		this.findViewById(R.id.nrf_refresh).setOnClickListener(
				new MagazineRetryListener(this));

		progressImg = (ImageView) this.findViewById(R.id.progress_img);
		progressImg.startAnimation(rotateAnimation);
		progressView = (LinearLayout) this.findViewById(R.id.progressView);

		mustLoginView = (LinearLayout) this.findViewById(R.id.mustLogin);
		loginButton = (TextView) this.findViewById(R.id.btnMustLogin);

		if ("0000000002".equals("00000000100")) {
			loginButton.setText("一键登录");
		} else {
			loginButton.setText("立即登录");
		}
		// The button gets a login listener whatever its label says.
		loginButton.setOnClickListener(new MagazineLoginListener(
				MyMagazineActivity.this));

		this.findViewById(R.id.addMagazine).setOnClickListener(
				new MagazineCreateListener(this));

		listView = pullRefreshView.getRefreshableView();
		// The recycler listener is told each time a row view goes back to the list's pool of
		// reusable views.
		listView.setRecyclerListener(new MagazineRecycleListener2(this));
		magazines = new ArrayList<MusicCollection>();
		adapter = new MagazineListAdapter(MyMagazineActivity.this, magazines);
		listView.setAdapter(adapter);
		listView.setSelector(R.drawable.list_item_press_1);
		listView.setDrawSelectorOnTop(true);
		listView.setDivider(new ColorDrawable(0));
		listView.setOnItemClickListener(new MagazineItemClickListener3(this));
		listView.setOnTouchListener(new MagazineTouchListener2(this));

		receiver = new MagazineStatsReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.talnevio.addMagazineLove");
		intentFilter.addAction("com.talnevio.addMagazineShare");
		// Registered here and unregistered in onDestroy; the two must stay paired, because
		// unregistering a receiver that was never registered throws.
		registerReceiver(receiver, intentFilter);
		loadMagazines();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onPullDownToRefresh2(
			PullToRefreshBase<ListView> refreshView) {
		// Pull-down starts over from page 0.
		loadMode = 2;
		pageIndex = 0;
		loadMagazines();
	}

	@Override
	public void onPullUpToRefresh2(
			PullToRefreshBase<ListView> refreshView) {
		loadMode = 1;
		// The index is raised before the request, so after page 0 a pull-up asks for page 1.
		pageIndex++;
		loadMagazines();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
