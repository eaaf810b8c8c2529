/*
 * Posted to contactsHandler when a pushMusic response cannot be parsed, so the failure toast is
 * shown on that handler's thread.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.util.ToolsUtil;

class PushFailureToast implements Runnable
{
	final PushMusicCallback callback;

	PushFailureToast(PushMusicCallback callback)
	{
		this.callback = callback;
	}

	public void run()
	{
		ToolsUtil.makeToast(callback.activity, "设置请求发送失败");
	}
}
