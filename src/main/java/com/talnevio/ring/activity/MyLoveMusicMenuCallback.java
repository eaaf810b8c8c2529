/*
 * Handles the liked-menu response for tab 2. It parses the message field into MusicMenuModel
 * items, merges them into menuList, and sends the activity handler a message whose arg1 of 2 names
 * the tab. If menuList is empty, the items are added and code 1000 is sent. Otherwise loadModes[2]
 * equal to 2 replaces the list and sends 1001, and any other mode appends and sends 1002.
 * Non-SUCCESS codes, unreadable JSON and request failures send 1000 without touching the list.
 */
package com.talnevio.ring.activity;

import android.os.Message;
import android.widget.Toast;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicMenuModel;
import com.talnevio.ring.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的喜爱歌单数据请求回调.
 */
class MyLoveMusicMenuCallback extends HttpCallback<String> {

    final LoveManagerActivity activity;

    MyLoveMusicMenuCallback(final LoveManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        LogUtil.error("getMyLoveMusicMenuData onSuccess=" + t);
        try {
            JSONObject json = new JSONObject(t);
            String code = json.getString("code");
            String message = json.getString("message");
            if ("SUCCESS".equals(code)) {
                List<MusicMenuModel> menu = activity.jsonParser.fromJson(message,
                        new MusicMenuListTypeToken(this).getType());
                // A null parse is treated as an empty page.
                if (menu == null) {
                    menu = new ArrayList<MusicMenuModel>();
                }
                // The empty-list check comes before the mode check, so a first load is reported as
                // 1000 even when the mode is 2.
                if (activity.menuList.size() == 0) {
                    activity.menuList.addAll(menu);
                    Message msg = new Message();
                    msg.what = 1000;
                    msg.arg1 = 2;
                    activity.handler.sendMessage(msg);
                } else {
                    if (activity.loadModes[2] == 2) {
                        activity.menuList.clear();
                        activity.menuList.addAll(menu);
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.arg1 = 2;
                        activity.handler.sendMessage(msg);
                    } else {
                        activity.menuList.addAll(menu);
                        // An empty appended page shows the "no more" toast and undoes the page
                        // step; for example, pageNumbers[2] goes from 5 to 4.
                        if (menu.size() == 0) {
                            Toast.makeText(activity, "下面没有了", Toast.LENGTH_SHORT)
                            .show();
                            activity.pageNumbers[2]--;
                        }
                        Message msg = new Message();
                        msg.what = 1002;
                        msg.arg1 = 2;
                        activity.handler.sendMessage(msg);
                    }
                }
            } else {
                Message msg = new Message();
                msg.what = 1000;
                msg.arg1 = 2;
                activity.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // Unreadable JSON falls back to the same 1000 message that a non-SUCCESS code or a
            // failed request produces.
            Message msg = new Message();
            msg.what = 1000;
            msg.arg1 = 2;
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure(String strMsg, int errorNo, String errorMsg) {
        LogUtil.error("getMyLoveMusicMenuData onFailure=" + errorMsg);
        Message msg = new Message();
        msg.what = 1000;
        msg.arg1 = 2;
        activity.handler.sendMessage(msg);
    }
}
