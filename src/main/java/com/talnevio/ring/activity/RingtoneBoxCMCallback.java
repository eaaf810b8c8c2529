/*
 * Reads the current ring-back tone from a code and message response and posts one of the Show
 * runnables to callbackHandler to set the tone label. On S001 it calls loadMyBox after setting or
 * clearing currentToneId; non-S001 codes and parse errors send message 100 after the label update.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.ChinaMobileMusicModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RingtoneBoxCMCallback extends HttpCallback<String>
{
	final MyRingtoneBoxActivity activity;
	
	RingtoneBoxCMCallback(MyRingtoneBoxActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String t)
	{
		LogUtil.error("ringMyCM onSuccess=" + t);
		try
		{
			JSONObject json = new JSONObject(t);
			String code = json.getString("code");
			String result = json.getString("message");
			if ("S001".equals(code))
			{
				if (!ToolsUtil.isStringNullOrEmpty(result))
				{
					ChinaMobileMusicModel mobileMusic = null;
					// The message is either one JSON object or an array; the non-empty check above
					// keeps the one-character substring in range.
					if (!"[".equals(result.substring(0, 1)))
					{
						mobileMusic = activity.gson.fromJson(result, ChinaMobileMusicModel.class);
					}
					else
					{
						List<ChinaMobileMusicModel> musics = activity.gson.fromJson(result,(new ChinaMobileListTypeToken(this)).getType());
						if(musics.size()!=0){
							// From an array only the last entry is used; an empty array leaves
							// mobileMusic null, which shows the error text.
							mobileMusic = musics.get(musics.size()-1);
						}
					}
					
					if (mobileMusic == null)
					{
						activity.callbackHandler.post(new ShowEmptyErrorRunnable(this));
					}
					else
					{
						// currentToneId is assigned before loadMyBox runs, so any read of it
						// during that call sees the new id.
						activity.currentToneId = mobileMusic.getToneID();
						activity.loadMyBox();
						String toneName = mobileMusic.getToneName();
						if (!ToolsUtil.isStringNullOrEmpty(toneName))
						{
							activity.callbackHandler.post(new ShowRingtoneNameRunnable(this, toneName));
						}
						else
						{
							activity.callbackHandler.post(new ShowNoRingtoneRunnable(this));
						}
					}
				}
				else
				{
					activity.callbackHandler.post(new ShowNoRingtoneEmptyRunnable(this));
					activity.currentToneId = null;
					activity.loadMyBox();
				}
			}
			else
			{
				// Two S002 messages get their own label, and the first also warns that the
				// logged-in number differs from the SIM's; any other failure shows the server
				// message as a toast.
				if ("S002".equals(code) && "【OPEN】手机号码不存在".equals(result))
				{
					ToolsUtil.makeToast(activity, "您当前登录号码与手机SIM卡号码不符，无法查询彩铃");
					activity.callbackHandler.post(new ShowNotExistErrorRunnable(this));
					activity.callbackHandler.sendEmptyMessage(100);
				}
				else if ("S002".equals(code) && "【OPEN】无默认铃音信息".equals(result))
				{
					activity.callbackHandler.post(new ShowNoDefaultRingtoneRunnable(this));
					activity.callbackHandler.sendEmptyMessage(100);
				}
				else
				{
					ToolsUtil.makeToast(activity, result);
					activity.callbackHandler.post(new ShowUnknownErrorRunnable(this));
					activity.callbackHandler.sendEmptyMessage(100);
				}
			}
		}
		catch (JSONException e)
		{
			activity.callbackHandler.post(new FetchErrorDisplayTask(this));
			activity.callbackHandler.sendEmptyMessage(100);
		}
	}
	
	@Override
	public void onFailure(String errorMsg, int errorNo, String strMsg)
	{
		LogUtil.error("ringMyCM onFailure=" + strMsg);
		activity.callbackHandler.post(new ShowFailureRunnable(this));
	}
}
