/*
 * Reports the feedback submission result to the user. A JSON body whose "code" is "SUCCESS" shows
 * a thank-you toast and finishes FeedbackActivity. Any other code, a body that is not JSON or has
 * no "code", and a network failure all show the same retry toast and leave the screen open.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交反馈回调
 */
class SubmitFeedbackCallback extends HttpCallback<String> {

    final FeedbackActivity outer;

    SubmitFeedbackCallback(FeedbackActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.error("submitFeedback onSuccess=" + result);
        try {
            JSONObject resultObject = new JSONObject(result);
            String code = resultObject.getString("code");
            if ("SUCCESS".equals(code)) {
                ToolsUtil.makeToast(outer, "提交成功，感谢您的反馈");
                outer.finish();
            } else {
                ToolsUtil.makeToast(outer, "提交失败了，请稍后重试");
            }
        } catch (JSONException e) {
            ToolsUtil.makeToast(outer, "提交失败了，请稍后重试");
        }
    }

    @Override
    public void onFailure(String url, int errorCode, String errorMessage) {
        LogUtil.error("submitFeedback onFailure=" + errorMessage);
        ToolsUtil.makeToast(outer, "提交失败了，请稍后重试");
    }
}
