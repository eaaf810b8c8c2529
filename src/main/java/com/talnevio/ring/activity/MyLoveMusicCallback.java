/*
 * Handles the liked-music response for tab 0. It parses the message field into MusicInfo items,
 * merges them into musicList, and sends the activity handler a message whose arg1 of 0 names the
 * tab. If musicList is empty, the items are added and code 1000 is sent. Otherwise loadModes[0]
 * equal to 2 replaces the list and sends 1001, and any other mode appends and sends 1002.
 * Non-SUCCESS codes, unreadable JSON and request failures send 1000 without touching the list.
 */
package com.talnevio.ring.activity;

import android.os.Message;
import android.widget.Toast;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的喜爱数据请求回调.
 */
class MyLoveMusicCallback extends HttpCallback<String> {

    final LoveManagerActivity activity;

    MyLoveMusicCallback(final LoveManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String t) {
        LogUtil.error("getMyLoveMusicData onSuccess=" + t);
        try {
            JSONObject json = new JSONObject(t);
            String code = json.getString("code");
            String message = json.getString("message");
            if ("SUCCESS".equals(code)) {
                List<MusicInfo> music = activity.jsonParser.fromJson(message,
                        new MusicListTypeToken(this).getType());
                // A null parse is treated as an empty page.
                if (music == null) {
                    music = new ArrayList<MusicInfo>();
                }
                // The empty-list check comes before the mode check, so a first load is reported as
                // 1000 even when the mode is 2.
                if (activity.musicList.size() == 0) {
                    activity.musicList.addAll(music);
                    Message msg = new Message();
                    msg.what = 1000;
                    msg.arg1 = 0;
                    activity.handler.sendMessage(msg);
                } else {
                    if (activity.loadModes[0] == 2) {
                        activity.musicList.clear();
                        activity.musicList.addAll(music);
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.arg1 = 0;
                        activity.handler.sendMessage(msg);
                    } else {
                        activity.musicList.addAll(music);
                        // An empty appended page shows the "no more" toast and undoes the page
                        // step; for example, pageNumbers[0] goes from 4 to 3.
                        if (music.size() == 0) {
                            Toast.makeText(activity, "下面没有了", Toast.LENGTH_SHORT)
                            .show();
                            activity.pageNumbers[0]--;
                        }
                        Message msg = new Message();
                        msg.what = 1002;
                        msg.arg1 = 0;
                        activity.handler.sendMessage(msg);
                    }
                }
            } else {
                Message msg = new Message();
                msg.what = 1000;
                msg.arg1 = 0;
                activity.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // Unreadable JSON falls back to the same 1000 message that a non-SUCCESS code or a
            // failed request produces.
            Message msg = new Message();
            msg.what = 1000;
            msg.arg1 = 0;
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure(String strMsg, int errorNo, String errorMsg) {
        LogUtil.error("getMyLoveMusicData onFailure=" + errorMsg);
        Message msg = new Message();
        msg.what = 1000;
        msg.arg1 = 0;
        activity.handler.sendMessage(msg);
    }
}
