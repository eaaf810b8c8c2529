/*
 * Handles the comment-list reply for MusicDetailActivity, merges it into activity.comments, then
 * signals activity.handler. The reply's message field is itself JSON carrying the three counts and
 * the list, and the counts go out through CommentCountRunnable. The signal depends on state: 1000
 * for a first fill, 1001 after replacing the list when loadMode is 2, and 1002 after appending.
 * Every failure path still sends 1000, including parse errors and an empty message, so the loading
 * UI is closed.
 */
package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.CommentModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONObject;

class CommentDataCallback2 extends HttpCallback<String> {
	final MusicDetailActivity activity;

	CommentDataCallback2(MusicDetailActivity http) {
		this.activity = http;
	}

	@Override
	public void onSuccess(String content) {
		LogUtil.error("getCommentData onSuccess=" + content);
		try {
			JSONObject jo = new JSONObject(content);
			String code = jo.getString("code");
			String msg = jo.getString("message");
			if ("SUCCESS".equals(code)) {
				if (!ToolsUtil.isStringNullOrEmpty(msg)) {
					// The inner object must hold count, likeCount, dontlikeCount and list; a
					// missing key throws into the catch, which sends 1000.
					jo = new JSONObject(msg);
					final int count = jo.getInt("count");
					final int likeCount = jo.getInt("likeCount");
					final int unlikeCount = jo.getInt("dontlikeCount");
					msg = jo.getString("list");
					activity.handler.post(new CommentCountRunnable(this, count, likeCount, unlikeCount));
					List<CommentModel> addList = activity.gson.fromJson(msg, new CommentListTypeToken(this).getType());
					// An empty list is checked before loadMode, so a refresh made while no
					// comments are held is handled as a first fill.
					if (activity.comments.size() == 0) {
						activity.comments.addAll(addList);
						Message autoMsg = new Message();
						autoMsg.what = 1000;
						autoMsg.arg1 = 1;
						activity.handler.sendMessage(autoMsg);
					} else if (activity.loadMode == 2) {
						activity.comments.clear();
						activity.comments.addAll(addList);
						Message autoMsg = new Message();
						autoMsg.what = 1001;
						autoMsg.arg1 = 1;
						activity.handler.sendMessage(autoMsg);
					} else {
						Message autoMsg = activity.handler.obtainMessage(1002);
						autoMsg.obj = "After more " + System.currentTimeMillis();
						// An empty page steps page back by one, sets arg1 to 0 and shows a toast;
						// the empty list is still appended and 1002 is still sent.
						if (addList.size() == 0) {
							autoMsg.arg1 = 0;
							activity.page--;
							ToolsUtil.makeToast(activity, "下面没有了");
						} else {
							autoMsg.arg1 = 1;
						}
						activity.comments.addAll(addList);
						autoMsg.sendToTarget();
					}
				} else {
					Message autoMsg = new Message();
					autoMsg.what = 1000;
					autoMsg.arg1 = 1;
					activity.handler.sendMessage(autoMsg);
				}
			} else {
				Message autoMsg = new Message();
				autoMsg.what = 1000;
				autoMsg.arg1 = 1;
				activity.handler.sendMessage(autoMsg);
			}
		} catch (Exception e) {
			Message autoMsg = new Message();
			autoMsg.what = 1000;
			autoMsg.arg1 = 1;
			activity.handler.sendMessage(autoMsg);
		}
	}

	@Override
	public void onFailure(String content, int errorCode, String msg) {
		LogUtil.error("getCommentData onFailure=" + msg);
		Message autoMsg = new Message();
		autoMsg.what = 1000;
		autoMsg.arg1 = 1;
		activity.handler.sendMessage(autoMsg);
	}
}
