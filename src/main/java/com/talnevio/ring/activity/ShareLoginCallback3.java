/*
 * Handles the login-status check made before sharing a music menu. In every outcome, shareLayout
 * is made clickable again and a ShareDialog2 is shown, titled with the menu title or 未知歌单 when the
 * title is empty. Only a SUCCESS code passes the locally stored user; other codes, parse errors
 * and request failures pass null.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.dialog.ShareDialog2;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONObject;

class ShareLoginCallback3 extends HttpCallback<String> {
	final MusicMenuDetailActivity activity;
	ShareLoginCallback3(MusicMenuDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String result) {
		LogUtil.error("isLogined onSuccess="+result);
		UserInfo user=null;
		try {
			JSONObject jo = new JSONObject(result);
			if("SUCCESS".equals(jo.getString("code"))){
				LogUtil.info("用户已登录");
				activity.shareLayout.setClickable(true);
				// The server only confirms the session; the user details come from local storage
				// through userHelper.
				user = activity.userHelper.queryUserInfo();
			} else{
				LogUtil.info("用户未登录");
				activity.shareLayout.setClickable(true);
			}
			ShareDialog2 shareDialog = new ShareDialog2(activity, "分享歌曲 “"+(ToolsUtil.isStringNullOrEmpty(activity.menu.getTitle())?"未知歌单":activity.menu.getTitle())+"” 至", activity.createShareModel(), activity.playHandler,user);
			shareDialog.show("歌曲分享");
		} catch (Exception e) {
			LogUtil.info("获取登录状态出错");
			activity.shareLayout.setClickable(true);
			ShareDialog2 shareDialog = new ShareDialog2(activity, "分享歌曲 “"+(ToolsUtil.isStringNullOrEmpty(activity.menu.getTitle())?"未知歌单":activity.menu.getTitle())+"” 至", activity.createShareModel(), activity.playHandler, null);
			shareDialog.show("歌曲分享");
		}
	}

	@Override
	public void onFailure(String t, int errorNo, String strMsg) {
		LogUtil.error("isLogined onFailure="+strMsg);
		// Re-enabling here means a failed check does not leave the share control unclickable.
		activity.shareLayout.setClickable(true);
		ShareDialog2 shareDialog = new ShareDialog2(activity, "分享歌曲 “"+(ToolsUtil.isStringNullOrEmpty(activity.menu.getTitle())?"未知歌单":activity.menu.getTitle())+"” 至", activity.createShareModel(), activity.playHandler, null);
		shareDialog.show("歌曲分享");
	}
}
