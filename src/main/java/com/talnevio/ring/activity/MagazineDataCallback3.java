/*
 * Merges a magazine list response into activity.magazines and tells the activity's handler which
 * refresh to run: 1000 after a first load and on every error, 1001 after a full replace, and 1002
 * after appending a page.
 */
package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.enumModel.MagazineEnum;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MagazineDataCallback3 extends HttpCallback<String>
{
	final MyMagazineActivity activity;
	
	MagazineDataCallback3(MyMagazineActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String t)
	{
		LogUtil.error("getMagazineData onSuccess=" + t);
		try
		{
			JSONObject json = new JSONObject(t);
			String code = json.getString("code");
			String result = json.getString("message");
			if ("SUCCESS".equals(code))
			{
				// The message field holds JSON text, so it is parsed a second time with the list
				// type token, and a null result becomes an empty list.
				List<MusicCollection> nativeCollections = activity.gson.fromJson(result,(new MagazineListTypeToken3(this)).getType());
				if (nativeCollections == null)
				{
					nativeCollections = new ArrayList<MusicCollection>();
				}
				if(nativeCollections!=null&&nativeCollections.size()!=0){
					for(int i=0;i<nativeCollections.size();i++){
						MusicCollection collection=nativeCollections.get(i);
						// Each received collection gets the DIYPUBLICITY type name before it is
						// merged.
						collection.setType(MagazineEnum.DIYPUBLICITY.name());
						nativeCollections.set(i, collection);
					}
				}
				// An empty list takes the items whatever loadMode is; once items are shown,
				// loadMode 2 replaces them and any other mode appends.
				if (activity.magazines.size() == 0)
				{
					activity.magazines.addAll(nativeCollections);
					activity.handler.sendEmptyMessage(1000);
				}
				else if (activity.loadMode == 2)
				{
					activity.magazines.removeAll(activity.magazines);
					activity.magazines.addAll(nativeCollections);
					activity.handler.sendEmptyMessage(1001);
				}
				else
				{
					Message msg = activity.handler.obtainMessage(1002);
					msg.obj = "After more " + System.currentTimeMillis();
					//根据返回数据是否为零刷新下拉刷新控件的Mode
					if (nativeCollections.size() == 0)
					{
						msg.arg1 = 0;
						ToolsUtil.makeToast(activity, "下面没有了");
					}
					else
					{
						msg.arg1 = 1;
					}
					activity.magazines.addAll(nativeCollections);
					msg.sendToTarget();
				}
			}
			else
			{
				activity.handler.sendEmptyMessage(1000);
			}
		}
		catch (JSONException e)
		{
			activity.handler.sendEmptyMessage(1000);
		}
	}
	
	@Override
	public void onFailure(String errorMsg, int errorNo, String strMsg)
	{
		LogUtil.error("getMagazineData onFailure=" + strMsg);
		// Steps pageIndex back by one so the count leaves out the page that failed, then shows the
		// finished state.
		activity.pageIndex -= 1;
		activity.handler.sendEmptyMessage(1000);
	}
}
