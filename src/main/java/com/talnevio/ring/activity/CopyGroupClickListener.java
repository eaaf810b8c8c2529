/*
 * Handles a tap on the about screen's copy control by putting the text currently shown in tvGroup
 * onto the clipboard and confirming with a toast.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.util.ToolsUtil;

class CopyGroupClickListener implements android.view.View.OnClickListener
{
	final AboutUsActivity activity;

	CopyGroupClickListener(AboutUsActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	public void onClick(View v)
	{
		// 复制群号文本到剪贴板
		activity.clipboardManager.setText(((TextView)activity.findViewById(R.id.tvGroup)).getText().toString());
		ToolsUtil.makeToast(activity, "已复制到剪贴板");
	}
}
