/*
 * Closes the given PopupWindow when the view is tapped, touching nothing else on the adapter.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.widget.PopupWindow;

/** 关闭弹出框点击事件 */
class DismissPopupClickListener2 implements View.OnClickListener {
	/** 外部类引用 */
	final DownloadRingAdapter owner;
	/** 弹出框 */
	private final PopupWindow popup;

	DismissPopupClickListener2(DownloadRingAdapter owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		popup.dismiss();
	}
}
