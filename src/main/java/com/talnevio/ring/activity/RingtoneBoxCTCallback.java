/*
 * Fills the ring-back tone box list from a response: on code S001 the message is parsed as a list
 * of models, one ring id is filtered out, and the rest replaces activity.allItems before
 * refreshVisibleList runs. Every path, failures included, then sends message 100 to
 * callbackHandler.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.ChinaTelecomMusicModel;
import com.talnevio.ring.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RingtoneBoxCTCallback extends HttpCallback<String>
{
	final MyRingtoneBoxActivity activity;
	
	RingtoneBoxCTCallback(MyRingtoneBoxActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String t)
	{
		LogUtil.error("myBoxCT onSuccess=" + t);
		try
		{
			JSONObject json = new JSONObject(t);
			String code = json.getString("code");
			String result = json.getString("message");
			if ("S001".equals(code))
			{
				ChinaTelecomMusicModel chinaTelecomMusic = null;
				List<ChinaTelecomMusicModel> musics = null;
				String returnJsonArr = null;
				if (!result.startsWith("["))
				{
					// A single object is wrapped in brackets so one list parse covers both forms;
					// {...} becomes [{...}].
					returnJsonArr = "[" + result + "]";
				}
				else
				{
					returnJsonArr = result;
				}
				musics = new com.google.gson.Gson().fromJson(returnJsonArr,(new ChinaTelecomListTypeToken(this)).getType());
				if(musics!=null&&musics.size()!=0){
					for (ChinaTelecomMusicModel m : musics)
					{
						// Only the first entry with this ring id is removed; a null or empty list
						// leaves allItems unchanged.
						if ("810099993133".equals(m.getRingId()))
						{
							chinaTelecomMusic = m;
							break;
						}
					}
					if (chinaTelecomMusic != null)
					{
						musics.remove(chinaTelecomMusic);
					}
					activity.allItems.clear();
					activity.allItems.addAll(musics);
					activity.refreshVisibleList();
				}
			}
			activity.callbackHandler.sendEmptyMessage(100);
		}
		catch (JSONException e)
		{
			activity.callbackHandler.sendEmptyMessage(100);
		}
	}
	
	@Override
	public void onFailure(String errorMsg, int errorNo, String strMsg)
	{
		LogUtil.error("myBoxCT onFailure=" + strMsg);
		activity.callbackHandler.sendEmptyMessage(100);
	}
}
