package com.talnevio.ring.activity;

import android.content.Intent;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONObject;

/**
 * /iface/token/publicity_collections/praise for MenuDetailActivity: SUCCESS counts the praise and
 * tells the menu lists (menuPraiseChanged, extras uuid and count); S010 was praised already; S008
 * is an expired login, which asks for a new one and praises after it.
 */
class PraiseMenuCallback extends HttpCallback<String> {

	final MenuDetailActivity activity;

	PraiseMenuCallback(MenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		String code = "";
		try {
			code = new JSONObject(json).getString("code");
		} catch (Exception e) {
		}
		if ("SUCCESS".equals(code)) {
			activity.extraFlag2 = true;
			activity.praiseIcon.setSelected(true);
			activity.menu.setPraiseCount(activity.menu.getPraiseCount() + 1);
			activity.praiseCountView.setText("点赞 " + activity.menu.getPraiseCount());
			Intent intent = new Intent("com.talnevio.menuPraiseChanged");
			intent.putExtra("uuid", activity.menu.getUuid());
			intent.putExtra("count", activity.menu.getPraiseCount());
			activity.sendBroadcast(intent);
		} else if ("S010".equals(code)) {
			activity.extraFlag2 = true;
			activity.praiseIcon.setSelected(true);
			ToolsUtil.makeToast(activity, "您已经赞过了");
		} else if ("S008".equals(code)) {
			activity.pendingPraise = true;
			activity.handler.sendEmptyMessage(100131);
		} else {
			ToolsUtil.makeToast(activity, "点赞失败");
		}
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		ToolsUtil.makeToast(activity, "点赞失败");
	}
}
