/*
 * Handles the server reply to removing a non-DIY item from the user's likes, as sent by the
 * adapter's deleteLike. A reply counts as success only when it parses as JSON and its "code" field
 * equals "SUCCESS". Any other code, a JSON error or a transport failure takes the same failure
 * path. When showFeedback is set, the adapter's loading dialog is dismissed and a toast is shown,
 * matching the dialog that deleteLike showed for the same flag.
 */
package com.talnevio.ring.adapter;

import com.talnevio.ring.activity.LoveManagerActivity;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteLoveCallback2 extends HttpCallback<String> {
	final MagazineListAdapter adapter;
	private final boolean showFeedback;
	private final MusicCollection collection;

	DeleteLoveCallback2(MagazineListAdapter magazineListAdapter,
			boolean showFeedback2, MusicCollection collection2) {
		super();
		adapter = magazineListAdapter;
		showFeedback = showFeedback2;
		collection = collection2;
	}

	@Override
	public void onSuccess(String t) {
		try {
			LogUtil.error("deleteLove onSuccess=" + t);
			JSONObject json = new JSONObject(t);
			String code = json.getString("code");
			if ("SUCCESS".equals(code)) {
				if (showFeedback) {
					adapter.loadingDialog.dismiss();
					ToolsUtil.makeToast(adapter.context, "删除成功");
				}
				// The item is removed from the favourites screen before onDeleteSuccess runs, so
				// that callback sees the updated list; other contexts get no list update.
				if (adapter.context instanceof LoveManagerActivity) {
					((LoveManagerActivity) adapter.context).removeItem(collection);
					((LoveManagerActivity) adapter.context).onDeleteSuccess();
				}
			} else {
				if (showFeedback) {
					adapter.loadingDialog.dismiss();
					ToolsUtil.makeToast(adapter.context, "删除失败");
				}
				if (adapter.context instanceof LoveManagerActivity) {
					((LoveManagerActivity) adapter.context).onDeleteFailure();
				}
			}
		} catch (JSONException e) {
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
		if (showFeedback) {
			adapter.loadingDialog.dismiss();
			ToolsUtil.makeToast(adapter.context, "删除失败");
		}
		if (adapter.context instanceof LoveManagerActivity) {
			((LoveManagerActivity) adapter.context).onDeleteFailure();
		}
	}
}
