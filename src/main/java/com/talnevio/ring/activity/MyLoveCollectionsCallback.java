/*
 * Receives the liked-albums response for tab 1. It parses the message field into MusicCollection
 * objects tagged PUBLICITY and merges them into the activity's collectionList. After a SUCCESS
 * code, a non-SUCCESS code, unreadable JSON or a request failure, it calls loadLikedPage with the
 * same headers it was built with.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicCollection;
import com.talnevio.ring.model.enumModel.MagazineEnum;
import com.talnevio.ring.util.LogUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MyLoveCollectionsCallback extends HttpCallback<String> {

    final LoveManagerActivity activity;

    MyLoveCollectionsCallback(final LoveManagerActivity activity,
            final Header[] headers) {
        this.activity = activity;
        this.headers = headers;
    }

    private final Header[] headers;

    @Override
    public void onSuccess(String t) {
        LogUtil.error("getMyLoveCollectionsData onSuccess=" + t);
        // When loadModes[1] is 2 the list is cleared before parsing, so a reload replaces the old
        // items rather than appending to them, even if the response turns out to be unusable.
        if (activity.loadModes[1] == 2) {
            activity.collectionList.clear();
        }
        List<MusicCollection> collections = null;
        try {
            JSONObject json = new JSONObject(t);
            String code = json.getString("code");
            String message = json.getString("message");
            if ("SUCCESS".equals(code)) {
                collections = activity.jsonParser.fromJson(message,
                        new CollectionListTypeToken(this).getType());
                if (collections != null && collections.size() != 0) {
                    for (int i = 0; i < collections.size(); i++) {
                        MusicCollection collection = collections.get(i);
                        collection.setType(MagazineEnum.PUBLICITY.name());
                        collections.set(i, collection);
                    }
                }
                // A null parse adds nothing. Otherwise the items are appended to whatever the list
                // holds, and mode 2 clears the list first.
                if (collections == null) {
                    // Nothing was parsed, so there is nothing to add.
                } else if (activity.collectionList.size() == 0) {
                    activity.collectionList.addAll(collections);
                } else {
                    if (activity.loadModes[1] == 2) {
                        activity.collectionList.clear();
                        activity.collectionList.addAll(collections);
                    } else {
                        activity.collectionList.addAll(collections);
                    }
                }
            }
        } catch (JSONException e) {

        }
        // collections is still null here if the code was not SUCCESS or the JSON could not be
        // read, and in that case loadLikedPage receives null.
        activity.loadLikedPage(headers, collections);
    }

    @Override
    public void onFailure(String strMsg, int errorNo, String errorMsg) {
        LogUtil.error("getMyLoveCollectionsData onFailure=" + errorMsg);
        if (activity.loadModes[1] == 2) {
            activity.collectionList.clear();
        }
        // A failed request passes null, the same value an unusable response produces.
        activity.loadLikedPage(headers, null);
    }
}
