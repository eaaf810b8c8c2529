/*
 * Handles the compilation detail response for the detail screen's first tab (index 0). For a
 * SUCCESS body, the message is parsed as JSON, its detail array is decoded with Gson into
 * MusicCollectionDetail items and appended to activity.collections, and then
 * CompilationLoadedNotifier is posted to send message 1000 with arg1 0. Other codes, JSON errors
 * and request failures send that same message directly.
 */
package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CompilationDetailCallback extends HttpCallback<String> {
	final MusicMenuDetailActivity activity;
	CompilationDetailCallback(MusicMenuDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String t) {
		LogUtil.error("getCompilationDetailData onSuccess="+t);
		try {
			JSONObject jo = new JSONObject(t);
			String code = jo.getString("code");
			String msg = jo.getString("message");
			if ("SUCCESS".equals(code)) {
				JSONObject data = new JSONObject(msg);
				String detail = data.getString("detail");
				java.lang.reflect.Type type = new CompilationDetailTypeToken(this)
						.getType();
				List<MusicCollectionDetail> list = activity.gson
						.fromJson(detail, type);
				// Items are appended to whatever collections already holds; nothing is replaced.
				activity.collections.addAll(list);
				// Posting after the list is filled means the handler sees the new items when it
				// checks collections to choose between the list and the empty view.
				activity.playHandler.post(new CompilationLoadedNotifier(this));
			} else{
				Message m = new Message();
				m.what = 1000;
				m.arg1 = 0;
				activity.playHandler.sendMessage(m);
			}
		} catch (JSONException e) {
			Message m = new Message();
			m.what = 1000;
			m.arg1 = 0;
			activity.playHandler.sendMessage(m);
		}
	}

	@Override
	public void onFailure(String t, int errorNo, String strMsg) {
		LogUtil.error("getCompilationDetailData onFailure="+strMsg);
		Message m = new Message();
		m.what = 1000;
		m.arg1 = 0;
		activity.playHandler.sendMessage(m);
	}
}
