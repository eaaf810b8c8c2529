/*
 * Handles the server's answer listing which phone numbers have the app. On SUCCESS with a
 * non-empty array it adds each number to installedNumbers, marks every contact in allContacts as
 * installed or not, sorts the two groups with pinyinComparator and rebuilds displayContacts with
 * app users first. Message 100 is then sent to DiyActivityHandler, also after a JSON error; a
 * transport failure is only logged.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.Contacts;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SetupMobileCallback extends HttpCallback<String>
{
	final ContactsRingtoneDiyActivity activity;

	SetupMobileCallback(ContactsRingtoneDiyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		LogUtil.error("start");
	}

	@Override
	public void onSuccess(final String data)
	{
		LogUtil.error("setupMobile onSuccess=" + data);
		try
		{
			String[] result = ToolsUtil.parseJson(data);
			LogUtil.info("parseJson[0]=" + result[0]);
			if (result[0].equals("SUCCESS"))
			{
				// result[1] must be a JSON array of objects that each hold a mobile field. A
				// missing field throws and aborts the whole update; message 100 is still sent.
				JSONArray jsonArray = new JSONArray(result[1]);
				LogUtil.info("jsonArray.length()=" + jsonArray.length());
				// An empty array leaves every list, displayContacts included, as it was.
				if (jsonArray.length() != 0)
				{
					for (int i = 0; i < jsonArray.length(); i++)
					{
						JSONObject jsonObject = null;
						String mobile = "";
						jsonObject = jsonArray.getJSONObject(i);
						mobile = jsonObject.getString("mobile");
						activity.installedNumbers.add(mobile);
					}
					// Both groups and the shown list are cleared here so the split below starts
					// fresh.
					activity.contactsWithApp.clear();
					activity.contactsWithoutApp.clear();
					activity.displayContacts.clear();
					for (int i = 0; i < activity.allContacts.size(); i++)
					{
						Contacts contactsBean = activity.allContacts.get(i);
						LogUtil.error(contactsBean.getTel());
						// The match is exact string equality against the digit-only number, e.g.
						// "8613800001111" does not match "13800001111".
						if (activity.installedNumbers.contains(contactsBean.getTel()))
						{
							contactsBean.setAppInstalled(true);
							activity.contactsWithApp.add(contactsBean);
						}
						else
						{
							contactsBean.setAppInstalled(false);
							activity.contactsWithoutApp.add(contactsBean);
						}
					}
					Collections.sort(activity.contactsWithApp, activity.pinyinComparator);
					Collections.sort(activity.contactsWithoutApp, activity.pinyinComparator);
					activity.displayContacts.addAll(activity.contactsWithApp);
					activity.displayContacts.addAll(activity.contactsWithoutApp);
				}
			}
			activity.contactsHandler.sendEmptyMessage(100);
		}
		catch (JSONException e)
		{
			// Sent even when parsing fails, so DiyActivityHandler still hides the progress view.
			activity.contactsHandler.sendEmptyMessage(100);
		}
	}

	@Override
	public void onFailure(String url, int code, String msg)
	{
		LogUtil.error("setupMobile onFailure=" + msg);
	}
}
