/*
 * Profile screen that shows the logged-in user's avatar, nickname, masked phone number and
 * carrier, or placeholders when nobody is logged in. onCreate binds the views and click listeners,
 * creates the helpers and registers a receiver for the nickname-changed broadcast. It then calls
 * refreshUserView, which re-reads the user from UserHelper and redraws every field. Activity
 * results are forwarded to the AvatarPicker when one is assigned. onDestroy unregisters the
 * receiver and removes the activity from the stack.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.ImageUtilForNative;
import com.talnevio.ring.util.ImageUtilHead;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.CircleImageView;
import com.talnevio.ring.dialog.AvatarPicker;

public class UserInfoActivity extends BaseActivity {
	CircleImageView headImageView;
	TextView nicknameView;
	TextView changeNicknameView;
	private TextView phoneView; 
	private TextView carrierView; 
	TextView logoutView;

	UserInfo currentUser;
	UserHelper userHelper;
	UserInfoHandler handler;
	AvatarPicker resultDispatcher;
	private BroadcastReceiver nicknameReceiver;
	private IntentFilter nicknameFilter;
	private ImageUtilForNative nativeImageUtil;
	
	/**
	 * Re-queries the stored user on each call, so it can be run again after a profile change. A
	 * null result is treated as logged out.
	 */
	final void refreshUserView() {
		currentUser = userHelper.queryUserInfo();
		if (currentUser != null) {
			// A non-empty head image URL is loaded through ImageUtilHead, with the default icon as
			// placeholder and error image. Otherwise the bundled icon is drawn locally.
			if (!ToolsUtil.isStringNullOrEmpty(currentUser.getHeadImg())) {
				LogUtil.error("userInfo.getHeadImg()=" + currentUser.getHeadImg());
				ImageUtilHead.display(currentUser.getHeadImg(), headImageView, R.drawable.main_user_icon, R.drawable.main_user_icon);
			} else {
				nativeImageUtil.displayFromResource(headImageView, R.drawable.main_user_icon);
			}
			// An empty nickname turns the action label into "set" instead of "change".
			if (ToolsUtil.isStringNullOrEmpty(currentUser.getNickname())) {
				nicknameView.setText("您还没有昵称，赶快去设置");
				changeNicknameView.setText("设置");
			} else {
				nicknameView.setText(currentUser.getNickname());
				changeNicknameView.setText("更换");
			}
			// Masks the middle four digits, so 13812345678 becomes 138****5678. This expects a
			// mobile string of at least 11 characters, or substring throws.
			phoneView.setText((new StringBuilder(String.valueOf(currentUser.getMobile().substring(0, 3)))).append("****").append(currentUser.getMobile().substring(7, 11)).toString());
			// judgeMobileTelecom codes 0, 1 and 2 map to the three carriers. Any other value shows
			// an unknown-carrier label.
			switch (ToolsUtil.judgeMobileTelecom(currentUser.getMobile())) {
			case 0:
				carrierView.setText("中国移动");
				break;

			case 1:
				carrierView.setText("中国联通");
				break;

			case 2:
				carrierView.setText("中国电信");
				break;

			default:
				carrierView.setText("未知运营商");
				break;
			}
			carrierView.setVisibility(View.VISIBLE);
			logoutView.setText("退出登录");
		} else {
			headImageView.setImageResource(R.drawable.main_user_icon);
			nicknameView.setText("您还未登录");
			phoneView.setText("您还未登录");
			carrierView.setVisibility(View.GONE);
			if ("0000000002".equals("00000000100")) {
				logoutView.setText("一键登录");
			} else {
				logoutView.setText("登　录");
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.error("requestCode=" + requestCode);
		LogUtil.error("resultCode=" + resultCode);
		// Results are dropped unless a picker has been assigned to resultDispatcher.
		if (resultDispatcher != null)
			resultDispatcher.onPickResult(requestCode, resultCode, data);
	}

	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_user_info);
		// Registers the activity in the shared stack. onDestroy removes it again.
		addActivity(this);
		TextView titleViewTextView = (TextView) findViewById(R.id.titleText);
		titleViewTextView.setText("个人资料");
		findViewById(R.id.backButton).setOnClickListener(new UserInfoBackClickListener(this));
		findViewById(R.id.searchButton).setVisibility(View.GONE);
		userHelper = new UserHelper(this);
		// ImageUtilHead must be initialised before refreshUserView asks it to display the head
		// image.
		ImageUtilHead.init(this);
		nativeImageUtil = new ImageUtilForNative(this);

		handler = new UserInfoHandler(this);

		headImageView = (CircleImageView) findViewById(R.id.userHeadImg);

		nicknameView = (TextView) findViewById(R.id.nickname);
		changeNicknameView = (TextView) findViewById(R.id.tvChange);

		phoneView = (TextView) findViewById(R.id.phone);
		carrierView = (TextView) findViewById(R.id.carrieroperator);

		logoutView = (TextView) findViewById(R.id.exitLogin);

		findViewById(R.id.changeHeadImg).setOnClickListener(new ProfileEditClickListener(this));
		findViewById(R.id.changeNickname).setOnClickListener(new ProfileActionClickListener(this));
		logoutView.setOnClickListener(new LoginToggleClickListener(this));

		// The receiver is registered here and unregistered in onDestroy. Keeping them paired stops
		// it outliving the activity.
		nicknameReceiver = new NicknameReceiver(this);
		nicknameFilter = new IntentFilter("com.talnevio.changeNicknameSuccess");
		registerReceiver(nicknameReceiver, nicknameFilter);
		// Runs last because it needs every view, userHelper and nativeImageUtil already assigned.
		refreshUserView();
	}

	protected void onDestroy() {
		unregisterReceiver(nicknameReceiver);
		activityStack.removeActivity(this);
		super.onDestroy();
	}
}
