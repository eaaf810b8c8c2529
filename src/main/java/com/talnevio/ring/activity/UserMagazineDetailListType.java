/*
 * Gson TypeToken subclass carrying List<MusicCollectionDetail>. UserMagazineDetailCallback uses it
 * to parse the details array into the activity's detailList.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.MusicCollectionDetail;

import java.util.List;

class UserMagazineDetailListType extends com.google.gson.reflect.TypeToken<List<MusicCollectionDetail>> {
    final UserMagazineDetailCallback callback;

    UserMagazineDetailListType(UserMagazineDetailCallback userMagazineDetailCallback) {
        this.callback = userMagazineDetailCallback;
    }
}
