/*
 * Shows the egg result on the UI thread. A reward code that passes ToolsUtil.isStringNullOrEmpty's
 * check counts as a win: it shows the gift name and starts EggPushThread. Any other code shows a
 * no-win message.
 */
package com.talnevio.ring.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.util.ToolsUtil;

class EggRewardRunnable implements Runnable {
	final EggResponseCallback owner;
	private final RelativeLayout eggLayout;
	private final String rewardCode;
	private final TextView contentView;
	private final TextView giftView;
	private final String giftName;
	private final TextView okView;
	private final TextView contentView2;
	private final LinearLayout giftLayout;

	EggRewardRunnable(EggResponseCallback callback, RelativeLayout view, String code, TextView content1, TextView gift, String name, TextView ok, TextView content2, LinearLayout layout) {
		this.owner = callback;
		this.eggLayout = view;
		this.rewardCode = code;
		this.contentView = content1;
		this.giftView = gift;
		this.giftName = name;
		this.okView = ok;
		this.contentView2 = content2;
		this.giftLayout = layout;
	}

	@Override
	public void run() {
		eggLayout.setVisibility(View.GONE);
		if (!ToolsUtil.isStringNullOrEmpty(rewardCode)) {
			contentView.setText("恭喜你！你获得了：");
			giftView.setText(giftName);
			okView.setText("我知道啦~");

			// 推送中奖信息
			new EggPushThread(this, giftName).start();
		} else {
			// The no-win case hides the gift name and the second line, leaving only the message
			// and the button.
			contentView.setText("很遗憾没有中奖！明天努力吧！");
			giftView.setVisibility(View.GONE);
			contentView2.setVisibility(View.GONE);
			okView.setText("好的");
		}
		// Shown in both branches, after the texts are set.
		giftLayout.setVisibility(View.VISIBLE);
	}
}
