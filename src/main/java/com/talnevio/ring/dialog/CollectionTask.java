package com.talnevio.ring.dialog;

import android.app.Activity;
import android.os.Handler;

/**
 * 一键登录失败后的普通登录入口（旧版页面，消息 100131）。打开 LoginDialog，
 * 并把它的结果按这些页面的消息号转给 handler：登录成功 100020，取消 100022。
 */
public class CollectionTask {

	private Activity activity;
	Handler handler;

	public CollectionTask(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void start() {
		new LoginDialog(activity, new CollectionLoginHandler(this)).show();
	}

	public void show() {
		start();
	}
}
