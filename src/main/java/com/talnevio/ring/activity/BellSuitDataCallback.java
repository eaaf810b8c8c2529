/*
 * Handles the HTTP reply for a page of ringtone packages in BellSuitActivity. It parses the JSON
 * envelope and flattens each package into music entries with buildMusicInfoList. It then merges
 * them into musicInfoList depending on whether the list is empty, refreshMode is 2, or a further
 * page was loaded. Results reach the activity through its receiver handler as messages 1000, 1001
 * and 1002. A non-SUCCESS code, a parse exception and a network failure all send 1000.
 */
package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.RingtonePackageDetailModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class BellSuitDataCallback extends HttpCallback<String>{
    final BellSuitActivity activity;

    BellSuitDataCallback(BellSuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        LogUtil.error("getData onSuccess=" + data);
        try {
            JSONObject obj = new JSONObject(data);
            String code = obj.getString("code");
            String msg = obj.getString("message");
            if("SUCCESS".equals(code)){
                // The message field holds the package list as a JSON string, decoded by the
                // activity's parser into a typed list through the type token.
                List<RingtonePackageDetailModel> lists = activity.jsonParser.fromJson(msg,
                        new RingtonePackageListTypeToken(this).getType());
                List tempL = new ArrayList();
                if(lists != null){
                    for (int i = 0; i < lists.size(); i++) {
                        tempL.addAll(activity.buildMusicInfoList(lists.get(i)));
                    }
                }

                // 1000 goes out on every SUCCESS reply before the merge branches below choose
                // their own message.
                activity.receiver.sendEmptyMessage(1000);
                if (activity.musicInfoList.size() == 0) {
                    activity.musicInfoList.addAll(tempL);
                    activity.receiver.sendEmptyMessage(1000);
                } else {
                    if (activity.refreshMode == 2) {
                        activity.musicInfoList.clear();
                        activity.musicInfoList.addAll(tempL);
                        activity.receiver.sendEmptyMessage(1001);
                    } else {
                        Message msgComplete = activity.receiver.obtainMessage(1002);
                        msgComplete.obj = "After more " + System.currentTimeMillis();
                        // An empty further page means nothing was added: arg1 becomes 0 and
                        // pageIndex is stepped back by one, e.g. 3 becomes 2, before the toast is
                        // shown.
                        if (tempL.size() == 0) {
                            msgComplete.arg1 = 0;
                            activity.pageIndex--;
                            ToolsUtil.makeToast(activity, "下面没有了");
                        } else
                            msgComplete.arg1 = 1;
                        activity.musicInfoList.addAll(tempL);
                        msgComplete.sendToTarget();
                    }
                }
            } else {
                activity.receiver.sendEmptyMessage(1000);
            }
        } catch (Exception e) {
            activity.receiver.sendEmptyMessage(1000);
        }
    }

    @Override
    public void onFailure(String exception, int code, String msg) {
        activity.receiver.sendEmptyMessage(1000);
    }

}
