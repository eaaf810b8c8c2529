/*
 * Fills the user magazine tab, held at index 1 of the activity's collections, from the server
 * reply, then signals activity.exitCallback. Each parsed item is tagged with type DIYPUBLICITY
 * before use. The message codes follow the comment loader's pattern: 1000 for a first fill, 1001
 * after a replace when loadModes[1] is 2, and 1002 after appending. A non-SUCCESS code, a
 * JSONException or a request failure steps diyPage back by one and sends 1000.
 */
package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.enumModel.MagazineEnum;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserMagazineCallback extends HttpCallback<String> {
	final MusicMagazineActivity activity;

	UserMagazineCallback(MusicMagazineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		LogUtil.error("getUserMagazineData onSuccess=" + content);
		try {
			JSONObject jo = new JSONObject(content);
			String code = jo.getString("code");
			String msg = jo.getString("message");
			if ("SUCCESS".equals(code)) {
				List<MusicCollection> addList = activity.gson.fromJson(msg, new MagazineListTypeToken2(this).getType());
				// The message field is the item list itself; the loop rewrites the items in place
				// and does no tagging when the list is null.
				for (int i = 0; (addList != null) && (i < addList.size()); i++) {
					MusicCollection temp = addList.get(i);
					temp.setType(MagazineEnum.DIYPUBLICITY.name());
					addList.set(i, temp);
				}
				// An empty tab takes the first-fill path even in mode 2.
				if (activity.collections.get(1).size() == 0) {
					activity.collections.get(1).addAll(addList);
					Message autoMsg = new Message();
					autoMsg.what = 1000;
					autoMsg.arg1 = 1;
					activity.exitCallback.sendMessage(autoMsg);
				} else if (activity.loadModes[1] == 2) {
					activity.collections.get(1).clear();
					activity.collections.get(1).addAll(addList);
					Message autoMsg = new Message();
					autoMsg.what = 1001;
					autoMsg.arg1 = 1;
					activity.exitCallback.sendMessage(autoMsg);
				} else {
					Message autoMsg = activity.exitCallback.obtainMessage(1002);
					autoMsg.obj = "After more " + System.currentTimeMillis();
					autoMsg.arg1 = 1;
					// An empty page steps diyPage back by one and shows a toast; the empty list is
					// still appended and 1002 is still sent.
					if (addList.size() == 0) {
						activity.diyPage--;
						ToolsUtil.makeToast(activity, "下面没有了");
					} else {
						autoMsg.arg1 = 1;
					}
					activity.collections.get(1).addAll(addList);
					autoMsg.sendToTarget();
				}
			} else {
				activity.diyPage--;
				Message autoMsg = new Message();
				autoMsg.what = 1000;
				autoMsg.arg1 = 1;
				activity.exitCallback.sendMessage(autoMsg);
			}
		} catch (JSONException e) {
			activity.diyPage--;
			Message autoMsg = new Message();
			autoMsg.what = 1000;
			autoMsg.arg1 = 1;
			activity.exitCallback.sendMessage(autoMsg);
		}
	}

	@Override
	public void onFailure(String content, int errorCode, String msg) {
		LogUtil.error("getUserMagazineData onFailure=" + msg);
		activity.diyPage--;
		Message autoMsg = new Message();
		autoMsg.what = 1000;
		autoMsg.arg1 = 1;
		activity.exitCallback.sendMessage(autoMsg);
	}
}
