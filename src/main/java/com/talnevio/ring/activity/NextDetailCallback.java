/*
 * Handles the next-detail response by parsing the message payload into the activity's collection
 * and then sending message 1003 to the activity handler. Message 1003 is sent on success, on a
 * non-SUCCESS code, on a JSONException and on network failure. Only a SUCCESS code replaces
 * collection.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class NextDetailCallback extends HttpCallback<String> {
    final MagazineDetailActivity activity;

    NextDetailCallback(MagazineDetailActivity magazineDetailActivity) {
        this.activity = magazineDetailActivity;
    }

    @Override
    public void onSuccess(String str) {
        LogUtil.error("getNextDetailData onSuccess=" + str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            str = jsonObject.getString("code");
            String string = jsonObject.getString("message");
            if ("SUCCESS".equals(str)) {
                // On SUCCESS the old collection is dropped before parsing, so the field does not
                // keep the previous value once a new payload arrives.
                this.activity.collection = null;
                this.activity.collection = this.activity.jsonParser.fromJson(string, new MusicCollectionType(this).getType());
                this.activity.handler.sendEmptyMessage(1003);
                return;
            }
            this.activity.handler.sendEmptyMessage(1003);
        } catch (JSONException e) {
            this.activity.handler.sendEmptyMessage(1003);
        }
    }

    @Override
    public void onFailure(String content, int errorNo, String strMsg) {
        LogUtil.error("getNextDetailData onFailure=" + strMsg);
        this.activity.handler.sendEmptyMessage(1003);
    }
}
