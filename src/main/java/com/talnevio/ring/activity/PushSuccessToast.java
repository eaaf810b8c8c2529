/*
 * Posted to contactsHandler when the pushMusic response reports SUCCESS; shows the confirmation
 * toast with the callback's activity as context.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.util.ToolsUtil;

class PushSuccessToast implements Runnable
{
	final PushMusicCallback callback;

	PushSuccessToast(PushMusicCallback callback)
	{
		this.callback = callback;
	}

	public void run()
	{
		ToolsUtil.makeToast(callback.activity, "设置请求发送成功，请等待消息通知");
	}
}
