/*
 * Handles the reply to a request that deletes one China Telecom ringtone. The flow matches the
 * China Mobile delete callback: S001 removes the model and raises owner.doneCount, while every
 * other outcome raises owner.failCount. Each path then calls owner.onDeleteFinished. The
 * showProgress flag decides whether the loading dialog is dismissed and a result toast is shown.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.ChinaTelecomMusicModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** deleteRing 回调（电信删除彩铃）。 */
class DeleteTelecomRingCallback extends HttpCallback<String> {
    final MyRingtoneBoxActivity owner;
    /**
     * Set this to false for deletes that should leave the loading dialog and toasts alone and only
     * update the shared counters.
     */
    private final boolean showProgress;
    private final ChinaTelecomMusicModel model;
    DeleteTelecomRingCallback(MyRingtoneBoxActivity activity, boolean progress, ChinaTelecomMusicModel m) {
        owner = activity;
        showProgress = progress;
        model = m;
    }

    @Override
    public void onSuccess(String response) {
                        LogUtil.error("deleteRing onSuccess=" + response);
                        try {
                            // A non-JSON body or a missing code string raises JSONException and
                            // falls into the failure branch below.
                            JSONObject responseObj = new JSONObject(response);
                            String code = responseObj.getString("code");
                            if ("S001".equals(code)) {
                                if (showProgress) {
                                    owner.loadingDialog.dismiss();
                                    ToolsUtil.makeToast(owner, "删除成功");
                                }
                                // removeItem and the doneCount increment both happen before
                                // onDeleteFinished, so the owner sees this success when it checks
                                // the counters.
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
        // A network failure counts as a failed delete, which keeps doneCount plus failCount in
        // step with the number of replies received.
        LogUtil.error("deleteRing onFailure=" + message);
                    if (showProgress) {
                        owner.loadingDialog.dismiss();
                        ToolsUtil.makeToast(owner, "删除失败");
                    }
                     owner.failCount++;
                    owner.onDeleteFinished();
    }
}
