/*
 * Gson TypeToken subclass carrying List<MagazineDetailTempModel>. MagazineDetailCallback uses it
 * to parse the image array into models.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.MagazineDetailTempModel;

import java.util.List;

class MagazineDetailImageListType extends com.google.gson.reflect.TypeToken<List<MagazineDetailTempModel>> {
    final MagazineDetailCallback callback;

    MagazineDetailImageListType(MagazineDetailCallback magazineDetailCallback) {
        this.callback = magazineDetailCallback;
    }
}
