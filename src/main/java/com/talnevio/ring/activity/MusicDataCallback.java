package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MusicDataCallback extends HttpCallback<String> {

	final RingBoxActivity activity;
	/**
	 * position is the page index into musicInfoLists, pageNumbers and requestPageNumbers, and it is
	 * passed on as arg1.
	 */
	private final int position;

	MusicDataCallback(RingBoxActivity ringBoxActivity, int position) {
		this.activity = ringBoxActivity;
		this.position = position;
	}

	@Override
	public void onSuccess(String json) {
		LogUtil.error("getMusicData onSuccess=" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			String msg = jsonObject.getString("message");
			if ("SUCCESS".equals(code)) {
				JSONObject resultObject = new JSONObject(msg);
				String count = resultObject.getString("count");
				// The reply's count is stored per page in pageNumbers.
				this.activity.pageNumbers[position] = Integer.parseInt(count);
				String result = resultObject.getString("result");
				if (!ToolsUtil.isStringNullOrEmpty(result)) {
					this.activity.recommendList = (List<MusicInfo>) new com.google.gson.Gson().fromJson(result, new MusicListTypeToken2(this).getType());
					// An empty page is filled and reported as 1000.
					if (((List) this.activity.musicInfoLists.get(position)).size() == 0) {
						((List) this.activity.musicInfoLists.get(position)).addAll(this.activity.recommendList);
						Message message = new Message();
						message.what = 1000;
						message.arg1 = position;
						this.activity.handler.sendMessage(message);
					} else {
						Message message;
						// refreshMode 2 clears the page before appending, so the list is replaced
						// and reported as 1001. Otherwise the items are appended as 1002.
						if (this.activity.refreshMode == 2) {
							((List) this.activity.musicInfoLists.get(position)).clear();
							message = this.activity.handler.obtainMessage(1001);
						} else {
							message = this.activity.handler.obtainMessage(1002);
							// An empty load-more sets arg2 to 0 and steps requestPageNumbers back one, so
							// the next attempt asks for the same page again.
							if (this.activity.recommendList.size() == 0) {
								message.arg2 = 0;
								this.activity.requestPageNumbers[position]--;
								ToolsUtil.makeToast(this.activity, "下面没有了");
							} else {
								message.arg2 = 1;
							}
						}
						message.arg1 = position;
						((List) this.activity.musicInfoLists.get(position)).addAll(this.activity.recommendList);
						message.sendToTarget();
					}
				} else {
					this.activity.recommendList = new ArrayList<MusicInfo>();
					((List) this.activity.musicInfoLists.get(position)).addAll(this.activity.recommendList);
					Message message = new Message();
					message.what = 1000;
					message.arg1 = position;
					this.activity.handler.sendMessage(message);
				}
			} else {
				this.activity.recommendList = new ArrayList<MusicInfo>();
				((List) this.activity.musicInfoLists.get(position)).addAll(this.activity.recommendList);
				Message message = new Message();
				message.what = 1000;
				message.arg1 = position;
				this.activity.handler.sendMessage(message);
			}
		} catch (JSONException e) {
			// A malformed reply is handled like a failed request, so the page gets a reply.
			onFailure(json, 0, json);
		}
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		LogUtil.error("getMusicData onFailure=" + json);
		// On failure, requestPageNumbers resets to the first page (0) for an empty page or a refresh.
		// After load-more it steps back one so that page is requested again.
		if (((List) this.activity.musicInfoLists.get(this.position)).size() == 0) {
			Message msg = new Message();
			msg.what = 1000;
			msg.arg1 = this.position;
			this.activity.handler.sendMessage(msg);
			this.activity.requestPageNumbers[this.position] = 0;
		} else {
			if (this.activity.refreshMode == 2) {
				this.activity.requestPageNumbers[this.position] = 0;
				Message msg = new Message();
				msg.what = 1001;
				msg.arg1 = this.position;
				this.activity.handler.sendMessage(msg);
			} else {
				this.activity.requestPageNumbers[this.position]--;
				Message msg = new Message();
				msg.what = 1002;
				msg.arg1 = this.position;
				this.activity.handler.sendMessage(msg);
			}
		}
	}
}
