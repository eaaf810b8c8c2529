/*
 * Asks for confirmation before deleting a downloaded ring. A new MessageDialog replaces any
 * earlier one in the adapter's ringBox and carries the handler, row position and action code 0.
 * The model supplies only the name used in the prompt.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.dialog.MessageDialog;
import com.talnevio.ring.model.DownloadRingModel;

/** 删除铃声点击事件 */
class DeleteRingClickListener2 implements View.OnClickListener {
	/** 外部类引用 */
	final DownloadRingAdapter owner;
	/** 当前位置 */
	private final int position;
	/** 铃声数据 */
	private final DownloadRingModel model;

	DeleteRingClickListener2(DownloadRingAdapter owner,
			int position, DownloadRingModel model) {
		this.owner = owner;
		this.position = position;
		this.model = model;
	}

	@Override
	public void onClick(View view) {
		owner.ringBox = new MessageDialog(owner.context,
				owner.handler, position, 0);
		String title = "删除确认";
		String message = "是否确认删除 “" + model.getMusicName() + "”？";
		owner.ringBox.show(title, message, 0, null);
	}
}
