package com.talnevio.ring.adapter;

import android.app.Activity;

import com.talnevio.ring.activity.CollectionManagerActivity;
import com.talnevio.ring.http.HttpCallback;

import org.json.JSONObject;

/**
 * 取消收藏的结果：成功时从收藏管理页移除并计数，失败时计数并恢复显示。
 */
class CollectionRemoveCallback extends HttpCallback<String> {

	private final CollectionManagerActivity host;
	private final Object item;

	CollectionRemoveCallback(Activity host, Object item) {
		this.host = (CollectionManagerActivity) host;
		this.item = item;
	}

	@Override
	public void onSuccess(String result) {
		try {
			if ("SUCCESS".equals(new JSONObject(result).getString("code"))) {
				host.removeItem(item);
				host.onItemDeleted();
				return;
			}
		} catch (Exception e) {
		}
		failed();
	}

	@Override
	public void onFailure(String content, int errorNo, String message) {
		failed();
	}

	private void failed() {
		host.onItemDeleteFailed();
		host.restoreItem(item);
	}
}
