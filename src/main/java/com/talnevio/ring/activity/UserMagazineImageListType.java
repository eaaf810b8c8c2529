/*
 * Gson TypeToken subclass carrying List<MagazineDetailTempModel>. UserMagazineDetailCallback uses
 * it to parse the imgs array whose URLs become banners.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.MagazineDetailTempModel;

import java.util.List;

class UserMagazineImageListType extends com.google.gson.reflect.TypeToken<List<MagazineDetailTempModel>> {
    final UserMagazineDetailCallback callback;

    UserMagazineImageListType(UserMagazineDetailCallback userMagazineDetailCallback) {
        this.callback = userMagazineDetailCallback;
    }
}
