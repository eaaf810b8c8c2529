/*
 * Parses the online ringtone response and merges it into the activity's onlineMusicList. It then
 * tells MainUiHandler which kind of update to run. The activity's loadType and list size decide
 * the kind: a first load (1000), a replacing refresh (1001) or an appended page (1002).
 */
package com.talnevio.ring.activity;

import android.os.Message;
import android.widget.ListView;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 音乐铃声列表请求回调 */
class MusicRingRequestCallback extends HttpCallback<String> {

    final DiyMusicSelectorActivity activity;

    MusicRingRequestCallback(DiyMusicSelectorActivity activity) {
        this.activity = activity;
    }

    /**
     * Every path except a page append posts what=1000 with arg1 0. That clears the online tab's
     * progress view and picks its empty or content layout. A non-SUCCESS code posts it as well.
     */
    @Override
    public void onSuccess(String data) {
        LogUtil.error("getMusicRing onSuccess=" + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The "message" field holds a JSON string that is parsed a second time to reach
            // "count" and "result".
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("message");
            if ("SUCCESS".equals(code)) {
                JSONObject jj = new JSONObject(msg);
                int count = Integer.parseInt(jj.getString("count"));
                String result = jj.getString("result");
                if (!ToolsUtil.isStringNullOrEmpty(result)) {
                    com.google.gson.Gson mapper = new com.google.gson.Gson();
                    List<MusicInfo> list = mapper.fromJson(result,
                            new MusicRingListTypeToken(this).getType());
                    // An empty list means this is the first load, so the page is taken as is,
                    // whatever loadType says.
                    if (activity.onlineMusicList.size() == 0) {
                        activity.onlineMusicList.addAll(list);
                        Message message = new Message();
                        message.what = 1000;
                        message.arg1 = 0;
                        activity.handler.sendMessage(message);
                    } else {
                        // loadType 2 replaces the whole list. TabPageChangeListener resets
                        // loadType to 0 on every tab change, so after a change a non-empty list is
                        // appended to.
                        if (activity.loadType == 2) {
                            // Removing a list's own elements from itself empties it before the new
                            // page is added.
                            activity.onlineMusicList.removeAll(activity.onlineMusicList);
                            activity.onlineMusicList.addAll(list);
                            Message message = new Message();
                            message.what = 1001;
                            message.arg1 = 0;
                            activity.handler.sendMessage(message);
                        } else {
                            Message message = activity.handler
                                    .obtainMessage(1002);
                            message.arg1 = 0;
                            message.obj = "After more " + System.currentTimeMillis();
                            if (list.size() == 0) {
                                // An empty page steps pageIndex back by one, so the next load-more
                                // asks for the same page again instead of skipping past the end.
                                activity.pageIndex = activity.pageIndex - 1;
                                // For example, with count 20 the "no more" toast appears only when
                                // the last visible row is position 21.
                                if (((ListView) activity.onlinePullList.getRefreshableView())
                                        .getLastVisiblePosition() == count + 1) {
                                    message.arg2 = 0;
                                    ToolsUtil.makeToast(activity, "下面没有了");
                                }
                            } else {
                                message.arg2 = 1;
                            }
                            // The page is appended before the message is sent, so the handler's
                            // notifyDataSetChanged sees the new rows.
                            activity.onlineMusicList.addAll(list);
                            message.sendToTarget();
                        }
                    }
                } else {
                    Message message = new Message();
                    message.what = 1000;
                    message.arg1 = 0;
                    activity.handler.sendMessage(message);
                }
            } else {
                Message message = new Message();
                message.what = 1000;
                message.arg1 = 0;
                activity.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            Message message = new Message();
            message.what = 1000;
            message.arg1 = 0;
            activity.handler.sendMessage(message);
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        LogUtil.error("getMusicRing onFailure=" + strMsg);
        // A network failure ends the load the same way as a bad or empty response, so the spinner
        // stops and the empty or content layout is shown.
        Message message = new Message();
        message.what = 1000;
        message.arg1 = 0;
        activity.handler.sendMessage(message);
    }
}
