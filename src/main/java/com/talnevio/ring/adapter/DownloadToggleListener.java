/*
 * Switches a row's download between restart and cancel, choosing the branch from the text
 * currently shown in statusText. Restart resets the model, persists it, starts a DownloadThread
 * that reports to the adapter's handler, starts the download service, and sets the status to the
 * cancel text. Cancel stops and clears the thread, cancels the model's HTTP transfer, removes the
 * model from DownloadQueue, persists it, and sets the status to the redownload text. Each branch
 * therefore leaves the text that selects the other branch on the next tap, and any other status
 * text does nothing.
 */
package com.talnevio.ring.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.player.DownloadQueue;
import com.talnevio.ring.util.DownloadThread;
import com.talnevio.ring.util.FileUtil;

class DownloadToggleListener implements View.OnClickListener {
	final DownloadRingAdapter parent;

	private final RingItemHolder holder;

	private final DownloadRingModel model;

	private final int position;

	DownloadToggleListener(DownloadRingAdapter parent, RingItemHolder holder, DownloadRingModel model, int position) {
		this.parent = parent;
		this.holder = holder;
		this.model = model;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if ("下载失败".equals(holder.statusText.getText().toString())
				|| "重新下载".equals(holder.statusText.getText().toString())) {
			model.setState(0);
			model.setPercent(0);
			/* 更新数据库 */
			parent.ringHelper.update(model);
			/* 启动服务 */
			Intent loadIntent = new Intent("com.talnevio.downloadService").setPackage(parent.context.getPackageName());
			// DownloadMessageHandler stops and clears the thread in this row-index slot when it
			// reports a failure.
			parent.downloadThreads[position] = new DownloadThread(position, model, parent.handler);
			parent.downloadThreads[position].start();
			parent.context.startService(loadIntent);
			holder.downloadButton.setVisibility(View.GONE);
			holder.statusText.setText("取消下载");
			holder.progressBar.setProgress(0);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.sizeText.setVisibility(View.VISIBLE);
			holder.sizeText.setText("下载中：" + "0 KB" + " / "
					+ FileUtil.getFileSizeString(model.getCompleteSize()));
		} else if ("取消下载".equals(holder.statusText.getText().toString())) {
			// With no thread in the slot, a cancel tap changes nothing at all.
			if (parent.downloadThreads[position] != null) {
				parent.downloadThreads[position].stopRunning();
				parent.downloadThreads[position] = null;
				/* 释放下载占用的资源 */
				model.getFinalHttp().cancel();
				model.setState(0);
				model.setPercent(0);
				holder.progressBar.setVisibility(View.GONE);
				holder.sizeText.setVisibility(View.GONE);
				holder.downloadButton.setVisibility(View.VISIBLE);
				/* 将下载队列中的model移出 */
				DownloadQueue.removeFromQueue(model);
				/* 更新状态 */
				parent.ringHelper.update(model);
				holder.statusText.setText("重新下载");
			}
		}
	}
}
