package com.talnevio.ring.activity;

import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.CommentModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * /iface/comment/list for MenuDetailActivity: message {"count","likeCount","dontlikeCount","list"}.
 * The counts show; a pull-down replaces the comments (100001), a pull-up appends (100002; an empty
 * one steps page back), the first load fills them (100000), all on page 1.
 */
class MenuCommentListCallback extends HttpCallback<String> {

	final MenuDetailActivity activity;

	MenuCommentListCallback(MenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		LogUtil.info("comment/list onSuccess=" + json);
		int mode = activity.refreshMode;
		try {
			JSONObject object = new JSONObject(json);
			if ("SUCCESS".equals(object.getString("code"))) {
				JSONObject data = new JSONObject(object.getString("message"));
				activity.commentLikeCountView.setText(String.valueOf(data.getInt("likeCount")));
				activity.commentUnlikeCountView.setText(String.valueOf(data.getInt("dontlikeCount")));
				List<CommentModel> list = activity.gson.fromJson(data.getString("list"), new TypeToken<List<CommentModel>>() {
				}.getType());
				if (mode == 2) {
					activity.comments.clear();
				}
				if (list != null) {
					activity.comments.addAll(list);
				}
				if (mode == 1 && (list == null || list.size() == 0)) {
					activity.page--;
					ToolsUtil.makeToast(activity, "下面没有了");
				}
			}
		} catch (Exception e) {
			LogUtil.error("comment/list: " + e);
		}
		send(mode == 2 ? 100001 : mode == 1 ? 100002 : 100000);
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		send(activity.refreshMode == 1 ? 100002 : 100000);
	}

	private void send(int what) {
		Message msg = activity.handler.obtainMessage(what);
		msg.arg1 = 1;
		msg.sendToTarget();
	}
}
