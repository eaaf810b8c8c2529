/*
 * Decides during the splash whether to offer an update. The response is parsed into UpdateModel
 * with the activity's jsonParser, and only a model whose versionCode is higher than the installed
 * one opens an UpdateDialog. In every other case, including parse errors and network failures,
 * startup continues with initApp.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.dialog.UpdateDialog;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.UpdateModel;
import com.talnevio.ring.util.LogUtil;

/**
 * 版本更新回调
 */
class VersionCheckCallback extends HttpCallback<String> {

    final LoadingActivity outer;

    VersionCheckCallback(LoadingActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.error("getVersionMsg onSuccess=" + result);
        UpdateModel updateModel;
        try {
            updateModel = outer.jsonParser.fromJson(result,
                    UpdateModel.class);
        } catch (RuntimeException e) {
            LogUtil.error("getVersionMsg parse error=" + e.getMessage());
            updateModel = null;
        }
        int localVersionCode = outer.phoneMsgUtil.getAppVersionCode();
        // With installed code 12, a server code of 13 shows the dialog, while 12 or 11 goes
        // straight to initApp. On the dialog path, initApp is not called here; the dialog is given
        // startupTask instead.
        if (updateModel != null && updateModel.getVersionCode() > localVersionCode) {
            new UpdateDialog(outer, outer.userManager, updateModel, outer.startupTask).show();
        } else {
            outer.initApp();
        }
    }

    @Override
    public void onFailure(String url, int errorCode, String errorMessage) {
        LogUtil.error("getVersionMsg onFailure=" + errorMessage);
        outer.initApp();
    }
}
