/*
 * Builds the settings screen: it wires the about, cache, update and help rows to their listeners,
 * shows the push switch in the state held by AppConfig.enabled, and starts a background cache-size
 * count. Cache clearing and size counting each run on their own thread. The version check goes
 * through HttpClient2 with a callback that receives this activity.
 */
package com.talnevio.ring.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.dialog.DoNotRemindDialog;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.player.UrlConfig;
import com.talnevio.ring.util.ImageUtilHead;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.widget.SwitchButton;
import com.talnevio.ring.http.HttpClient2;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BaseActivity {
	
	private SwitchButton pushSwitch;
	TextView switchStateText;
	TextView clearCacheText;
	RelativeLayout clearCacheLayout;
	SettingHandler clearCacheHandler;
	DoNotRemindDialog cacheCleaner;
	boolean switchChecked = false;
	PhoneMsgUtil phoneMsgUtil;
	
	final void fetchConfig() {
		// Asynchronous GET of the version address, whose result is handled in
		// VersionCheckCallback2.
		HttpClient2.get(UrlConfig.versionUrl, new VersionCheckCallback2(this));
	}
	
	final void clearCache() {
		// Starts a new thread on each call instead of doing the work on the UI thread.
		new CacheClearThread(this).start();
	}
	
	final void calculateCacheSize(){
		new CacheSizeThread(this).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setupBase(this);
		ImageUtilHead.init(this);
		clearCacheHandler = new SettingHandler(this);
		phoneMsgUtil = new PhoneMsgUtil(this);
		((TextView)findViewById(R.id.titleText)).setText("设置");
		findViewById(R.id.backButton).setOnClickListener(new SettingBackClickListener(this));
		findViewById(R.id.searchButton).setVisibility(View.GONE);
		findViewById(R.id.aboutUs).setOnClickListener(new AboutUsClickListener2(this));
		clearCacheText = (TextView) findViewById(R.id.tvClearCache);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.clearCache);
		clearCacheLayout.setOnClickListener(new CacheClearClickListener(this));
		findViewById(R.id.checkUpdate).setOnClickListener(new NetworkCheckClickListener(this));
		findViewById(R.id.serviceHelp).setOnClickListener(new ServiceHelpClickListener(this));
		pushSwitch = (SwitchButton)findViewById(R.id.switchButton);
		switchStateText = (TextView) findViewById(R.id.switchState);
		// The switch and its caption both reflect the stored push setting when the screen opens.
		if(AppConfig.enabled){
			pushSwitch.setSwitchState(true);
			switchStateText.setText("已打开，接收所有消息");
		}else{
			pushSwitch.setSwitchState(false);
			switchStateText.setText("已关闭，只接收重要通知消息");
		}
		pushSwitch.setOnChangeListener(new PushSwitchChangeListener(this));
		cacheCleaner = new DoNotRemindDialog(this, clearCacheHandler, "clearCacheDoNotRemain");
		// Started last, once clearCacheText and clearCacheHandler have been assigned.
		calculateCacheSize();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
