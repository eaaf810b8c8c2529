/*
 * Handles the server reply to a request that deletes one China Mobile ringtone, held as model.
 * Each path shown ends by incrementing exactly one of owner.doneCount or owner.failCount and then
 * calling owner.onDeleteFinished, so the owner can tally the results of a batch of deletes. When
 * showProgress is true, the callback also dismisses owner.loadingDialog and shows its own success
 * or failure toast.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.ChinaMobileMusicModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** deleteRing 回调（移动删除彩铃）。 */
class DeleteMobileRingCallback extends HttpCallback<String> {
    final MyRingtoneBoxActivity owner;
    /**
     * When false, this callback touches neither the loading dialog nor the toast and only updates
     * the counters.
     */
    private final boolean showProgress;
    private final ChinaMobileMusicModel model;
    DeleteMobileRingCallback(MyRingtoneBoxActivity activity, boolean progress, ChinaMobileMusicModel m) {
        owner = activity;
        showProgress = progress;
        model = m;
    }

    @Override
    public void onSuccess(String response) {
                        LogUtil.error("deleteRing onSuccess=" + response);
                        try {
                            // Only a code of S001 counts as success. Any other code, or a body
                            // that is not JSON or has no code string, is counted as a failure.
                            JSONObject responseObj = new JSONObject(response);
                            String code = responseObj.getString("code");
                            if ("S001".equals(code)) {
                                if (showProgress) {
                                    owner.loadingDialog.dismiss();
                                    ToolsUtil.makeToast(owner, "删除成功");
                                }
                                // The item is removed and doneCount is raised before
                                // onDeleteFinished runs, so the count it reads already includes
                                // this delete.
                                owner.removeItem(model);
                                 owner.doneCount++;
                                owner.onDeleteFinished();
                            } else {
                                if (showProgress) {
                                    owner.loadingDialog.dismiss();
                                    ToolsUtil.makeToast(owner, "删除失败");
                                }
                                 owner.failCount++;
                                owner.onDeleteFinished();
                            }
                        } catch (JSONException e) {
                            if (showProgress) {
                                owner.loadingDialog.dismiss();
                                ToolsUtil.makeToast(owner, "删除失败");
                            }
                             owner.failCount++;
                            owner.onDeleteFinished();
                        }
    }

    @Override
    public void onFailure(String url, int statusCode, String message) {
        // A transport failure is tallied the same way as a rejected reply, so onDeleteFinished
        // still runs for this request.
        LogUtil.error("deleteRing onFailure=" + message);
                    if (showProgress) {
                        owner.loadingDialog.dismiss();
                        ToolsUtil.makeToast(owner, "删除失败");
                    }
                     owner.failCount++;
                    owner.onDeleteFinished();
    }
}
