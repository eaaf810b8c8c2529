/*
 * Handles the comment-list response for the detail screen's comment tab and merges each page into
 * activity.comments. The counts are posted to playHandler through CommentCountUpdater2, and the
 * list is decoded with Gson. A handler message then tells MusicMenuDetailHandler how to redraw:
 * 1000 for a first load, 1001 for a refresh and 1002 for a further page. Errors, a non-SUCCESS
 * code or an empty message also send 1000 with arg1 1, so the comment tab leaves its loading
 * state.
 */
package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.CommentModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONObject;

class CommentListCallback extends HttpCallback<String> {
	final MusicMenuDetailActivity activity;
	CommentListCallback(MusicMenuDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String t) {
		LogUtil.error("getCommentData onSuccess="+t);
		try {
			JSONObject jo = new JSONObject(t);
			String code = jo.getString("code");
			String msg = jo.getString("message");
			if ("SUCCESS".equals(code)) {
				if (!ToolsUtil.isStringNullOrEmpty(msg)) {
					// The message field holds a JSON object string with count, likeCount,
					// dontlikeCount and list.
					JSONObject data = new JSONObject(msg);
					int count = data.getInt("count");
					int likeCount = data.getInt("likeCount");
					int dontlikeCount = data.getInt("dontlikeCount");
					String listJson = data.getString("list");
					activity.playHandler.post(new CommentCountUpdater2(this, count, likeCount, dontlikeCount));
					
					java.lang.reflect.Type type = new CommentListTypeToken2(this).getType();
					List<CommentModel> list = activity.gson.fromJson(listJson, type);
					// No stored comments means this is a first load, so the page is stored and
					// 1000 with arg1 1 redraws the comment tab.
					if(activity.comments.size() == 0){
						activity.comments.addAll(list);
						Message m = new Message();
						m.what = 1000;
						m.arg1 = 1;
						activity.playHandler.sendMessage(m);
					} else{
						// Refresh mode 2 replaces the stored comments instead of appending to
						// them.
						if(activity.refreshMode == 2){
							activity.comments.clear();
							activity.comments.addAll(list);
							Message m = new Message();
							m.what = 1001;
							m.arg1 = 1;
							activity.playHandler.sendMessage(m);
						} else{
							Message m = activity.playHandler.obtainMessage(1002);
							m.obj = "After more "+System.currentTimeMillis();
							m.arg1 = 1;//评论数据
							// An empty page ends paging: arg2 0 marks that there is no more data,
							// pageIndex drops by one (for example 3 back to 2), and a "nothing
							// below" toast is shown.
							if(list.size() == 0){
								m.arg2 = 0;//没有更多数据
								activity.pageIndex--;
								ToolsUtil.makeToast(activity, "下面没有了");
							} else{
								m.arg2 = 1;
							}
							activity.comments.addAll(list);
							m.sendToTarget();
						}
					}
				} else{
					Message m = new Message();
					m.what = 1000;
					m.arg1 = 1;
					activity.playHandler.sendMessage(m);
				}
			} else{
				Message m = new Message();
				m.what = 1000;
				m.arg1 = 1;
				activity.playHandler.sendMessage(m);
			}
		} catch (Exception e) {
			Message m = new Message();
			m.what = 1000;
			m.arg1 = 1;
			activity.playHandler.sendMessage(m);
		}
	}

	@Override
	public void onFailure(String t, int errorNo, String strMsg) {
		LogUtil.error("getCommentData onFailure="+strMsg);
		Message m = new Message();
		m.what = 1000;
		m.arg1 = 1;
		activity.playHandler.sendMessage(m);
	}
}
