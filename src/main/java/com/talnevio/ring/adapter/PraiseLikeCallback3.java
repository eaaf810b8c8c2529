/*
 * Reports the outcome of a like request as a toast. Code "SUCCESS" also records an analytics
 * event, and "S010" means the song was already liked. Any other code, an unparseable reply or a
 * failed request all show the same failure toast.
 */
package com.talnevio.ring.adapter;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/** 喜欢回调处理 */
class PraiseLikeCallback3 extends HttpCallback<String> {

    final MusicListAdapter2 adapter;

    PraiseLikeCallback3(MusicListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.error("praiseLike onSuccess=" + result);
        try {
            JSONObject object = new JSONObject(result);
            String code = object.getString("code");
            if ("SUCCESS".equals(code)) {
                // The analytics event fires only on a confirmed new like, not on repeats or
                // failures.
                MobclickAgent.onEvent(adapter.context, "event_in_mylove", "music");
                ToolsUtil.makeToast(adapter.context, "已加入喜欢列表");
            } else if ("S010".equals(code)) {
                ToolsUtil.makeToast(adapter.context, "您已经喜欢过了");
            } else {
                ToolsUtil.makeToast(adapter.context, "添加到喜欢列表失败");
            }
        } catch (JSONException e) {
            // A reply without a "code" key also lands here, because getString throws JSONException
            // when the key is missing.
            ToolsUtil.makeToast(adapter.context, "添加到喜欢列表失败");
        }
    }

    @Override
    public void onFailure(String t, int errorNo, String msg) {
        LogUtil.error("praiseLike onFailure=" + msg);
        ToolsUtil.makeToast(adapter.context, "添加到喜欢列表失败");
    }

}
