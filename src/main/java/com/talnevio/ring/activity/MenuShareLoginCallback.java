package com.talnevio.ring.activity;

import com.talnevio.ring.dialog.ShareDialog2;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.player.PlayerManager;
import com.talnevio.ring.util.MusicModelConvertTool;

import org.json.JSONObject;

/** Login check before MenuDetailActivity's share dialog: the dialog opens either way, with the user only when still signed in. */
class MenuShareLoginCallback extends HttpCallback<String> {

	final MenuDetailActivity activity;

	MenuShareLoginCallback(MenuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String json) {
		boolean signedIn = false;
		try {
			signedIn = "SUCCESS".equals(new JSONObject(json).getString("code"));
		} catch (Exception e) {
		}
		open(signedIn);
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		open(false);
	}

	private void open(boolean signedIn) {
		activity.shareLayout.setClickable(true);
		new ShareDialog2(activity, "分享至：", MusicModelConvertTool.getShareModel(activity.menu), null,
				signedIn ? PlayerManager.getUser() : null).show("歌单分享");
	}
}
