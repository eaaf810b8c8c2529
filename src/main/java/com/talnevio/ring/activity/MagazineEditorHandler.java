/*
 * Turns editor messages into UI and navigation steps on the handler's thread. Message 100000
 * submits the magazine when obj is null and closes the editor otherwise; the publish click sends
 * it with no obj after disabling okButton. MagazineEditorPublishCallback answers with 100 or 101,
 * and both restore the button, log an analytics event and show a toast. Message 100001 only
 * restores the button.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;

import com.talnevio.ring.util.ToolsUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

class MagazineEditorHandler extends Handler {

    private WeakReference<MagazineEditorActivity> activityRef;
    
    public MagazineEditorHandler(MagazineEditorActivity activity) {
        activityRef = new WeakReference<MagazineEditorActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MagazineEditorActivity activity = activityRef.get();
        switch (msg.what) {
            case 100000:
                if (msg.obj == null) {
                    activity.submitMagazine();
                } else {
                    activity.activityManager.popActivity(activity);
                }
                break;
            case 100001:
                activity.okButton.setEnabled(true);
                // The label puts an ideographic space (U+3000) between its two characters, the
                // same text restored in cases 100 and 101.
                activity.okButton.setText("发\u3000布");
                break;
            case 100:
                MobclickAgent.onEvent(activity, "event_publish_user_magazine", "success");
                activity.okButton.setEnabled(true);
                activity.okButton.setText("发\u3000布");
                ToolsUtil.makeToast(activity, "恭喜您，杂志发布成功啦，请耐心等待审核！");
                activity.activityManager.popActivity(activity);
                // On success the cover editor activity is closed along with this one.
                activity.activityManager.popActivity(MagazineCoverEditorActivity.class);
                break;
            case 101:
                MobclickAgent.onEvent(activity, "event_publish_user_magazine", "failure");
                ToolsUtil.makeToast(activity, "杂志发布失败，请稍后重试");
                activity.okButton.setEnabled(true);
                activity.okButton.setText("发\u3000布");
                break;

            default:
                break;
        }
    }
}
