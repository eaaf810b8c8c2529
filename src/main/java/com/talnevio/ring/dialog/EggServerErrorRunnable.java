/*
 * Runs on the UI handler when the server returns a code other than SUCCESS or S014. It hides the
 * egg and shows the generic error text.
 */
package com.talnevio.ring.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class EggServerErrorRunnable implements Runnable {
	final EggResponseCallback owner;
	private final RelativeLayout eggLayout;
	private final TextView contentView;
	private final TextView giftView;
	private final TextView contentView2;
	private final TextView okView;
	private final LinearLayout giftLayout;

	EggServerErrorRunnable(EggResponseCallback callback, RelativeLayout view, TextView content1, TextView gift, TextView content2, TextView ok, LinearLayout layout) {
		this.owner = callback;
		this.eggLayout = view;
		this.contentView = content1;
		this.giftView = gift;
		this.contentView2 = content2;
		this.okView = ok;
		this.giftLayout = layout;
	}

	@Override
	public void run() {
		eggLayout.setVisibility(View.GONE);
		// Same text as the other error runnables; EggDismissListener matches it to clear the
		// stored display day.
		contentView.setText("好像哪里出问题了，请稍候再来！");
		// Only giftView and contentView2 are hidden; contentView stays visible to carry the
		// message.
		giftView.setVisibility(View.GONE);
		contentView2.setVisibility(View.GONE);
		okView.setText("好的");
		giftLayout.setVisibility(View.VISIBLE);
	}
}
