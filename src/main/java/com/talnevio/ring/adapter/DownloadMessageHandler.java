/*
 * Applies playback and download events to the rows of a DownloadRingAdapter on this handler's
 * thread, dispatching on msg.what. Playback codes 100–103 update the holder in playingHolder.
 * Download codes 104–106 find a row's holder in holderMap using the row index in arg1. Codes in
 * the 100000 range carry out delete, ringtone-setting, contacts-screen and login outcomes using
 * the adapter's pending models and holders. The adapter is held weakly, so messages that arrive
 * after it is collected are dropped.
 */
package com.talnevio.ring.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnevio.ring.activity.ContactsRingtoneSetActivity;
import com.talnevio.ring.activity.DownloadManagerActivity;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.RingoLiteUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class DownloadMessageHandler extends Handler {
	/**
	 * Weak, so queued messages never keep the adapter, or the context it holds, alive.
	 */
	private WeakReference<DownloadRingAdapter> ownerRef;

	public DownloadMessageHandler(DownloadRingAdapter adapter) {
		ownerRef = new WeakReference<DownloadRingAdapter>(adapter);
	}

	@Override
	public void handleMessage(Message msg) {
		DownloadRingAdapter adapter = (DownloadRingAdapter) ownerRef.get();
		if (adapter == null) {
			return;
		}
		switch (msg.what) {
		// Playback tick: arg1 is subtracted from scrollPosition to give the time left. For
		// example, scrollPosition 95 and arg1 30 leave 65, which is shown as 1:05.
		case 100:
			int time = msg.arg1;
			if ((adapter.playingHolder != null) && !adapter.isPlayingFlag && adapter.scrollPosition != 0) {
				time = adapter.scrollPosition - time;
				int minute = time / 60;
				int second = time % 60;
				adapter.playingTimeText = minute + ":" + String.format("%02d", second);

				//在当前页面可见主动更新数据 start
				if (adapter.context instanceof DownloadManagerActivity
						&& ((DownloadManagerActivity) adapter.context).isSelectable() && adapter.scrollPosition != 0) {
					// Turns time left into percent played with integer division: 100 - 65 * 100 /
					// 95 = 100 - 68 = 32. Values outside 0 to 100 are still stored in playProgress
					// but are not drawn.
					time = 100 - time * 100 / adapter.scrollPosition;
					if (time >= 0 && time <= 100) {
						adapter.playingHolder.durationText.setText(adapter.playingTimeText);
						int progress = time;
						adapter.playingHolder.playButton.cusview.setProgress(progress);
					}
					adapter.playProgress = time;
				}
				//在当前页面可见主动更新数据 end

			}
			break;

		// Playback finished. With autoPlay true, PlayClickListener restarts the button from the
		// beginning on the next tap instead of resuming it.
		case 101:
			if (adapter.playingHolder != null) {
				adapter.playingHolder.playButton.reset(); //正常播放完毕
				adapter.playingHolder.durationText.setText(adapter.idleTimeText);
			}
			adapter.autoPlay = true;
			break;
		case 102:
			if (adapter.playingHolder != null) {
				adapter.playingHolder.playButton.prepared();
			}
			break;
		case 103:
			if (adapter.playingHolder != null) {
				adapter.playingHolder.playButton.reset();
			}
			// Playback failed: this is the completion reset plus clearing playingPosition to -1
			// and isPlayingFlag.
			adapter.playingPosition = -1;
			adapter.isPlayingFlag = false;
			adapter.autoPlay = true;
			ToolsUtil.makeToast(adapter.context, "播放失败，文件可能被重命名、移动或删除");
			break;
		// Download progress: arg1 is the row index and arg2 the percent. The size text must read
		// "prefix / total", with total written as "number unit". The downloaded amount is total
		// times percent, so "2.50 MB" at 40 gives 1.00 MB. A total without a space shows the
		// unknown-size text instead.
		case 104:
			if (adapter.holderMap.get(msg.arg1) != null) {
				((RingItemHolder) adapter.holderMap.get(msg.arg1)).progressBar.setProgress(msg.arg2);
				String sizeFinal = ((RingItemHolder) adapter.holderMap.get(msg.arg1)).sizeText.getText().toString();
				String[] sizeString = sizeFinal.split(" / ");
				if (sizeString[1].contains(" ")) {
					String sizeStringPerc = sizeString[1].split(" ")[0];
					String sizeStringUnit = sizeString[1].split(" ")[1];
					double sizeFloat = Double.parseDouble(sizeStringPerc)
							* (Double.parseDouble(msg.arg2 + "") / 100.0);
					((RingItemHolder) adapter.holderMap.get(msg.arg1)).sizeText.setText("下载中："
							+ String.format("%.2f", sizeFloat) + " " + sizeStringUnit + " / " + sizeString[1]);
				} else {
					((RingItemHolder) adapter.holderMap.get(msg.arg1)).sizeText.setText("下载中：未知 / 未知");
				}
			}
			break;
		case 105:
			if (adapter.holderMap.get(msg.arg1) != null) {
				((RingItemHolder) adapter.holderMap.get(msg.arg1)).loadingLayout.setVisibility(View.GONE);
				((RingItemHolder) adapter.holderMap.get(msg.arg1)).statusText.setVisibility(View.GONE);
				((RingItemHolder) adapter.holderMap.get(msg.arg1)).readyIcon.setVisibility(View.VISIBLE);
				((RingItemHolder) adapter.holderMap.get(msg.arg1)).downloadButton.setVisibility(View.VISIBLE);

				//歌曲时长开始尚未加载，延时加载
				if ("0:00".equals(((RingItemHolder) adapter.holderMap.get(msg.arg1)).durationText.getText().toString())) {
					// For example, 125 seconds becomes 2:05.
					int sec = adapter.getDurationSeconds(adapter.downloadList.get(msg.arg1));
					((RingItemHolder) adapter.holderMap.get(msg.arg1)).durationText.setText(sec / 60 + ":"
							+ String.format("%02d", sec % 60));
				}

				// Later 104–106 messages for this index then find no holder and leave the finished
				// row unchanged.
				adapter.holderMap.remove(Integer.valueOf(msg.arg1));
			}
			break;
		case 106:
			if (adapter.holderMap.get(msg.arg1) != null) {
				((RingItemHolder) adapter.holderMap.get(msg.arg1)).statusText.setText("下载失败");
				((RingItemHolder) adapter.holderMap.get(msg.arg1)).sizeText.setText(
						((RingItemHolder) adapter.holderMap.get(msg.arg1)).sizeText.getText().toString()
								.replace("下载中", "下载失败"));
			}
			// The thread is stopped and its slot cleared even when the row has no holder on
			// screen.
			if (adapter.downloadThreads[msg.arg1] != null) {
				adapter.downloadThreads[msg.arg1].stopRunning();
				adapter.downloadThreads[msg.arg1] = null;
			}
			break;

		// Confirmed action, chosen by arg1. Each ringtone case uses its own pending model and then
		// clears it, so a stale model is not applied again.
		case 100000:
			HashMap<String, String> pValue = new HashMap<String, String>();
			switch (msg.arg1) {
			// msg.obj carries the row index as text.
			case 0: {
				((DownloadManagerActivity) adapter.context).deleteItem(Integer.parseInt(msg.obj.toString()));
				adapter.notifyDataSetChanged();
				ToolsUtil.makeToast(adapter.context, "已删除");
				pValue.put("type", "删除");
				break;
			}
			case 1: {
				adapter.ringoLiteUtil = new RingoLiteUtil(adapter.context);
				adapter.ringoLiteUtil.RingtoneChange(adapter.selectedModel.getPath());
				ToolsUtil.makeToast(adapter.context, "设置来电铃声成功");
				pValue.put("type", "来电");
				adapter.selectedModel = null;
				break;
			}
			case 2: {
				adapter.ringoLiteUtil = new RingoLiteUtil(adapter.context);
				adapter.ringoLiteUtil.RingNotificationChange(adapter.previousModel.getPath());
				ToolsUtil.makeToast(adapter.context, "设置短信铃声成功");
				pValue.put("type", "短信");
				adapter.previousModel = null;
				break;
			}
			case 3: {
				adapter.ringoLiteUtil = new RingoLiteUtil(adapter.context);
				adapter.ringoLiteUtil.RingAlarmChange(adapter.lastModel.getPath());
				ToolsUtil.makeToast(adapter.context, "设置闹钟铃声成功");
				pValue.put("type", "闹钟");
				adapter.lastModel = null;
				break;
			}
			}

			// The event is sent for every arg1; an unmatched value sends an empty map.
			MobclickAgent.onEvent(adapter.context, "event_ringtone_download", pValue);
			break;

		case 100001:


			// Cancelled action: only the matching pending model is dropped, and nothing else
			// changes.
			switch (msg.arg1) {
			case 1: {
				adapter.selectedModel = null;
				break;
			}
			case 2: {
				adapter.previousModel = null;
				break;
			}
			case 3: {
				adapter.lastModel = null;
				break;
			}
			}
			break;

		case 100002:
			// msg.obj holds the index of the downloaded row; its fields are copied into the
			// MusicInfo extra for the contacts ringtone screen.
			DownloadRingModel model = adapter.downloadList.get(Integer.parseInt(msg.obj.toString()));
			MusicInfo musicInfo = new MusicInfo();
			musicInfo.setMusicName(model.getMusicName());

			musicInfo.setUuid(model.getMusicId());

			musicInfo.setChinaTelecom(model.getChinaTelecom());
			musicInfo.setChinaTelecomPayType(model.getChinaTelecomPayType());

			musicInfo.setChinaMobile(model.getChinaMobile());
			musicInfo.setChinaMobilePayType(model.getChinaMobilePayType());

			musicInfo.setAuthor(model.getAuthor());

			musicInfo.setShortURL(model.getUrl());
			musicInfo.setSize(model.getCompleteSize());
			Intent intent = new Intent(adapter.context, ContactsRingtoneSetActivity.class);
			intent.putExtra("musicInfo", musicInfo);
			adapter.context.startActivity(intent);
			break;
		case 100010:
			// Replays the saved tap on the row's more area once, then forgets the holder.
			if (adapter.pendingHolder != null) {
				adapter.pendingHolder.moreLayout.performClick();
				adapter.pendingHolder = null;
			}
			break;
		case 100012:
			LogUtil.info("login cancel");
			adapter.pendingHolder = null;
			break;
		case 100121:
			// The dialog is given this handler.
			new LoginDialog(adapter.context, this).show();
			break;
		}

	}
}
