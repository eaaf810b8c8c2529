/*
 * Gson TypeToken subclass carrying List<MusicCollectionDetail>. MagazineDetailCallback uses it to
 * parse the detail array into detailList.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.MusicCollectionDetail;

import java.util.List;

class MagazineDetailListType extends com.google.gson.reflect.TypeToken<List<MusicCollectionDetail>> {
    final MagazineDetailCallback callback;

    MagazineDetailListType(MagazineDetailCallback magazineDetailCallback) {
        this.callback = magazineDetailCallback;
    }
}
