package com.talnevio.ring.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.talnevio.ring.TalnevioApplication;
import com.talnevio.ring.R;
import com.talnevio.ring.db.PushMsgHelper;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.model.PushMessageModel;
import com.talnevio.ring.model.UserInfo;

import java.util.List;

public class TabLayoutActivity extends TabActivity {
	TabHost tabHost;
	private TextView titleView;
	private String tabTitleTitles[];
	private int selectedIcons[] = { R.drawable.host_ringbox_true,
			R.drawable.host_magazine_true, R.drawable.host_music_menu_true,
			R.drawable.diy_true, R.drawable.host_user_true };
	private int unselectedIcons[] = { R.drawable.host_ringbox_false,
			R.drawable.host_magazine_false, R.drawable.host_music_menu_false,
			R.drawable.diy_false, R.drawable.host_user_false };

	RelativeLayout searchLayout;
	TalnevioApplication app;
	ImageView countImg;
	private BroadcastReceiver msgNumReceiver;

	private Intent createIntent(Class<?> cls) {
		return new Intent(this, cls);
	}

	private TabHost.TabSpec createTabSpec(String id, View indicator, Intent intent) {
		return tabHost.newTabSpec(id).setIndicator(indicator).setContent(intent);
	}

	/**
	 * 生成对应顺序的Intent
	 */
	private Intent[] createTabIntents() {
		Intent[] intents = { createIntent(RingBoxActivity.class),
				createIntent(MusicMagazineActivity.class),
				createIntent(MusicMenuActivity.class),
				createIntent(RecorderActivity.class),
				createIntent(UserManagerActivity.class) };
		return intents;
	}

	private static int unreadCount = 0;

	public void refreshUnreadCount() {
		List<PushMessageModel> pushMsgList;
		UserHelper userHelper = new UserHelper(this);
		UserInfo currentUser = userHelper.queryUserInfo();
		PushMsgHelper pushMsgHelper = new PushMsgHelper(this);
		if (currentUser != null) {
			pushMsgList = pushMsgHelper.queryPushMsgByMobile(currentUser.getMobile());
		} else {
			pushMsgList = pushMsgHelper.queryPushMsgByMobile("");
		}
		unreadCount = 0;
		for (int i = 0; i < pushMsgList.size(); i++) {
			if (pushMsgList.get(i).getIsRead() == false) {
				unreadCount++;
			}
		}
		if (unreadCount == 0) {
			countImg.setVisibility(View.INVISIBLE);
		} else {
			countImg.setVisibility(View.VISIBLE);
		}
	}

	public void setTabVisibility(int status) {
		findViewById(R.id.parent_tab).setVisibility(status);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * 初始化Tabs
	 * 
	 * @param ids
	 *            要增加的tab的ids
	 * @param images
	 *            图片id
	 * @param intents
	 *            对应的Intent
	 */
	public void setupTabs(int[] ids, int images[], Intent[] intents) {
		if (tabHost == null)
			return;

		for (int i = 0; i < ids.length; i++) {
			View indicator = View.inflate(this, R.layout.tab, null);
			((ImageView) indicator.findViewById(R.id.tab_imageview_icon)).setImageResource(images[i]);
			countImg = (ImageView) indicator.findViewById(R.id.countImg);
			countImg.setVisibility(View.GONE);
			TextView tab_text = (TextView) indicator.findViewById(R.id.tab_text);
			int unselected_color = getResources().getColor(R.color.tab_text_uncheck);
			tab_text.setTextColor(unselected_color);
			tab_text.setText(tabTitleTitles[i]);

			TabHost.TabSpec spec = createTabSpec(ids[i] + "", indicator, intents[i]);
			tabHost.addTab(spec);
		}
	}

	/**
	 * 更新tab选择状态
	 * 
	 * @param index
	 *            选中的tab位置
	 */
	public void updateTabSelection(int index) {
		TabWidget tabWidget = tabHost.getTabWidget();
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			View v = tabWidget.getChildAt(i);
			ImageView img = (ImageView) v.findViewById(R.id.tab_imageview_icon);
			countImg = (ImageView) v.findViewById(R.id.countImg);
			countImg.setVisibility(View.GONE);
			if (i == index) {
				img.setImageDrawable(getResources().getDrawable(selectedIcons[index]));
				TextView tab_text = (TextView) v.findViewById(R.id.tab_text);
				int unselected_color = getResources().getColor(R.color.r_red);
				tab_text.setTextColor(unselected_color);
				countImg.setVisibility(View.GONE);
			} else {
				img.setImageDrawable(getResources().getDrawable(unselectedIcons[i]));
				TextView tab_text = (TextView) v.findViewById(R.id.tab_text);
				int unselected_color = getResources().getColor(R.color.tab_text_uncheck);
				tab_text.setTextColor(unselected_color);
				countImg.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabhost);
		app = (TalnevioApplication) getApplication();

		titleView = (TextView) findViewById(R.id.titleText);
		findViewById(R.id.backButton).setVisibility(View.GONE);
		searchLayout = (RelativeLayout) findViewById(R.id.searchButton);
		searchLayout.setOnClickListener(new SearchClickListener2(this));

		tabTitleTitles = getResources().getStringArray(R.array.tab_strings);
		tabHost = getTabHost();
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		setupTabs(new int[] { 0, 1, 2, 3, 4 }, unselectedIcons, createTabIntents());
		msgNumReceiver = new TabLayoutReceiver(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.talnevio.msgNumReceiver");
		mFilter.addAction("com.talnevio.tabLayoutChangeByIndex");
		registerReceiver(msgNumReceiver, mFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(msgNumReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		refreshUnreadCount();
		super.onResume();
	}
}
