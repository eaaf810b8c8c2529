/*
 * Drives one-key login. showPrompt registers a receiver for the success and failure broadcasts and
 * opens a DoNotRemindDialog wired to the internal OneKeyHandler. That handler shows the spinner
 * and starts the push service with isLogin set on 100140, and calls dismissLoading on 100141.
 * OneKeyResultReceiver turns the broadcasts into messages for the caller's handler and also calls
 * dismissLoading. Because dismissLoading unregisters the receiver, each registration in showPrompt
 * is matched by one dismissLoading call.
 */
package com.talnevio.ring.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevio.ring.R;

public class OneKeyLoginManager {

	private Context context;
	Handler handler;
	private Dialog dialog;
	private OneKeyHandler messageHandler;
	private boolean oneKeyEnabled;

	private Animation rotateAnimation;
	private BroadcastReceiver resultReceiver;
	private IntentFilter filter;

	public OneKeyLoginManager(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		messageHandler = new OneKeyHandler(this);
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.progress_rotate);
		resultReceiver = new OneKeyResultReceiver(this);
		filter = new IntentFilter();
		filter.addAction("com.talnevio.oneKeyLoginSuccess");
		filter.addAction("com.talnevio.oneKeyLoginFailure");
	}

	@SuppressLint("InflateParams")
	final void showLoading() {
		// oneKeyEnabled comes from the latest showPrompt call; when it is false, no spinner is
		// shown, but OneKeyHandler still starts the push service.
		if (oneKeyEnabled) {
			dialog = new Dialog(context, R.style.CustomDialog_3);
			View view = LayoutInflater.from(context).inflate(R.layout.progress_view, null);
			view.findViewById(R.id.progressView).setBackgroundColor(0);
			((TextView) view.findViewById(R.id.progressView_title)).setText("正在登录...");
			((TextView) view.findViewById(R.id.progressView_title)).setTextColor(Color.parseColor("#FFFFFF"));
			((ImageView) view.findViewById(R.id.progress_img)).startAnimation(rotateAnimation);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(view);
			dialog.setCancelable(false);
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.CENTER);
			dialogWindow.setWindowAnimations(R.style.dialog_animation);
			dialog.show();
		}
	}

	final void startPushService() {
		// setPackage limits the intent to this app's own service.
		Intent intent = new Intent("com.talnevio.pushService").setPackage(context.getPackageName());
		intent.putExtra("isLogin", true);
		context.startService(intent);
	}

	final void dismissLoading() {
		if (dialog != null) {
			dialog.dismiss();
		}
		context.unregisterReceiver(resultReceiver);
	}

	/**
	 * 显示温馨提示
	 */
	@SuppressLint("InflateParams")
	public void showPrompt(boolean oneKeyEnabled) {
		// This receiver is unregistered in dismissLoading, which both the result receiver and
		// OneKeyHandler's 100141 path call.
		context.registerReceiver(resultReceiver, filter);
		DoNotRemindDialog dialog = new DoNotRemindDialog(context, messageHandler, "sendSmsDoNotRemain");
		dialog.showIfNotRemembered("一键登录使用提示",
				"亲，您正在使用一键登录功能，这将会在登录过程中发送一条验证短信至服务器。本功能不会扣除您的任何业务资费，若产生短信资费则由运营商收取。点击确定将发送短信，点击取消转到普通登录方式。");
		// Set after the prompt opens; showLoading reads it later, when the handler receives
		// 100140.
		this.oneKeyEnabled = oneKeyEnabled;
	}

}
