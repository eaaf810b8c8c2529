/*
 * Handles the cancel button by asking for confirmation through a MessageDialog bound to the
 * download dialog's handler, with a stronger warning when the update is forced.
 */
package com.talnevio.ring.dialog;

import android.view.View;

class DownloadCancelListener implements View.OnClickListener {
	final DownloadDialog owner;

	DownloadCancelListener(DownloadDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MessageDialog confirm = new MessageDialog(owner.activity, owner.handler, null, 0);
		String forceTip = "本次更新为重要更新，取消更新会清除已下载的数据并且退出应用程序，是否确定取消？";
		String commonTip = "取消更新会清除已下载的数据，是否确定取消？";
		confirm.show("提示", owner.forceUpdate ? forceTip : commonTip, 0, null);
	}

}
