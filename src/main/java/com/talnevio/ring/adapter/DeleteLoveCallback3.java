/*
 * Handles the server reply to a request that removes a liked playlist, sent by
 * LoveMenuAdapter.removeLove. The reply body is parsed as JSON and counts as success only when its
 * "code" field equals "SUCCESS". Any other code, a parse error and a transport failure all take
 * the same failure path. When showToast is set, the adapter's progress dialog is closed and a
 * toast is shown. When the adapter's context is a LoveManagerActivity, that activity is told the
 * outcome, and on success it also receives the model to remove.
 */
package com.talnevio.ring.adapter;

import com.talnevio.ring.activity.LoveManagerActivity;
import com.talnevio.ring.model.MusicMenuModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteLoveCallback3 extends com.talnevio.ring.http.HttpCallback<String> {
	
	/**
	 * Carries the needTip flag of removeLove. The progress dialog was only shown when that flag
	 * was true, so it is only dismissed here when it is true.
	 */
	private final boolean showToast;
	private final MusicMenuModel model;
	final LoveMenuAdapter adapter;
	
	DeleteLoveCallback3(LoveMenuAdapter loveMenuAdapter, boolean showToast, MusicMenuModel model) {
		super();
		adapter = loveMenuAdapter;
		this.showToast = showToast;
		this.model = model;
	}

	@Override
	public void onSuccess(String t) {
		LogUtil.error("deleteLove onSuccess=" + t);
		try {
			// A body that is not a JSON object, or that has no "code" field, throws JSONException
			// and is handled below as a failure.
			JSONObject object = new JSONObject(t);
			if ("SUCCESS".equals(object.getString("code"))) {
				if (showToast) {
					adapter.progressDialog.dismiss();
					ToolsUtil.makeToast(adapter.context, "删除成功");
				}
				// The model is removed from the activity's list before the activity is told the
				// delete succeeded.
				if (adapter.context instanceof LoveManagerActivity) {
					((LoveManagerActivity) adapter.context).removeItem(model);
					((LoveManagerActivity) adapter.context).onDeleteSuccess();
				}
			} else {
				if (showToast) {
					adapter.progressDialog.dismiss();
					ToolsUtil.makeToast(adapter.context, "删除失败");
				}
				if (adapter.context instanceof LoveManagerActivity) {
					((LoveManagerActivity) adapter.context).onDeleteFailure();
				}
			}
		} catch (JSONException e) {
			if (showToast) {
				adapter.progressDialog.dismiss();
				ToolsUtil.makeToast(adapter.context, "删除失败");
			}
			if (adapter.context instanceof LoveManagerActivity) {
				((LoveManagerActivity) adapter.context).onDeleteFailure();
			}
		}
	}

	@Override
	public void onFailure(String url, int errorNo, String strMsg) {
		LogUtil.error("deleteLove onFailure=" + strMsg);
		if (showToast) {
			adapter.progressDialog.dismiss();
			ToolsUtil.makeToast(adapter.context, "删除失败");
		}
		if (adapter.context instanceof LoveManagerActivity) {
			((LoveManagerActivity) adapter.context).onDeleteFailure();
		}
	}
	
}
