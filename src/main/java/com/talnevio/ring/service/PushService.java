package com.talnevio.ring.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.Gson;
import com.talnevio.ring.R;
import com.talnevio.ring.activity.PushListActivity;
import com.talnevio.ring.db.PushMsgHelper;
import com.talnevio.ring.db.UserHelper;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.http.RequestParams;
import com.talnevio.ring.model.PushMessageModel;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.LogUtil;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 推送服务（com.talnevio.pushService）：登录用户的消息从服务器取回，存入PushMsgHelper，
 * 发通知12138并广播com.talnevio.msgNumReceiver（未读标记）和com.talnevio.receivePush。
 * 推送开关（isPushSwitchBroadcast/pushSwitch）保存在appInfo.pushSwitch，每次启动广播
 * com.talnevio.pushSwitch；关闭时服务停止。egg是一条直接收下的消息 {"type","content"}，
 * 开关关闭时也收；getPushData/updatePushData 读取、写回已存的消息列表（pushData）。
 */
public class PushService extends Service {
	/** 取消息：SUCCESS，message 为 [{"type":..,"content":{..}}] */
	static final String pushListUrl = "https://iface.ringapp.example/iface/token/push/list";
	public static final int NOTIFICATION_ID = 12138;
	/** 开着的时候每5分钟取一次 */
	static final long POLL_INTERVAL = 5 * 60 * 1000L;

	PushMsgHelper pushMsgHelper;
	UserHelper userHelper;
	Handler handler;
	private Runnable pollTask;
	private Gson gson = new Gson();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		pushMsgHelper = new PushMsgHelper(this);
		userHelper = new UserHelper(this);
		handler = new Handler();
		pollTask = new PushPollRunnable(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences appInfo = getSharedPreferences("appInfo", Context.MODE_PRIVATE);
		if (intent != null && intent.getBooleanExtra("isPushSwitchBroadcast", false)) {
			appInfo.edit().putBoolean("pushSwitch", intent.getBooleanExtra("pushSwitch", true)).commit();
		}
		boolean enabled = appInfo.getBoolean("pushSwitch", true);
		sendBroadcast(new Intent("com.talnevio.pushSwitch").putExtra("pushSwitch", enabled));
		if (intent != null && intent.getStringExtra("egg") != null) {
			try {
				JSONObject egg = new JSONObject(intent.getStringExtra("egg"));
				receive(egg.getString("type"), egg.get("content").toString(), 1);
			} catch (JSONException e) {
				LogUtil.error("egg=" + e.getMessage());
			}
		}
		if (intent != null && intent.getBooleanExtra("updatePushData", false)) {
			updateMessages(intent.getStringExtra("pushData"));
		}
		if (intent != null && intent.getBooleanExtra("getPushData", false)) {
			sendBroadcast(new Intent("com.talnevio.getPushData").putExtra("pushData", gson.toJson(queryMessages())));
		}
		handler.removeCallbacks(pollTask);
		if (!enabled) {
			stopSelf();
			return START_NOT_STICKY;
		}
		fetchMessages();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(pollTask);
		super.onDestroy();
	}

	/**
	 * 向服务器取当前用户的新消息，未登录不取；之后定时再取
	 */
	final void fetchMessages() {
		handler.removeCallbacks(pollTask);
		handler.postDelayed(pollTask, POLL_INTERVAL);
		UserInfo user = userHelper.queryUserInfo();
		if (user == null) {
			return;
		}
		Header[] headers = { new BasicHeader("token", user.getToken()) };
		HttpClient2.post(pushListUrl, headers, new RequestParams(), null, new PushMessagesCallback(this));
	}

	/**
	 * 保存一条消息（属于当前登录的号码），count 条新消息时发通知并广播未读数
	 */
	final void receive(String type, String content, int count) {
		UserInfo user = userHelper.queryUserInfo();
		PushMessageModel message = new PushMessageModel();
		message.setPhone(user == null ? "" : user.getMobile());
		message.setType(type);
		message.setContent(content);
		message.setIsRead(false);
		pushMsgHelper.insertRelation(message);
		if (count > 0) {
			notifyNewMessages(content, count);
		}
	}

	private void notifyNewMessages(String content, int count) {
		String text = "您有" + count + "条新消息";
		try {
			text = count == 1 ? new JSONObject(content).optString("content", text) : text;
		} catch (JSONException e) {
		}
		Intent open = new Intent(this, PushListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		@SuppressWarnings("deprecation")
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(text)
				.setTicker(text)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT))
				.getNotification();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
		sendBroadcast(new Intent("com.talnevio.msgNumReceiver"));
		sendBroadcast(new Intent("com.talnevio.receivePush"));
	}

	private List<PushMessageModel> queryMessages() {
		UserInfo user = userHelper.queryUserInfo();
		return pushMsgHelper.queryPushMsgByMobile(user == null ? "" : user.getMobile());
	}

	/**
	 * pushData 是保留下来的全部消息：不在其中的删除，其中已读的记为已读
	 */
	private void updateMessages(String pushData) {
		PushMessageModel[] kept = gson.fromJson(pushData, PushMessageModel[].class);
		for (PushMessageModel stored : queryMessages()) {
			PushMessageModel found = null;
			for (int i = 0; kept != null && i < kept.length; i++) {
				if (kept[i].getId() == stored.getId()) {
					found = kept[i];
				}
			}
			if (found == null) {
				pushMsgHelper.deleteRelation(String.valueOf(stored.getId()));
			} else if (found.getIsRead() != stored.getIsRead()) {
				pushMsgHelper.updateRelation(found);
			}
		}
	}
}
