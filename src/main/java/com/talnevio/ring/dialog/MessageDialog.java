/*
 * Builds a message dialog with up to three buttons and routes each press to the caller's Handler.
 * The constructor stores the handler, payload and payloadArg in package-private fields that the
 * three click listeners read. Each listener sends its own code, with payloadArg as arg1 and
 * payload as obj, and then dismisses the stored dialog. show must run before any click, because it
 * creates the dialog those listeners dismiss.
 */
package com.talnevio.ring.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.util.DialogUtil;
import com.talnevio.ring.util.ToolsUtil;

public class MessageDialog {

	private Context context;
	Dialog dialog;
	Handler handler;
	Object payload;
	int payloadArg;

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            消息处理器：如果为null，则不处理；否则发送以下三种指令 <br/>
	 *            <li>100000:确定 <li>100001:取消 <li>100002:自定义 <br/>
	 */
	public MessageDialog(Context context, Handler handler, Object payload, int payloadArg) {
		this.context = context;
		this.handler = handler;
		this.payload = payload;
		this.payloadArg = payloadArg;
	}

	@SuppressLint("InflateParams")
	public void show(String title, String message, final int viewType, String customViewText) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
		((TextView) view.findViewById(R.id.message)).setText(ToolsUtil.isStringNullOrEmpty(message) ? "" : message);
		TextView buttonOk = (TextView) view.findViewById(R.id.ok);
		TextView buttonCancel = (TextView) view.findViewById(R.id.cancel);
		TextView buttonCustom= (TextView) view.findViewById(R.id.custom);
		View line1 = view.findViewById(R.id.d1);
		View line2 = view.findViewById(R.id.d2);
		// A null or empty label falls back to the default text "自定义" (custom).
		buttonCustom.setText(ToolsUtil.isStringNullOrEmpty(customViewText) ? "自定义" : customViewText);
		// Type 1 hides cancel, custom and the first divider, leaving only OK. Type 2 hides the
		// second divider and shows custom. Type 3 hides cancel and the first divider, and shows
		// custom with the second divider. Any other value keeps the layout's defaults.
		switch (viewType) {
		case 1:
			line1.setVisibility(View.GONE);
			buttonCancel.setVisibility(View.GONE);
			buttonCustom.setVisibility(View.GONE);
			buttonOk.setBackgroundResource(R.drawable.list_item_press_6);
			break;
		case 2:
			line2.setVisibility(View.GONE);
			buttonCustom.setBackgroundResource(R.drawable.list_item_press_4);
			buttonCustom.setVisibility(View.VISIBLE);
			break;
		case 3:
			buttonCancel.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
			buttonCustom.setBackgroundResource(R.drawable.list_item_press_4);
			buttonCustom.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		buttonOk.setOnClickListener(new ConfirmMessageClickListener(this));
		buttonCancel.setOnClickListener(new CancelMessageClickListener(this));
		buttonCustom.setOnClickListener(new CustomMessageClickListener(this));
		dialog = DialogUtil.buildSettingDialog(context, true, title, view, true, 1, 0, false);
		dialog.show();
	}
}
