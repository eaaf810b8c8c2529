/*
 * Cleans up whenever the egg dialog closes: stops the countdown, tells the caller the dialog is
 * hidden, and after an error overwrites the stored display day.
 */
package com.talnevio.ring.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

class EggDismissListener implements DialogInterface.OnDismissListener {
	final EggDialog owner;
	private final TextView contentView;

	EggDismissListener(EggDialog owner, TextView content1) {
		this.owner = owner;
		this.contentView = content1;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// 终止计时器
		if (owner.timer != null) {
			owner.timer.cancel();
		}

		// 通知主线程活动窗口隐藏了
		if (owner.callback != null) {
			owner.callback.sendEmptyMessage(100151);
		}

		// 砸蛋出错时，把当日活动次数标识重置为空
		if ("好像哪里出问题了，请稍候再来！".equals(contentView.getText().toString())) {
			// Relies on the exact error text set by EggExceptionRunnable, EggFailureRunnable and
			// EggServerErrorRunnable.
			owner.context.getSharedPreferences("appInfo", Context.MODE_PRIVATE).edit().putString("eggTime", "").commit();
		}
	}
}
