/*
 * Handles the result of a nickname change for a NicknameDialog. Code 1000 records a success
 * analytics event, broadcasts the new nickname and closes the dialog. Code 1001 records a failure
 * and re-enables the dialog for another try. Any other code is ignored.
 */
package com.talnevio.ring.dialog;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

class NicknameChangeHandler extends Handler {
    /**
     * Held weakly so that pending messages do not keep a closed dialog alive; once the dialog is
     * collected, messages are dropped.
     */
    private WeakReference<NicknameDialog> activityRef;

    public NicknameChangeHandler(NicknameDialog instance) {
        activityRef = new WeakReference<NicknameDialog>(instance);
    }

    @Override
    public void handleMessage(Message msg) {
        NicknameDialog dialog = activityRef.get();
        if (dialog == null) {
            return;
        }
        switch (msg.what) {
            case 1000:
                MobclickAgent.onEvent(dialog.context, "event_change_nickname", "success");

                ToolsUtil.makeToast(dialog.context, "设置成功");

                Intent intent = new Intent("com.talnevio.changeNicknameSuccess");
                // The nickname is read from the input when the message is handled and is sent in
                // the "nickname" extra.
                intent.putExtra("nickname", dialog.nicknameInput.getText().toString());
                dialog.context.sendBroadcast(intent);

                dialog.dialog.dismiss();
                break;
            case 1001:
                MobclickAgent.onEvent(dialog.context, "event_change_nickname", "failure");

                ToolsUtil.makeToast(dialog.context, "设置失败，请稍后重试");

                dialog.okButton.setText("提　交");
                dialog.okButton.setEnabled(true);
                dialog.dialog.setCancelable(true);
                break;
        }
    }
}
