/*
 * Turns the server's magazine-list reply into changes to the category screen's musicCollections,
 * plus a message to its handler. The body must be a JSON object whose code is SUCCESS and whose
 * message string holds a JSON array of MusicCollection. Each parsed item is set to the
 * DIYPUBLICITY type. An empty screen list takes the reply as a first load, refreshMode 2 replaces
 * the list, and anything else appends a page. A non-SUCCESS code, bad JSON and network failure all
 * send 1000, so the loading state always ends.
 */
package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.enumModel.MagazineEnum;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 杂志数据加载回调
 */
class MagazineDataCallback extends HttpCallback<String> {

    final MagazineClassifyDetailsActivity activity;


    MagazineDataCallback(MagazineClassifyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        LogUtil.error("getUserMagazineData onSuccess=" + s);
        try {
            JSONObject object = new JSONObject(s);
            String code = object.getString("code");
            String message = object.getString("message");
            if ("SUCCESS".equals(code)) {
                // The TypeToken subclass carries List<MusicCollection> as a generic type, so Gson
                // builds a typed list.
                com.google.gson.reflect.TypeToken<List<MusicCollection>> token = new MagazineListTypeToken(this);
                List<MusicCollection> list = activity.jsonMapper.fromJson(message, token.getType());
                // Gson can return null for an empty or null message, so an empty list is used
                // instead, and the code below needs no null checks.
                if (list == null) {
                    list = new java.util.ArrayList<MusicCollection>();
                }
                if (list != null && list.size() != 0) {
                    MusicCollection musicCollection;
                    for (int i = 0; i < list.size(); i++) {
                        musicCollection = list.get(i);
                        musicCollection.setType(MagazineEnum.DIYPUBLICITY.name());
                        list.set(i, musicCollection);
                    }
                }
                // Nothing is loaded yet, so the reply is handled as a first load whatever
                // refreshMode is.
                if (activity.musicCollections.size() == 0) {
                    activity.musicCollections.addAll(list);
                    activity.handler.sendEmptyMessage(1000);
                } else {
                    // refreshMode 2 replaces the whole list and reports through 1001, which the
                    // handler forwards to 1000.
                    if (activity.refreshMode == 2) {
                        activity.musicCollections.clear();
                        activity.musicCollections.addAll(list);
                        activity.handler.sendEmptyMessage(1001);
                    } else {
                        Message msg = activity.handler
                                .obtainMessage(1002);
                        msg.obj = "After more " + System.currentTimeMillis();
                        // An empty page lowers pageIndex by one, for example from 3 back to 2, so
                        // the same page index is requested next time, and a toast says there is no
                        // more.
                        if (list.size() == 0) {
                            msg.arg1 = 0;
                            activity.pageIndex--;
                            ToolsUtil.makeToast(activity, "下面没有了");
                        } else {
                            msg.arg1 = 1;
                        }
                        activity.musicCollections.addAll(list);
                        msg.sendToTarget();
                    }
                }
            } else {
                activity.handler.sendEmptyMessage(1000);
            }
        } catch (JSONException e) {
            activity.handler.sendEmptyMessage(1000);
        }

    }

    @Override
    public void onFailure(String t, int errorNo, String strMsg) {
        // Any HTTP failure still sends 1000, so the spinner is hidden and the empty or list layout
        // is shown.
        LogUtil.error("getTalnevioMagazineData onFailure=" + strMsg);
        activity.handler.sendEmptyMessage(1000);
    }
}
