/*
 * Shows a one-shot egg dialog with a ten-second countdown. showEggDialog records the day of
 * display, builds the views, wires the click and dismiss listeners, then schedules EggTimerTask
 * every second. The listeners and runnables reach this object's package-private fields for the
 * timer, handler, views and request client. A tap stops the timer and sends a request, while the
 * countdown reaching zero or the close button dismisses the dialog.
 */
package com.talnevio.ring.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.http.HttpClient2;

import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 彩蛋活动
 * 
 */
public class EggDialog {
	int countdownSeconds = 10;// 倒数计数
	Timer timer;
	Handler uiHandler;
	Context context;
	Dialog dialog;
	private TimerTask countdownTask;
	TextView countdownText;
	HttpClient2 requester;
	Handler callback;// 对话框显示与隐藏时的回调

	public EggDialog(Context context, Handler callback) {
		this.context = context;
		this.callback = callback;
		// Bound to the constructing thread's looper; timer and network callbacks post their view
		// changes through it.
		uiHandler = new Handler();
		timer = new Timer();
		// A TimerTask can be scheduled only once, so showEggDialog works once per instance.
		countdownTask = new EggTimerTask(this);
		requester = new HttpClient2();
	}

	@SuppressLint("InflateParams")
	public void showEggDialog() {
		Calendar c = Calendar.getInstance(Locale.getDefault());
		// Calendar months are zero-based, so a day in March is stored with month 2.
		context.getSharedPreferences("appInfo", Context.MODE_PRIVATE).edit()
				.putString("eggTime", c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DAY_OF_MONTH)).commit();

		if (callback != null) {
			// Paired with 100151, which EggDismissListener sends when the dialog closes.
			callback.sendEmptyMessage(100150);
		}

		dialog = new Dialog(context, R.style.CustomDialog_3);
		LayoutInflater inflater = LayoutInflater.from(context);
		View root = inflater.inflate(R.layout.dialog_hit_egg, null);

		RelativeLayout eggLayout = (RelativeLayout) root.findViewById(R.id.eggLayout);
		LinearLayout giftLayout = (LinearLayout) root.findViewById(R.id.giftLayout);

		ImageView egg = (ImageView) root.findViewById(R.id.egg);
		countdownText = (TextView) root.findViewById(R.id.time);
		TextView content1 = (TextView) root.findViewById(R.id.content1);
		TextView gift = (TextView) root.findViewById(R.id.gift);
		TextView content2 = (TextView) root.findViewById(R.id.content2);
		TextView closeText = (TextView) root.findViewById(R.id.ok);
		closeText.setOnClickListener(new EggCloseListener(this));
		egg.setOnClickListener(new EggClickListener(this, eggLayout, content1, gift, closeText, content2, giftLayout));

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		dialog.setCancelable(true);
		dialog.setOnDismissListener(new EggDismissListener(this, content1));

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.dialog_animation);
		dialog.show();

		// The first tick comes after one second, then one each second: the text shows 9 down to 1,
		// and the tenth tick dismisses the dialog.
		timer.schedule(countdownTask, 1000, 1000);
	}
}
