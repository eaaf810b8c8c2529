/*
 * Asks for confirmation before making a downloaded ring the SMS tone. The row's model is parked in
 * the adapter's previousModel because the dialog receives only the handler, row position and
 * action code 2.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.model.DownloadRingModel;

/** 设置短信铃声点击事件 */
class SetSmsRingClickListener implements View.OnClickListener {
	/** 外部类引用 */
	final DownloadRingAdapter owner;
	/** 铃声数据 */
	private final DownloadRingModel model;
	/** 当前位置 */
	private final int position;

	SetSmsRingClickListener(DownloadRingAdapter owner,
			DownloadRingModel model, int position) {
		this.owner = owner;
		this.model = model;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		owner.previousModel = model;
		owner.ringBox = new MessageDialog(owner.context, owner.handler,
				position, 2);
		String title = "设置短信铃声";
		String message = "确定设置 “" + model.getMusicName() + "” 为短信铃声吗？";
		owner.ringBox.show(title, message, 0, null);
	}
}
