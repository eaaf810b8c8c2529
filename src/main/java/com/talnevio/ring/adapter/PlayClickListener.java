/*
 * Plays or stops a downloaded ringtone when the row's play button is tapped. Taps are rejected in
 * multi-choice mode, on rapid repeats, for rows whose state is not 3, and when the path is empty
 * or the file is missing. Three cases follow: nothing is playing yet; the same row is tapped
 * again, which stops the player if it is playing and otherwise plays again; or a different row is
 * tapped, and the old row's button and time text are reset first. Every path that gets past the
 * guards ends by setting playingHolder to this holder.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.activity.DownloadManagerActivity;
import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.ToolsUtil;

import java.io.File;

class PlayClickListener implements View.OnClickListener {
	final DownloadRingAdapter parent;

	private final DownloadRingModel model;

	private final RingItemHolder holder;

	private final int position;

	PlayClickListener(DownloadRingAdapter parent, DownloadRingModel model, RingItemHolder holder, int position) {
		this.parent = parent;
		this.model = model;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (((DownloadManagerActivity) parent.context).isMultiChoiceMode()) {
			return;
		}
		if (ToolsUtil.isFastDoubleClick()) {
			ToolsUtil.makeToast(parent.context, "点击太快了");
			return;
		}
		if (model.getState() != 3) {
			return;
		}
		if (ToolsUtil.isStringNullOrEmpty(model.getPath())) {
			ToolsUtil.makeToast(parent.context, "歌曲文件读取出错");
			return;
		}
		File file = new File(model.getPath());
		if (!file.exists()) {
			ToolsUtil.makeToast(parent.context, "歌曲文件已被重命名、删除或移动，无法播放");
			return;
		}
		if (parent.playingHolder == null) {
			holder.playButton.reset();
			holder.playButton.start();
			parent.playingTimeText = holder.durationText.getText().toString();
			parent.startDownload(position, model, holder);
			if (holder.detailLayout.getVisibility() == View.GONE) {
				//重置缓存标志位
				parent.isBufferingFlag = false;
				// isBufferingFlag is cleared before the simulated tap on the play area, because
				// ExpandToggleListener skips the arrow animation while the flag is set.
				holder.playArea.performClick();
			}
		} else {
			if (parent.playingHolder == holder) {
				if (PlaybackState.getPlayer(parent.context) != null
						&& PlaybackState.getPlayer(parent.context).isPlaying()) {
					parent.resetPlaying();
					PlaybackState.getPlayer(parent.context).stopPlay();
				} else {
					// autoPlay is set by DownloadMessageHandler on completion or failure, and
					// decides below whether the button resumes or restarts.
					parent.startDownload(position, model, holder);
					parent.isPlayingFlag = false;
					if (!parent.autoPlay) {//手动播放 即上次是用户手动停止
						holder.playButton.resume();
					} else {//自动播放 即上次是系统自动播完停止
						holder.playButton.reset();
						holder.playButton.start();
					}
				}
				if (holder.detailLayout.getVisibility() == View.GONE) {
					//重置缓存标志位
					parent.isBufferingFlag = false;
					holder.playArea.performClick();
				}
			} else if (parent.playingHolder != holder) {
				// The previous row gets its idle time text back before this row takes over.
				parent.playingHolder.durationText.setText(parent.idleTimeText);
				parent.playingHolder.playButton.reset();
				parent.playingTimeText = holder.durationText.getText().toString();
				holder.playButton.start();
				parent.startDownload(position, model, holder);
				if (holder.detailLayout.getVisibility() == View.GONE) {
					//重置缓存标志位
					parent.isBufferingFlag = false;
					holder.playArea.performClick();
				}
			}
		}
		// Reached even after stopping, so the stopped row remains the reference for the next tap.
		parent.playingHolder = holder;
	}
}
