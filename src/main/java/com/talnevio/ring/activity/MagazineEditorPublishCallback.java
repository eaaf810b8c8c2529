/*
 * Maps the publish request's outcome to handler messages. It sends 100 when the JSON response has
 * code "SUCCESS", and 101 for any other code, an unparsable body or a transport failure. Sending
 * through activity.handler moves the follow-up UI work onto that handler's thread.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;

import org.json.JSONObject;

class MagazineEditorPublishCallback extends HttpCallback<String> {

    final MagazineEditorActivity activity;

    MagazineEditorPublishCallback(MagazineEditorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(String result) {
        LogUtil.error("publishMagazine onSuccess=" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            if ("SUCCESS".equals(jsonObject.getString("code"))) {
                activity.handler.sendEmptyMessage(100);
            } else {
                activity.handler.sendEmptyMessage(101);
            }
        } catch (Exception exc) {
            activity.handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onFailure(String errorNo, int errorCode, String strMsg) {
        LogUtil.error("publishMagazine onFailure=" + strMsg);
        activity.handler.sendEmptyMessage(101);
    }

}
