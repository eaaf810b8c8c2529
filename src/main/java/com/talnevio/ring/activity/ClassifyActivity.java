/*
 * Category menu screen. Every category view registered in onCreate routes through onClick to
 * startDetail, which opens ClassifyDetailActivity with a fixed Chinese label in the "ringType"
 * extra. Lifecycle hooks report to Umeng analytics, and onResume sets the title of the hosting
 * TabLayoutActivity. The back key drives a press-twice-to-exit scheme whose state lives in
 * backPressCount and lastBackTime.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

public class ClassifyActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Back presses counted in the current exit attempt; onKeyDown acts only on the values 1 and 2.
	 */
	private int backPressCount = 0;
	/**
	 * Time in ms of the back press that opened the current 2000 ms window.
	 */
	private long lastBackTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classify);
		pushActivity(this);

		// Analytics event recorded once for each creation of this screen.
		MobclickAgent.onEvent(this, "enter_classify_activity");

		// Each id below needs a matching case in onClick; without one, its taps do nothing because
		// the switch has no default.
		findViewById(R.id.ringtone).setOnClickListener(this);
		findViewById(R.id.phone).setOnClickListener(this);
		findViewById(R.id.notification).setOnClickListener(this);
		findViewById(R.id.alarm).setOnClickListener(this);
		findViewById(R.id.scene).setOnClickListener(this);
		findViewById(R.id.upbeat).setOnClickListener(this);
		findViewById(R.id.sentimental).setOnClickListener(this);
		findViewById(R.id.passion).setOnClickListener(this);
		findViewById(R.id.sweet).setOnClickListener(this);
		findViewById(R.id.calm).setOnClickListener(this);
		findViewById(R.id.funny).setOnClickListener(this);
		findViewById(R.id.china).setOnClickListener(this);
		findViewById(R.id.europeAndAmerica).setOnClickListener(this);
		findViewById(R.id.japanAndKorea).setOnClickListener(this);
		findViewById(R.id.cantonese).setOnClickListener(this);
		findViewById(R.id.others).setOnClickListener(this);
		findViewById(R.id.popular).setOnClickListener(this);
		findViewById(R.id.rockAndRoll).setOnClickListener(this);
		findViewById(R.id.rAndB).setOnClickListener(this);
		findViewById(R.id.ballad).setOnClickListener(this);
		findViewById(R.id.jazz).setOnClickListener(this);
		findViewById(R.id.dj).setOnClickListener(this);
		findViewById(R.id.classical).setOnClickListener(this);
		findViewById(R.id.folkMusic).setOnClickListener(this);
		findViewById(R.id.electronicMusic).setOnClickListener(this);
		findViewById(R.id.absoluteMusic).setOnClickListener(this);
		findViewById(R.id.lightMusic).setOnClickListener(this);
		findViewById(R.id.chinoiserie).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case maps a view id to the label sent as the category; an unlisted id falls through
		// with no action.
		switch (v.getId()) {
		case R.id.ringtone:
			startDetail("彩铃");
			break;
		case R.id.phone:
			startDetail("来电");
			break;
		case R.id.notification:
			startDetail("短信");
			break;
		case R.id.alarm:
			startDetail("闹钟");
			break;
		case R.id.scene:
			startDetail("情景");
			break;
		case R.id.upbeat:
			startDetail("欢快");
			break;
		case R.id.sentimental:
			startDetail("伤感");
			break;
		case R.id.passion:
			startDetail("激情");
			break;
		case R.id.sweet:
			startDetail("甜蜜");
			break;
		case R.id.calm:
			startDetail("平静");
			break;
		case R.id.funny:
			startDetail("搞笑");
			break;
		case R.id.china:
			startDetail("华语");
			break;
		case R.id.europeAndAmerica:
			startDetail("欧美");
			break;
		case R.id.japanAndKorea:
			startDetail("日韩");
			break;
		case R.id.cantonese:
			startDetail("粤语");
			break;
		case R.id.others:
			startDetail("小语种");
			break;
		case R.id.popular:
			startDetail("流行");
			break;
		case R.id.rockAndRoll:
			startDetail("摇滚");
			break;
		case R.id.rAndB:
			startDetail("R&B");
			break;
		case R.id.ballad:
			startDetail("民谣");
			break;
		case R.id.jazz:
			startDetail("爵士");
			break;
		case R.id.dj:
			startDetail("DJ");
			break;
		case R.id.classical:
			startDetail("古典");
			break;
		case R.id.folkMusic:
			startDetail("民歌");
			break;
		case R.id.electronicMusic:
			startDetail("电子");
			break;
		case R.id.absoluteMusic:
			startDetail("纯音乐");
			break;
		case R.id.lightMusic:
			startDetail("轻音乐");
			break;
		case R.id.chinoiserie:
			startDetail("中国风");
			break;
		}
	}

	/**
	 * The label goes unchanged into the "ringType" extra, which ClassifyDetailActivity shows as
	 * its title and URL-encodes as the groupName request parameter.
	 */
	private void startDetail(String ringType) {
		Intent intent = new Intent(this, ClassifyDetailActivity.class);
		intent.putExtra("ringType", ringType);
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Assumes this activity runs inside a TabLayoutActivity; a parent of another type, or
		// none, fails here. Index 1 of tab_strings is this tab's title.
		TabLayoutActivity parentActivity = (TabLayoutActivity) getParent();
		String tempTitle = getResources().getStringArray(R.array.tab_strings)[1];
		parentActivity.setTitle(tempTitle);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back key-down events are consumed with result true, so default back handling never
		// finishes this screen; all other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			backPressCount += 1;
			// First press: show the prompt and start the 2000 ms window.
			if (backPressCount == 1) {
				LogUtil.error(1 + "");
				ToolsUtil.makeToast(this, "再按一次退出乐音盒");
				lastBackTime = System.currentTimeMillis();
			} else if (backPressCount == 2) {
				// Second press: if more than 2000 ms has passed (presses at 0 and 2500 ms), it
				// counts as a new first press. Within the window (0 and 1500 ms), an exit
				// broadcast is sent for receivers elsewhere to act on.
				if (System.currentTimeMillis() - lastBackTime > 2000) {
					LogUtil.error(2 + "");
					ToolsUtil.makeToast(this, "再按一次退出乐音盒");
					lastBackTime = System.currentTimeMillis();
					backPressCount = 1;
				} else {
					LogUtil.error(3 + "");
					Intent intent = new Intent("com.talnevio.exitApplication");
					sendBroadcast(intent);
				}
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
