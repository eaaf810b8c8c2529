/*
 * Handles the server reply to deleting one of the user's own published DIY magazines, as sent by
 * the adapter's deletePublicity. Only a JSON body whose "code" is "SUCCESS" counts as success. A
 * different code, unparsable JSON, a missing "code" key or a transport failure all take the
 * failure branch: it dismisses the loading dialog and shows the failure toast when showFeedback is
 * set. Every outcome records the "event_delete_user_magazine" analytics event with "success" or
 * "failure".
 */
package com.talnevio.ring.adapter;

import com.talnevio.ring.activity.LoveManagerActivity;
import com.talnevio.ring.activity.MyMagazineActivity;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteMagazineCallback extends HttpCallback<String> {
	final MagazineListAdapter adapter;
	private final boolean showFeedback;
	private final MusicCollection collection;

	DeleteMagazineCallback(MagazineListAdapter magazineListAdapter,
			boolean showFeedback2, MusicCollection collection2) {
		super();
		adapter = magazineListAdapter;
		showFeedback = showFeedback2;
		collection = collection2;
	}

	@Override
	public void onSuccess(String t) {
		LogUtil.error("deleteLove onSuccess=" + t);
		try {
			JSONObject json = new JSONObject(t);
			// getString throws JSONException when "code" is absent, which sends such a body to the
			// catch branch.
			String code = json.getString("code");
			if ("SUCCESS".equals(code)) {
				MobclickAgent.onEvent(adapter.context, "event_delete_user_magazine",
						"success");
				// On success, the collection is removed through MyMagazineActivity, the screen
				// whose rows carry the delete button, after any feedback toast.
				if (showFeedback) {
					adapter.loadingDialog.dismiss();
					ToolsUtil.makeToast(adapter.context, "删除成功");
				}
				((MyMagazineActivity) adapter.context).removeMagazine(collection);
			} else {
				MobclickAgent.onEvent(adapter.context, "event_delete_user_magazine",
						"failure");
				if (showFeedback) {
					adapter.loadingDialog.dismiss();
					ToolsUtil.makeToast(adapter.context, "删除失败");
				}
				if (adapter.context instanceof LoveManagerActivity) {
					((LoveManagerActivity) adapter.context).onDeleteFailure();
				}
			}
		} catch (JSONException e) {
			MobclickAgent.onEvent(adapter.context, "event_delete_user_magazine",
					"failure");
			if (showFeedback) {
				adapter.loadingDialog.dismiss();
				ToolsUtil.makeToast(adapter.context, "删除失败");
			}
			if (adapter.context instanceof LoveManagerActivity) {
				((LoveManagerActivity) adapter.context).onDeleteFailure();
			}
		}

	}

	@Override
	public void onFailure(String t, int errorNo, String strMsg) {
		LogUtil.error("deleteLove onFailure=" + strMsg);
		MobclickAgent.onEvent(adapter.context, "event_delete_user_magazine", "failure");
		if (showFeedback) {
			adapter.loadingDialog.dismiss();
			ToolsUtil.makeToast(adapter.context, "删除失败");
		}
		if (adapter.context instanceof LoveManagerActivity) {
			((LoveManagerActivity) adapter.context).onDeleteFailure();
		}
	}
}
