/*
 * Processes the login response during the splash. ToolsUtil.parseJson yields a code and a payload.
 * "SUCCESS" passes the payload's token and headImg to saveLoginInfo. Code "S007", any other code
 * and a JSON error clear the stored user info and set canEnterMain so the splash can move on.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆回调
 */
class LoginCallback extends HttpCallback<String> {

    final LoadingActivity outer;

    LoginCallback(LoadingActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onSuccess(String result) {
        try {
            LogUtil.error("login onSuccess");
            String[] ret = ToolsUtil.parseJson(result);
            // This branch leaves canEnterMain untouched, unlike every other outcome of this
            // callback.
            if (ret[0].equals("SUCCESS")) {
                JSONObject resultJson = new JSONObject(ret[1]);
                String token = resultJson.getString("token");
                String headImg = resultJson.getString("headImg");
                outer.saveLoginInfo(token, headImg);
            } else if (ret[0].equals("S007")) {
                outer.userHelper.clearUserInfo();
                outer.canEnterMain = true;
            } else {
                // Unlike S007, other codes also show the payload text to the user as a toast.
                outer.userHelper.clearUserInfo();
                ToolsUtil.makeToast(outer, ret[1]);
                outer.canEnterMain = true;
            }
        } catch (JSONException e) {
            ToolsUtil.makeToast(outer, "登陆异常=" + e.getMessage());
            outer.userHelper.clearUserInfo();
            outer.canEnterMain = true;
        }
    }

    @Override
    public void onFailure(String url, int errorCode, String errorMessage) {
        // A network failure keeps the stored user info but still lets the splash proceed.
        LogUtil.error("login onFailure=" + errorMessage);
        outer.canEnterMain = true;
    }
}
