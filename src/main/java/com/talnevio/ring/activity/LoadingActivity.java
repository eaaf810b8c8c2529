package com.talnevio.ring.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.player.UrlConfig;
import com.talnevio.ring.util.ImageUtilForNative;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 闪屏页：显示首页图，检查版本，刷新登录，提交渠道日志，至少3秒后进入引导页或主页
 */
public class LoadingActivity extends BaseActivity {
	/** 首页图列表（服务器直接返回 [{"imgUrl":...}]） */
	static final String loadingPicUrl = "http://iface.ringbox.example/iface/loadingPic";
	/** 安装渠道日志（只提交一次） */
	static final String channelLogUrl = "http://iface.ringbox.example/iface/channel/log";
	/** 用已保存的token重新登录，返回新的token和头像 */
	static final String tokenLoginUrl = "https://iface.ringbox.example/iface/token/user/login";

	Handler startupTask;
	HttpClient2 userManager;
	PhoneMsgUtil phoneMsgUtil;
	UserHelper userHelper;
	ImageUtilForNative imageLoader;
	ImageView backPic;
	volatile boolean canEnterMain = false;
	volatile boolean destroyed = false;
	private PushSwitchReceiver pushSwitchReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		registerActivity(this);
		long startTime = System.currentTimeMillis();
		startupTask = new LoadingHandler(this);
		userManager = new HttpClient2();
		phoneMsgUtil = new PhoneMsgUtil(this);
		userHelper = new UserHelper(this);
		imageLoader = new ImageUtilForNative(this);
		backPic = (ImageView) findViewById(R.id.backPic);

		pushSwitchReceiver = new PushSwitchReceiver(this);
		registerReceiver(pushSwitchReceiver, new IntentFilter("com.talnevio.pushSwitch"));
		// 推送服务启动时广播保存的推送开关
		startService(new Intent("com.talnevio.pushService").setPackage(getPackageName()));

		showLoadingPic();
		HttpClient2.get(UrlConfig.versionUrl, new VersionCheckCallback(this));
		new SplashDelayThread(this, startTime).start();
	}

	/**
	 * 显示本地保存的首页图（没有则显示默认图），再向服务器取最新的首页图
	 */
	private void showLoadingPic() {
		String cachedPicUrl = getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("loadingPic", "");
		boolean picExists = false;
		if (!ToolsUtil.isStringNullOrEmpty(cachedPicUrl)) {
			File picFile = new File(AppConfig.getLoadingPicPath(this)
					+ cachedPicUrl.substring(cachedPicUrl.lastIndexOf("/") + 1));
			picExists = picFile.exists();
			if (picExists) {
				imageLoader.displayFromPath(backPic, picFile.getAbsolutePath());
			}
		}
		if (!picExists) {
			imageLoader.displayFromResource(backPic, R.drawable.loading_bg);
		}
		HttpClient2.get(loadingPicUrl, new RequestParams("channel", UrlConfig.channelCode),
				new LoadingPicCallback(this, cachedPicUrl, !picExists));
	}

	/**
	 * 下载首页图，文件名取URL最后一个"/"之后的部分
	 */
	void downloadLoadingPic(String url) {
		String path = AppConfig.getLoadingPicPath(this) + url.substring(url.lastIndexOf("/") + 1);
		userManager.download(url, path, new DownloadPicCallback(this, url));
	}

	/**
	 * 版本检查结束（或取消升级）后：提交渠道日志，刷新登录
	 */
	void initApp() {
		SharedPreferences appinfo = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		if (!appinfo.getBoolean("submitChannelSuccess", false)) {
			RequestParams params = new RequestParams();
			params.put("channel", "0000000002");
			params.put("device", phoneMsgUtil.getDeviceId());
			HttpClient2.post(channelLogUrl, params, new SubmitChannelLogCallback(this));
		}
		UserInfo user = userHelper.queryUserInfo();
		if (user == null) {
			canEnterMain = true;
			return;
		}
		Header[] headers = { new BasicHeader("token", user.getToken()) };
		RequestParams params = new RequestParams();
		params.put("mobile", user.getMobile());
		params.put("device", phoneMsgUtil.getDeviceId());
		params.put("channel", "0000000002");
		HttpClient2.post(tokenLoginUrl, headers, params, null, new LoginCallback(this));
	}

	/**
	 * 保存刷新后的token和头像
	 */
	void saveLoginInfo(String token, String headImg) {
		UserInfo user = userHelper.queryUserInfo();
		if (user != null) {
			user.setToken(token);
			user.setHeadImg(headImg);
			userHelper.update(user);
		}
		canEnterMain = true;
	}

	/**
	 * 首次安装或升级后进入引导页，否则进入主页
	 */
	void gotoNextActivity() {
		int shownVersion = getSharedPreferences("appInfo", Context.MODE_PRIVATE).getInt("showGuide", 0);
		Class<?> next = shownVersion < phoneMsgUtil.getAppVersionCode() ? AppGuideActivity.class
				: TabLayoutActivity.class;
		startActivity(new Intent(this, next));
		activityManager.popActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		unregisterReceiver(pushSwitchReceiver);
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}
}
