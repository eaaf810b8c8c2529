/*
 * Handles a further liked-albums response for tab 1. On a SUCCESS code, the collections in the
 * message field are tagged DIYPUBLICITY and appended to collectionList; this callback never clears
 * the list. It then sends the activity handler a message whose arg1 of 1 names the tab. The
 * message code follows loadModes[1]: 1000 for mode 0, 1001 for mode 2, and 1002 for any other
 * mode.
 */
package com.talnevio.ring.activity;

import android.os.Message;
import android.widget.Toast;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.enumModel.MagazineEnum;
import com.talnevio.ring.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MyLoveCollectionsUserCallback extends HttpCallback<String> {

    final LoveManagerActivity activity;

    MyLoveCollectionsUserCallback(final LoveManagerActivity activity,
            final List list) {
        this.activity = activity;
        this.list=list;
    }

    /**
     * list is read only at the end-of-data check. The "no more" toast and the page rollback happen
     * only when this response is empty and list is null or empty.
     */
    private final List list;

    @Override
    public void onSuccess(String t) {
        LogUtil.error("getMyLoveCollectionsUserData onSuccess=" + t);
        try {
            JSONObject json = new JSONObject(t);
            String code = json.getString("code");
            String message = json.getString("message");
            if ("SUCCESS".equals(code)) {
                List<MusicCollection> collections = activity.jsonParser.fromJson(message,
                        new CollectionUserListTypeToken(this).getType());
                // A null parse becomes an empty list, so the tagging, the appends and the size
                // checks below need no null guard.
                if (collections == null) {
                    collections = new ArrayList<MusicCollection>();
                }
                if (collections != null && collections.size() != 0) {
                    for (int i = 0; i < collections.size(); i++) {
                        MusicCollection collection = collections.get(i);
                        collection.setType(MagazineEnum.DIYPUBLICITY.name());
                        collections.set(i, collection);
                    }
                }
                if (activity.loadModes[1] == 0) {
                    activity.collectionList.addAll(collections);
                    Message msg = new Message();
                    msg.what = 1000;
                    msg.arg1 = 1;
                    activity.handler.sendMessage(msg);
                } else if (activity.loadModes[1] == 2) {
                    activity.collectionList.addAll(collections);
                    Message msg = new Message();
                    msg.what = 1001;
                    msg.arg1 = 1;
                    activity.handler.sendMessage(msg);
                } else {
                    activity.collectionList.addAll(collections);
                    // Example: with pageNumbers[1] at 3 and both lists empty, the toast appears
                    // and pageNumbers[1] goes back to 2.
                    if (collections.size() == 0 && (list == null || (list != null && list.size() == 0))) {
                        Toast.makeText(activity, "下面没有了", Toast.LENGTH_SHORT)
                                .show();
                        activity.pageNumbers[1]--;
                    }
                    Message msg = new Message();
                    msg.what = 1002;
                    msg.arg1 = 1;
                    activity.handler.sendMessage(msg);
                }
            } else {
                // A non-SUCCESS code, unreadable JSON and a request failure all send what=1000
                // with arg1 1, the same message a mode-0 load sends, and they add nothing to the
                // list.
                Message msg = new Message();
                msg.what = 1000;
                msg.arg1 = 1;
                activity.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            Message msg = new Message();
            msg.what = 1000;
            msg.arg1 = 1;
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure(String strMsg, int errorNo, String errorMsg) {
        LogUtil.error("getMyLoveCollectionsUserData onFailure=" + errorMsg);
        Message msg = new Message();
        msg.what = 1000;
        msg.arg1 = 1;
        activity.handler.sendMessage(msg);
    }
}
