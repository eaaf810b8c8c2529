/*
 * Captures List<RingtonePackageDetailModel> as a generic type that Gson can read through
 * TypeToken, for deserializing a JSON array of ringtone package details.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.RingtonePackageDetailModel;

import java.util.List;

class RingtonePackageListTypeToken extends com.google.gson.reflect.TypeToken<List<RingtonePackageDetailModel>> {

    final BellSuitDataCallback outer;

    RingtonePackageListTypeToken(BellSuitDataCallback outer) {
        this.outer = outer;
    }

}
