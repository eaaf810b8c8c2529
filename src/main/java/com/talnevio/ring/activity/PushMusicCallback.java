/*
 * Handles the pushMusic HTTP response for the DIY screen. A parsed result whose first field is
 * SUCCESS posts the success toast, and a JSON parse error posts the failure toast; any other
 * result code and a transport failure are only logged, so the user sees nothing.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONException;

class PushMusicCallback extends HttpCallback<String>
{
	final ContactsRingtoneDiyActivity activity;

	PushMusicCallback(ContactsRingtoneDiyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(final String data)
	{
		LogUtil.error("pushMusic onSuccess=" + data);
		try
		{
			String[] result = ToolsUtil.parseJson(data);
			if (result[0].equals("SUCCESS"))
			{
				activity.contactsHandler.post(new PushSuccessToast(this));
			}
		}
		catch (JSONException e)
		{
			activity.contactsHandler.post(new PushFailureToast(this));
		}
	}

	@Override
	public void onFailure(String url, int code, String msg)
	{
		LogUtil.error("pushMusic onFailure=" + code);
	}
}
