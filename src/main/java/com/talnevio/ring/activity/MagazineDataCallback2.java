/*
 * Parses the magazine list reply into the activity's collections for one tab and tells the
 * activity's handler which UI update to run. What 1000 ends a first load or an error, 1001 ends a
 * refresh that replaced the list, and 1002 ends a load-more that appended to it; arg1 carries the
 * tab index.
 */
package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MagazineDataCallback2 extends HttpCallback<String> {

	final MusicMagazineActivity activity;

	MagazineDataCallback2(MusicMagazineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String t) {
		LogUtil.error("getTalnevioMagazineData onSuccess=" + t);
		try {
			JSONObject jo = new JSONObject(t);
			String code = jo.getString("code");
			String message = jo.getString("message");
			// The tab index is fixed at 0, so only the first collection is filled here.
			int type = 0;
			if ("SUCCESS".equals(code)) {
				List<MusicCollection> tempList = activity.gson.fromJson(message, new MagazineTypeToken(this).getType());
				if (activity.collections.get(type).size() == 0) {
					activity.collections.get(type).addAll(tempList);
					Message msg = new Message();
					msg.what = 1000;
					msg.arg1 = type;
					activity.exitCallback.sendMessage(msg);
				} else {
					// Load mode 2 replaces the list; any other mode appends the page.
					if (activity.loadModes[type] == 2) {
						activity.collections.get(type).clear();
						activity.collections.get(type).addAll(tempList);
						Message msg = new Message();
						msg.what = 1001;
						msg.arg1 = type;
						activity.exitCallback.sendMessage(msg);
					} else {
						Message msg = activity.exitCallback.obtainMessage(1002);
						msg.arg1 = type;
						// An empty page steps diyPage back by one and shows a no-more-items toast.
						if (tempList.size() == 0) {
							activity.diyPage--;
							ToolsUtil.makeToast(activity, "下面没有了");
						} else {
							msg.arg1 = type;
						}
						activity.collections.get(type).addAll(tempList);
						msg.sendToTarget();
					}
				}
			} else {
				Message msg = new Message();
				msg.what = 1000;
				msg.arg1 = type;
				activity.exitCallback.sendMessage(msg);
			}
		} catch (JSONException e) {
			Message msg = new Message();
			msg.what = 1000;
			msg.arg1 = 0;
			activity.exitCallback.sendMessage(msg);
		}
	}

	@Override
	public void onFailure(String t, int errorNo, String strMsg) {
		LogUtil.error("getTalnevioMagazineData onFailure=" + strMsg);
		Message msg = new Message();
		msg.what = 1000;
		msg.arg1 = 0;
		activity.exitCallback.sendMessage(msg);
	}
}
