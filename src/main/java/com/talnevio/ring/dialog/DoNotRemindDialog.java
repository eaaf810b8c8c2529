/*
 * Shows a message with a do-not-remind checkbox unless the boolean named prefKey in the appInfo
 * preferences is already true. The three listeners share this object's checked, handler, prefKey
 * and dialog fields. CheckBoxListener flips checked, ConfirmNoRemindListener saves it and sends
 * 100140, and CancelNoRemindListener sends 100141.
 */
package com.talnevio.ring.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.util.DialogUtil;

public class DoNotRemindDialog {

	private Context context;
	Handler handler;
	String prefKey;
	/**
	 * Starts unticked for each instance; only a tick confirmed with OK is stored.
	 */
	boolean checked = false;
	Dialog dialog;

	public DoNotRemindDialog(Context context, Handler handler , String prefKey) {
		this.context = context;
		this.handler = handler;
		this.prefKey = prefKey;
	}

	@SuppressLint("InflateParams")
	public void showIfNotRemembered(String title, String message) {

		SharedPreferences appInfo = context.getSharedPreferences("appInfo",
				Context.MODE_PRIVATE);
		// A missing key reads as false, so the dialog shows the first time.
		boolean remember = appInfo.getBoolean(this.prefKey, false);
		if (!remember) {
			// 不再提示
			View view = LayoutInflater.from(context).inflate(
					R.layout.dialog_do_not_remain, null);

			((TextView) view.findViewById(R.id.message)).setText(message);

			final ImageView checkImage = (ImageView) view
					.findViewById(R.id.checkImg);
			view.findViewById(R.id.doNotRemain).setOnClickListener(
					new CheckBoxListener(this, checkImage));
			view.findViewById(R.id.ok).setOnClickListener(
					new ConfirmNoRemindListener(this, appInfo));
			view.findViewById(R.id.cancel).setOnClickListener(
					new CancelNoRemindListener(this));

			dialog = DialogUtil.buildSettingDialog(context, true, title, view,
					true, 1, 0, false);

			dialog.show();
		} else {
			// 不提示 直接保存
			if (handler != null) {
				// Same message the OK button sends, so the handler treats a remembered choice as a
				// confirmation.
				handler.sendEmptyMessage(100140);
			}
		}
	}

		

}
