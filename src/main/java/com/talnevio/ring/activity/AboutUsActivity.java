/*
 * Shows a static about screen: it sets the title, hides the search button, loads the app icon and
 * a description image from drawable resources through ImageUtilForNative, and shows the version
 * name read through PhoneMsgUtil. The back button and the group view get listener objects that
 * receive this activity. The activity is registered in onCreate and removed from ActivityStack in
 * onDestroy, and pause and resume are forwarded to MobclickAgent.
 */
package com.talnevio.ring.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.util.ImageUtilForNative;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.umeng.analytics.MobclickAgent;

public class AboutUsActivity extends BaseActivity {
	private ImageUtilForNative imageLoader;
	ClipboardManager clipboardManager;

	/**
	 * Covers the deprecated android.text.ClipboardManager that is cast from CLIPBOARD_SERVICE
	 * below.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		registerActivity(this);
		((TextView) findViewById(R.id.titleText)).setText("关于我们");
		findViewById(R.id.backButton).setOnClickListener(
				new AboutUsClickListener(this));
		findViewById(R.id.searchButton).setVisibility(View.GONE);
		clipboardManager   =   (   ClipboardManager   )   getSystemService(Context.CLIPBOARD_SERVICE);
		imageLoader = new ImageUtilForNative(this);
		// 显示应用图标
		ImageView icon = (ImageView) findViewById(R.id.icon);
		imageLoader.displayFromResource(icon, R.drawable.app_icon);

		// 显示应用描述
		imageLoader.displayFromResource((ImageView) findViewById(R.id.content),
				R.drawable.about_us_text);

		// 显示版本号
		PhoneMsgUtil util = new PhoneMsgUtil(this);

		TextView version = (TextView) findViewById(R.id.version_code);
		// The label is "Android" plus two spaces, then the version name, for example "Android
		// 1.2".
		version.setText("Android  " + util.getAppVersionName());
		
		findViewById(R.id.group).setOnClickListener(new CopyGroupClickListener(this));
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}
}
