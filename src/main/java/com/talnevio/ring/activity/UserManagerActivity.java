package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.db.PushMsgHelper;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.model.PushMessageModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.ImageUtilForNative;
import com.talnevio.ring.util.ImageUtilHead;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.CircleImageView;
import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class UserManagerActivity extends BaseActivity {

	private PhoneMsgUtil phoneMsgUtil;
	CircleImageView headImageView;
	TextView userIdView;
	TextView vipView;
	ImageView messageNumView;
	UserManagerHandler exitListener;

	UserInfo currentUser;
	UserHelper userHelper;

	private BroadcastReceiver msgNumReceiver;
	SharedPreferences appPrefs;
	private ImageUtilForNative nativeImageUtil;
	
	int unreadCount = 0;
	int telecomType = -1;
	private boolean pushListLoaded;
	String lastHeadImgUrl;
	final void refreshUserView() {
		currentUser = userHelper.queryUserInfo();
		if (currentUser != null) {
			telecomType = ToolsUtil.judgeMobileTelecom(currentUser.getMobile());
			if (!ToolsUtil.isStringNullOrEmpty(currentUser.getHeadImg())) {
				LogUtil.error("userInfo.getHeadImg()=" + currentUser.getHeadImg());
				if(!currentUser.getHeadImg().equals(lastHeadImgUrl)) {
					ImageUtilHead.display(currentUser.getHeadImg(), headImageView, R.drawable.main_user_icon, R.drawable.main_user_icon);
					lastHeadImgUrl = currentUser.getHeadImg();
				}
			} else {
				headImageView.setImageResource(R.drawable.main_user_icon);
			}
			if (ToolsUtil.isStringNullOrEmpty(currentUser.getNickname())) {
				if(ToolsUtil.isStringNullOrEmpty(currentUser.getMobile())) {
					userIdView.setText("未识别的用户");
				}else {
					userIdView.setText((new StringBuilder(String.valueOf(currentUser.getMobile().substring(0, 3)))).append("****").append(currentUser.getMobile().substring(7, 11)).toString());
				}
			} else {
				userIdView.setText(currentUser.getNickname());
			}
			checkVip();
		} else {
			headImageView.setImageResource(R.drawable.main_user_icon);
			if ("0000000002".equals("00000000100")) {
				userIdView.setText("一键登录");
			} else {
				userIdView.setText("点击登录");
			}
			userIdView.setTextColor(Color.WHITE);
			vipView.setVisibility(View.GONE);
		}
	}

	final void checkVip() {
		if (currentUser != null) {
			switch (telecomType) {
			case 0: // 中国移动
				checkVipByMobile();
				break;
			case 2: // 中国电信
				checkVipByRing();
				break;
			}
		}
	}

	private void checkVipByMobile() {
		List<BasicHeader> headers = new ArrayList<BasicHeader>();
		headers.add(new BasicHeader("token", currentUser.getToken()));
		headers.add(new BasicHeader("imsi", String.valueOf(phoneMsgUtil.getPhoneMsg()[2])));
		Header[] arrayOfBasicHeader = new Header[headers.size()];
		headers.toArray(arrayOfBasicHeader);
		LogUtil.error("headers count=" + arrayOfBasicHeader.length);
		httpClient.sendRequest("http://iface.ringapp.example/service/mobileRing/isVIP2", arrayOfBasicHeader, new RequestParams(), null, new IsCmVipCallback(this));
	}

	private void checkVipByRing() {
		List<BasicHeader> headers = new ArrayList<BasicHeader>();
		headers.add(new BasicHeader("token", currentUser.getToken()));
		Header[] arrayOfBasicHeader = new Header[headers.size()];
		headers.toArray(arrayOfBasicHeader);
		LogUtil.info("headers count=" + arrayOfBasicHeader.length);
		httpClient.sendRequest("http://iface.ringapp.example/service/ring/isVIP2", arrayOfBasicHeader, new RequestParams(), null, new IsCtVipCallback(this));
	}

	private void refreshUnreadCount() {
		List<PushMessageModel> pushMsgList;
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
			messageNumView.setVisibility(View.INVISIBLE);
		} else {
			messageNumView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_user_manager);
		ImageUtilHead.init(this);
		addActivity(this);
		findViewById(R.id.user_manager_set).setOnClickListener(new OpenSettingClickListener(this));
		userHelper = new UserHelper(this);
		phoneMsgUtil = new PhoneMsgUtil(this);
		nativeImageUtil = new ImageUtilForNative(this);
		nativeImageUtil.displayFromResource(findViewById(R.id.bg), R.drawable.user_manager_bg);
		
		exitListener = new UserManagerHandler(this);
		headImageView = (CircleImageView) findViewById(R.id.userHeadImg);
		headImageView.setOnClickListener(new DelegateClickListener(this));
		userIdView = (TextView) findViewById(R.id.userId);
		if ("0000000002".equals("00000000100")) {
			userIdView.setText("一键登录");
		} else {
			userIdView.setText("点击登录");
		}
		userIdView.setOnClickListener(new UserManagerLoginListener(this));
		vipView = (TextView) findViewById(R.id.vip);
		appPrefs = getSharedPreferences("appInfo", Context.MODE_PRIVATE);
		if (appPrefs.getBoolean("isVIP", false) == true) {
			vipView.setVisibility(View.VISIBLE);
		} else {
			vipView.setVisibility(View.GONE);
		}
		findViewById(R.id.myDownload).setOnClickListener(new UserManagerDownloadListener(this));
		findViewById(R.id.myLove).setOnClickListener(new UserManagerLoveListener(this));
		findViewById(R.id.myMagazine).setOnClickListener(new UserManagerMagazineListener(this));
		findViewById(R.id.myMessage).setOnClickListener(new UserManagerPushListener(this));
		messageNumView = (ImageView) findViewById(R.id.messageNum);

		findViewById(R.id.ringtoneManager).setOnClickListener(new UserManagerRingtoneListener(this));
		findViewById(R.id.myRingtoneBox).setOnClickListener(new UserManagerRingtoneBoxListener(this));
		findViewById(R.id.ringtonePackage).setOnClickListener(new OpenBellSuitClickListener(this));
		findViewById(R.id.feedback).setOnClickListener(new OpenFeedbackClickListener(this));
		findViewById(R.id.moreApp).setOnClickListener(new OpenMoreAppClickListener(this));
		
		msgNumReceiver = new UserManagerReceiver(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.talnevio.msgNumReceiver");
		mFilter.addAction("com.talnevio.userLogin");
		mFilter.addAction("com.talnevio.userLogout");
		mFilter.addAction("com.talnevio.openPushListActivity");
		registerReceiver(msgNumReceiver, mFilter);
		LogUtil.info("oncreate");
	}

	protected void onDestroy() {
		unregisterReceiver(msgNumReceiver);
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			MessageDialog dialog = new MessageDialog(UserManagerActivity.this, exitListener, null, 0);
			dialog.show("提示", "确定退出乐音宝吗？", 0, null);
			return true;
		default:
			break;
		}
		return false;
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	protected void onResume() {
		super.onResume();
		((TabLayoutActivity) getParent()).setTabVisibility(View.GONE);
		TabLayoutActivity viewParent = (TabLayoutActivity) getParent();
		if (viewParent != null) {
			viewParent.setTitle(getResources().getStringArray(R.array.tab_strings)[4]);
		}
		if (currentUser != null && (phoneMsgUtil.checkNet() == 0 || phoneMsgUtil.checkNet() == -1)) {
			ToolsUtil.makeToast(this, "亲~ 网络好像不给力哦！请检查网络");
		}
		MobclickAgent.onResume(this);
		refreshUserView();
		if(pushListLoaded==false) {
			pushListLoaded = true;
			refreshUnreadCount();
		}
	}
}
