/*
 * Handles the server reply to removing a liked DIY publicity item, the branch of deleteLike taken
 * when the collection's type is DIYPUBLICITY. Success requires parseable JSON with "code" equal to
 * "SUCCESS"; then, with showFeedback set, the loading dialog is dismissed and a success toast is
 * shown. Any other code, a JSON error or a network failure dismisses the dialog under the same
 * flag, shows the failure toast and notifies the favourites screen through onDeleteFailure.
 */
package com.talnevio.ring.adapter;

import com.talnevio.ring.activity.LoveManagerActivity;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteUserCallback extends HttpCallback<String> {
	final MagazineListAdapter adapter;
	private final boolean showFeedback;
	private final MusicCollection collection;

	DeleteUserCallback(MagazineListAdapter magazineListAdapter,
			boolean showFeedback2, MusicCollection collection2) {
		super();
		adapter = magazineListAdapter;
		showFeedback = showFeedback2;
		collection = collection2;
	}

	@Override
	public void onSuccess(String t) {
		try {
			LogUtil.error("deleteLoveUser onSuccess=" + t);
			JSONObject json = new JSONObject(t);
			String code = json.getString("code");
			if ("SUCCESS".equals(code)) {
				if (showFeedback) {
					adapter.loadingDialog.dismiss();
					ToolsUtil.makeToast(adapter.context, "删除成功");
				}
				// Only the favourites screen owns the list to shrink; removeItem runs before
				// onDeleteSuccess, so the success handler works on a list without this collection.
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
		LogUtil.error("deleteLoveUser onFailure=" + strMsg);
		if (showFeedback) {
			adapter.loadingDialog.dismiss();
			ToolsUtil.makeToast(adapter.context, "删除失败");
		}
		if (adapter.context instanceof LoveManagerActivity) {
			((LoveManagerActivity) adapter.context).onDeleteFailure();
		}
	}
}
