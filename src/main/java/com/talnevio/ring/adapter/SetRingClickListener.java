package com.talnevio.ring.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talnevio.ring.util.ToolsUtil;

/**
 * “设置成功”消息的拨号按钮：消息内容按 '#' 分开，val[0] 是显示的文字，val[1] 是对方号码，
 * 点击后打开拨号盘拨给对方。
 */
class SetRingClickListener implements View.OnClickListener {

	final PushMessageAdapter owner;
	private final String[] val;

	SetRingClickListener(PushMessageAdapter owner, String[] val) {
		this.owner = owner;
		this.val = val;
	}

	@Override
	public void onClick(View v) {
		if (val.length < 2 || ToolsUtil.isStringNullOrEmpty(val[1])) {
			ToolsUtil.makeToast(owner.activity, "没有可拨打的号码");
			return;
		}
		owner.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + val[1].trim())));
	}
}
