/*
 * Asks for confirmation before making a downloaded ring the call tone. The model is parked in
 * selectedModel and the dialog gets action code 1 with the row position.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.model.DownloadRingModel;

/** 设置来电铃声点击事件 */
class SetCallRingClickListener implements View.OnClickListener {
	/** 外部类引用 */
	final DownloadRingAdapter owner;
	/** 铃声数据 */
	private final DownloadRingModel model;
	/** 当前位置 */
	private final int position;

	SetCallRingClickListener(DownloadRingAdapter owner,
			DownloadRingModel model, int position) {
		this.owner = owner;
		this.model = model;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		owner.selectedModel = model;
		owner.ringBox = new MessageDialog(owner.context, owner.handler,
				position, 1);
		String title = "设置来电铃声";
		String message = "确定设置 “" + model.getMusicName()
				+ "” 为来电铃声吗？\n点击 “确定” 设置为系统默认来电铃声，点击 “设置好友来电” 为朋友设置专属来电铃声。";
		// Unlike the alarm and SMS dialogs, which pass 0 and null, this passes 3 and a label for
		// the friend option.
		owner.ringBox.show(title, message, 3, "设置好友来电");
	}
}
