/*
 * Applies player events to MusicListAdapter3 on the handler's thread: progress ticks, finish,
 * prepared and failure messages update the current row's time text and play button and reset the
 * adapter's playback fields. It holds the adapter through a WeakReference and drops messages once
 * the adapter is gone.
 */
package com.talnevio.ring.adapter;

import android.os.Handler;
import android.os.Message;

import com.talnevio.ring.activity.DiyMusicSelectorActivity;
import com.talnevio.ring.activity.MusicSelectorActivity;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.util.ToolsUtil;

import java.lang.ref.WeakReference;

class PlayerHandler extends Handler {
	private WeakReference<MusicListAdapter3> playerRef;

	public PlayerHandler(MusicListAdapter3 player) {
		this.playerRef = new WeakReference<MusicListAdapter3>(player);
	}

	public void handleMessage(Message msg) {
		MusicListAdapter3 player = playerRef.get();
		if (player == null) {
			return;
		}
		switch (msg.what) {
		// Shows the time left as lastPosition minus arg1: with 185 and 60 that is 125, shown
		// "2:05", and progress is 100 - 12500/185 = 33.
		case 100:
			// 播放通知
			if (player.currentHolder != null && !player.isPaused && player.lastPosition != 0) {
				int optPlayTime = player.lastPosition - msg.arg1;
				player.playTimeText = optPlayTime / 60 + ":" + String.format("%02d", optPlayTime % 60);
				// 如果更新界面则进度动
				if ((player.context instanceof MusicSelectorActivity && ((MusicSelectorActivity) player.context)
						.isProgressVisible())
						|| (player.context instanceof DiyMusicSelectorActivity && ((DiyMusicSelectorActivity) player.context)
								.isAllSelected())) {
					int progress = 100 - optPlayTime * 100 / player.lastPosition;

					// Out-of-range progress is not drawn but is still stored in player.progress.
					if (progress >= 0 && progress <= 100) {
						player.currentHolder.timeView.setText(player.playTimeText);
						player.currentHolder.playButton.cusview.setProgress(progress);
					}
					player.progress = progress;
				}
			}
			break;
		case 101:
			// 重置标识可以开始播放了
			if (player.currentHolder != null) {
				player.currentHolder.playButton.reset();
				player.currentHolder.timeView.setText(player.originalTime);
				player.currentHolder = null;
			}
			// -1 makes the next tap in MusicPlayTask take the fresh-start branch.
			player.currentPosition = -1;
			player.resumable = true;
			break;
		case 102:
			if (player.currentHolder != null) {
				player.playState = 2;
				player.currentHolder.playButton.prepared();
				if (player.refreshListener != null) {
					player.refreshListener.onRefresh();
				}
			}
			break;
		case 103:
			// 播放失败
			if (player.currentHolder != null) {
				player.currentHolder.playButton.reset();
			}
			player.currentPosition = -1;
			player.isPaused = false;
			player.resumable = true;
			player.playState = 0;
			ToolsUtil.makeToast(player.context, "播放失败");
			break;
		// Replays a click on the held row's mainLayout once, then clears it; 100012 clears it
		// without clicking.
		case 100010:
			if (player.pendingHolder != null) {
				player.pendingHolder.mainLayout.performClick();
				player.pendingHolder = null;
			}
			break;
		case 100012:
			player.pendingHolder = null;
			break;
		case 100121:
			new LoginDialog(player.context, this).show();
			break;
		default:
			break;
		}
	}
}
