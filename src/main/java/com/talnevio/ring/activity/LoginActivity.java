/*
 * Runs phone-number login by SMS verification code, and shows the current playback state in the
 * title bar while it does. onCreate wires the views and listeners, and registers an SMS receiver,
 * an SMS content observer and a playback receiver. The two SMS sources and the countdown report
 * back through LoginHandler on the main thread. requestRandomCode asks the server to send a code,
 * submitLogin posts the number and code, and fetchUserInfo loads the profile with a token.
 * onLoginSuccess persists the user and returns RESULT_OK to the caller. The countdown fields are
 * shared by setCountdown, the handler and onDestroy.
 */
package com.talnevio.ring.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.BaseActivity;
import com.talnevio.ring.R;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.core.EventLogger;
import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.http.HttpClient;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.service.SmsObserver;
import com.talnevio.ring.service.SmsReceiver;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ScreenManager;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PlayButton;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class LoginActivity
extends BaseActivity {

	private HttpClient httpClient;
	LoginHandler handler;
	/**
	 * Seconds left before a new code may be requested; 180 is shown by the handler as "3:00".
	 */
	int countdownSeconds = 3 * 60;
	/**
	 * Read by onDestroy to decide whether a running countdown timer must be cancelled.
	 */
	boolean countingDown = false;

	EditText phoneInput;
	EditText randomInput;
	TextView getRandomButton;
	TextView okButton;
	
	RelativeLayout playerParent;
	PlayButton playButton;
	TextView titleView;
	TextView titleNameView, titleAuthorView;
	
	private BroadcastReceiver playbackReceiver;
	InputMethodManager inputMethodManager;

	private SmsObserver smsObserver;
	private SmsReceiver smsReceiver;
	private IntentFilter smsFilter;
	
	PhoneMsgUtil phoneUtil;
	private UserHelper userHelper;
	
	/**
	 * Captured from the input when a code is requested, and reused by submitLogin and
	 * onLoginSuccess rather than re-read.
	 */
	String mobile;
	String randomCode;
	
	private Timer countdownTimer;
	private TimerTask countdownTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		pushActivity(this);
		MobclickAgent.onEvent(this, "request_login_of_login_activity");
		
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText("登录");
		((TextView) findViewById(R.id.titleText2)).setText("登录");
		((TextView) findViewById(R.id.tvBack)).setText("用户");
		findViewById(R.id.backButton).setOnClickListener(new LoginBackListener(this));
		
		playerParent = (RelativeLayout) findViewById(R.id.titlePlayerParent);
		playButton = (PlayButton) findViewById(R.id.titleButtonPlay);
		titleNameView = (TextView) findViewById(R.id.titleName);
		titleAuthorView = (TextView) findViewById(R.id.titleAuthor);

		playButton.setOnClickListener(new PlayButtonListener(this));

		// The player section replaces the plain title for any play state other than 1 or -1. In
		// state 3 the button is started and marked prepared, in state 4 it is only started, and in
		// any other state it stays reset.
		if (PlayerManager.getInstance(this).getPlayState() != 1
				&& PlayerManager.getInstance(this).getPlayState() != -1) {
			titleView.setVisibility(View.GONE);
			playerParent.setVisibility(View.VISIBLE);
			String name = PlayerManager.getInstance(this).getMusicName();
			titleNameView.setText(ToolsUtil.isStringNullOrEmpty(name) ? "未知歌曲" : name);
			String author = PlayerManager.getInstance(this).getAuthor();
			titleAuthorView.setText(ToolsUtil.isStringNullOrEmpty(author) ? "佚名" : author);
			playButton.reset();
			switch (PlayerManager.getInstance(this).getPlayState()) {
			case 3:
				playButton.start();
				playButton.prepared();
				break;
			case 4:
				playButton.start();
				break;
			}
		}
		
		handler = new LoginHandler(this);
		httpClient = new HttpClient();
		userHelper = new UserHelper(LoginActivity.this);
		phoneUtil = new PhoneMsgUtil(LoginActivity.this);

		// Both SMS sources get the same handler, so a code arriving by broadcast or by the SMS
		// content provider ends up in the same handler case.
		smsObserver = new SmsObserver(this, AppConfig.channelId,
				"乐享音乐", handler);
		smsReceiver = new SmsReceiver(AppConfig.channelId, "乐享音乐",
				handler);
		smsFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// A high priority places this receiver early among ordered SMS_RECEIVED receivers.
		smsFilter.setPriority(10000);

		phoneInput = (EditText) findViewById(R.id.phone);
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		randomInput = (EditText) findViewById(R.id.etRandom);
		getRandomButton = (TextView) findViewById(R.id.getRandom);
		okButton = (TextView) findViewById(R.id.ok);
		
		getRandomButton.setOnClickListener(new GetRandomClickListener(this));
		okButton.setOnClickListener(new OkClickListener(this));
		
		// Prefills the number saved by a previous onLoginSuccess and puts the cursor at its end.
		SharedPreferences sp = getSharedPreferences("appInfo", Context.MODE_PRIVATE);
		String userMobile = sp.getString("userMobile", null);
		if (!ToolsUtil.isStringNullOrEmpty(userMobile)) {
			phoneInput.setText(userMobile);
			phoneInput.setSelection(userMobile.length());
		}

		inputMethodManager = (InputMethodManager) randomInput
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		// These registrations are undone in onDestroy; each needs its matching unregister call, or
		// the receiver or observer outlives the activity.
		registerReceiver(smsReceiver, smsFilter);
		getContentResolver().registerContentObserver(AppConfig.smsUri, true,
				smsObserver);
		
		playbackReceiver = new PlaybackReceiver(this);
		IntentFilter playbackFilter = new IntentFilter();
		playbackFilter.addAction("com.talnevio.startBuffering");
		playbackFilter.addAction("com.talnevio.startPlaying");
		playbackFilter.addAction("com.talnevio.stopPlaying");
		playbackFilter.addAction("com.talnevio.updateProgress");
		registerReceiver(playbackReceiver, playbackFilter);
	}
	
	/**
	 * Disables the button before the request, so repeated taps cannot send a second request while
	 * the first is pending.
	 */
	final void requestRandomCode() {
		mobile = phoneInput.getEditableText().toString();
		getRandomButton.setText("请稍候...");
		getRandomButton.setEnabled(false);
		
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		httpClient.request("https://iface.ringtone.example/iface/sms", params, new SendCodeCallback(this));
	}

	/**
	 * Uses the mobile captured by requestRandomCode and whatever randomCode holds at call time,
	 * together with device identifiers from PhoneMsgUtil.
	 */
	final void submitLogin() {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("random", randomCode);
		params.put("device", phoneUtil.getDeviceId());
		params.put("channel", "0000000035");
		params.put("imsi", phoneUtil.getLocalIMSI());
		// the verification code is kept out of the log
		LogUtil.info("mobile=" + mobile + ", random=***"
				+ ", device=" + phoneUtil.getDeviceId() + ", channel="
				+ "0000000035" + ", imsi=" + phoneUtil.getLocalIMSI());
		httpClient.request("https://iface.ringtone.example/iface/user/login", params, new LoginSubmitCallback(this));
	}
	
	/**
	 * The token goes in a "token" request header and the body parameters are empty. The callback
	 * also receives the token so it can pass it on.
	 */
	void fetchUserInfo(String token) {
		List<Header> header = new ArrayList<Header>();
		header.add(new BasicHeader("token", token));
		Header[] headers = new Header[header.size()];
		header.toArray(headers);
		httpClient.requestWithHeaders("https://iface.ringtone.example/iface/token/user/info/all", headers, new RequestParams(), new UserInfoCallback(this, token));
	}
	
	/**
	 * A headImg that is empty or the literal string "null" is stored as null, so later code sees a
	 * single "no avatar" value.
	 */
	final void onLoginSuccess(String token, String headImg, String nickname) {
		MobclickAgent.onEvent(this, "login_success_of_login_activity");
		UserInfo user = new UserInfo();
		user.setToken(token);
		user.setMobile(mobile);
		user.setHeadImg(ToolsUtil.isStringNullOrEmpty(headImg)
				|| "null".equals(headImg) ? null : headImg);
		user.setNickname(nickname);
		PlayerManager.setUserInfo(user);
		
		EventLogger.logEvent("登陆", "用户页登录");
		
		// Keeps one local user row: it inserts when none exists and updates otherwise.
		if (userHelper.queryUserInfo() == null) {
			userHelper.insertRelation(user);
		} else {
			userHelper.update(user);
		}
		SharedPreferences sp = getSharedPreferences("appInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("userMobile", mobile);
		// commit writes synchronously before finish, so the next onCreate can prefill this number.
		editor.commit();
		Intent i = new Intent();
		i.putExtra("login", true);
		setResult(Activity.RESULT_OK, i);
		finish();
	}
	
	/**
	 * true starts a fresh Timer that runs CountdownTask at once and then every 1000 ms. false
	 * cancels and clears both the timer and the task; cancelling when nothing is scheduled is
	 * harmless because of the null checks.
	 */
	void setCountdown(boolean setCountDown) {
		if (setCountDown) {
			countdownTimer = new Timer();
			countdownTask = new CountdownTask(this);
			countdownTimer.schedule(countdownTask, 0, 1000);
		} else {
			if (countdownTimer != null) {
				countdownTimer.cancel();
			}
			if (countdownTask != null) {
				countdownTask.cancel();
			}
			countdownTimer = null;
			countdownTask = null;
		}
	}
	
	static class LoginHandler extends Handler {
		
		/**
		 * A weak reference lets the activity be collected while messages are still queued;
		 * messages that arrive after that are dropped by the null check.
		 */
		private WeakReference<LoginActivity> activityRef;
		
		public LoginHandler(LoginActivity context) {
			activityRef = new WeakReference<LoginActivity>(context);
		}
		
		@Override
		public void handleMessage(Message msg) {
			final LoginActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case 1000070:
				// verification code read from an incoming SMS
				String number = String.valueOf(msg.obj);
				activity.randomInput.setText(number);
				activity.randomInput.setSelection(activity.randomInput.length());
				// Clicking OK programmatically submits the code from the SMS without the user
				// having to tap.
				activity.okButton.performClick();
				break;
			case 100120:
				// Formats minutes and zero-padded seconds, for example 125 becomes "2:05".
				activity.getRandomButton.setText("已下发 "
						+ activity.countdownSeconds / 60 + ":"
						+ String.format("%02d", activity.countdownSeconds % 60));
				activity.getRandomButton.setEnabled(false);
				break;
			// End of the countdown: stops the timer, clears the flag and restores the button's
			// colour and label so a new code can be requested.
			case 100121:
				activity.setCountdown(false);
				activity.countingDown = false;
				activity.getRandomButton.setEnabled(true);
				activity.getRandomButton.setTextColor(Color
						.parseColor("#FF4742"));
				activity.getRandomButton.setText("获取验证码");
				break;
			}
		}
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
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(smsReceiver);
		unregisterReceiver(playbackReceiver);
		getContentResolver().unregisterContentObserver(smsObserver);
		// The timer runs on its own thread, so a running countdown is cancelled here so it does
		// not keep ticking after the activity is destroyed.
		if (countingDown) {
			setCountdown(false);
		}
		ScreenManager.popActivityWithoutFinish(this);
		super.onDestroy();
	}
}
