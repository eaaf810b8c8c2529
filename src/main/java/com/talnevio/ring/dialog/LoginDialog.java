package com.talnevio.ring.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.service.SmsObserver;
import com.talnevio.ring.service.SmsReceiver;
import com.talnevio.ring.util.DialogUtil;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.PhoneMsgUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialog {
	/**
	 * 登录UIのHandler
	 */
	LoginHandler uiHandler;
	/**
	 * 手机号
	 */
	String mobile;
	/**
	 * 验证码
	 */
	String randomCode;
	Context context;
	Dialog dialog;
	private String title;
	EditText phoneInput;
	EditText codeInput;
	TextView getCodeButton;
	TextView loginButton;
	InputMethodManager inputMethodManager;
	/**
	 * 手机信息类
	 */
	PhoneMsgUtil phoneMsgUtil;
	/**
	 * 短信监听
	 */
	SmsObserver smsObserver;
	SmsReceiver smsReceiver;
	private IntentFilter smsFilter;
	private UserHelper userHelper;
	private HttpClient2 httpClient;
	/**
	 * 登录结果传递Handler
	 */
	Handler handler;
	/**
	 * 倒计时用定时器
	 */
	private Timer countdownTimer;
	private TimerTask countdownTask;
	/**
	 * 倒计时时间
	 */
	int countdownSeconds = 30;
	/**
	 * 是否正在倒计时
	 */
	boolean counting = false;
	/**
	 * 是否正在登录
	 */
	boolean loggingIn = false;

	public LoginDialog(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		uiHandler = new LoginHandler(this);
		httpClient = new HttpClient2();
		userHelper = new UserHelper(context);
		phoneMsgUtil = new PhoneMsgUtil(context);
		smsObserver = new SmsObserver(context, AppConfig.channelId, "乐盒",
				uiHandler);
		smsReceiver = new SmsReceiver(AppConfig.channelId, "乐盒", uiHandler);
		smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		smsFilter.setPriority(10000);
	}

	/**
	 * 执行倒计时
	 * 
	 * @param enable
	 */
	void toggleCountdown(boolean enable) {
		if (enable) {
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

	/**
	 * 登录成功后的处理
	 * 
	 * @param infos
	 * @throws JSONException
	 */
	void handleLoginSuccess(String[] infos) throws JSONException {
		JSONObject userJson = new JSONObject(infos[1]);
		String headImg = userJson.getString("headImg");
		String nickname = userJson.getString("nickname");
		UserInfo userInfo = new UserInfo();
		userInfo.setToken(infos[0]);
		userInfo.setMobile(mobile);
		userInfo.setHeadImg(headImg);
		userInfo.setNickname(nickname);
		if (userHelper.queryUserInfo() == null) {
			userHelper.insertRelation(userInfo);
		} else {
			userHelper.update(userInfo);
		}
		// 存储手机号码
		SharedPreferences spf = context.getSharedPreferences("appinfo", 0);
		SharedPreferences.Editor edit = spf.edit();
		edit.putString("userMobile", mobile);
		edit.commit();
		// 启动pushService
		Intent tempIntent2 = new Intent("com.talnevio.pushService").setPackage(context.getPackageName());
		context.startService(tempIntent2);

		if (handler != null) {
			handler.sendEmptyMessage(100010);
		}
		ToolsUtil.makeToast(context, "登录成功");
		dialog.dismiss();

		new CheckMobileThread(this).start();
	}

	/**
	 * 获取验证码
	 */
	final void requestSmsCode() {
		mobile = phoneInput.getEditableText().toString();
		boolean checkMobileFlag = mobile.matches("^[1][3-8]\\d{9}$");
		if (!checkMobileFlag) {
			ToolsUtil.makeToast(context, "亲~ 请输入正确的手机号");
			phoneInput.requestFocus();
		} else {
			getCodeButton.setText("请稍候...");
			getCodeButton.setEnabled(false);
			RequestParams params = new RequestParams();
			params.put("mobile", mobile);
			httpClient.post("http://iface.ringbox.example/iface/sms", params, new SmsCodeCallback(this));
		}
	}

	/**
	 * 取得用户信息
	 * 
	 * @param infos0
	 *            用户TOKEN
	 */
	final void fetchUserInfo(String infos0) {
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("token", infos0));
		Header[] headerArray = new Header[headers.size()];
		headers.toArray(headerArray);
		httpClient.get("https://iface.ringbox.example/iface/token/user/info/all", headerArray, new RequestParams(),
				new UserInfoCallback(this, infos0));
	}

	final void submitLogin() {
		RequestParams params = new RequestParams();

		params.put("mobile", mobile);
		params.put("random", randomCode);
		params.put("device", phoneMsgUtil.getDeviceId());
		params.put("channel", "0000000002");
		params.put("imsi", phoneMsgUtil.getPhoneMsg()[2]);

		LogUtil.info("mobile=" + mobile
				+ ", device=" + phoneMsgUtil.getDeviceId() + ", channel=0000000002, imsi="
				+ phoneMsgUtil.getPhoneMsg()[2]);

		httpClient.post("https://iface.ringbox.example/iface/user/login", params, new SubmitLoginCallback(this));
	}

	@SuppressLint("InflateParams")
	public void show() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View loginView = inflater.inflate(R.layout.dialog_login, null);
		phoneInput = (EditText) loginView.findViewById(R.id.phone);
		codeInput = (EditText) loginView.findViewById(R.id.etRandom);
		getCodeButton = (TextView) loginView.findViewById(R.id.getRandom);
		loginButton = (TextView) loginView.findViewById(R.id.ok);
		loginButton.setText("登　录");
		getCodeButton.setOnClickListener(new GetCodeClickListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this));
		SharedPreferences spf = context.getSharedPreferences("appinfo", 0);
		String storedMobile = spf.getString("userMobile", null);
		if (!ToolsUtil.isStringNullOrEmpty(storedMobile)) {
			phoneInput.setText(storedMobile);
			phoneInput.setSelection(storedMobile.length());
		}
		inputMethodManager = (InputMethodManager) codeInput.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		String loginTitle = ToolsUtil.isStringNullOrEmpty(title) ? "登录" : title;
		dialog = DialogUtil.buildSettingDialog(context, true, loginTitle,
				loginView, true, 1,
				0, false);
		dialog.setOnDismissListener(new LoginDismissListener(this));
		context.registerReceiver(smsReceiver, smsFilter);
		context.getContentResolver().registerContentObserver(
				AppConfig.smsUri, true, smsObserver);
		dialog.show();
	}

	public void showDialog() {
		show();
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
