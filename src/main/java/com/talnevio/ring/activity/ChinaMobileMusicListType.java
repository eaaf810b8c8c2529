/*
 * Gson TypeToken subclass that captures List<ChinaMobileMusicModel>, so getType() lets Gson parse
 * a JSON array into that typed list.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.ChinaMobileMusicModel;

import java.util.List;

class ChinaMobileMusicListType extends com.google.gson.reflect.TypeToken<List<ChinaMobileMusicModel>> {
    final RingMyCmCallback owner;

    ChinaMobileMusicListType(RingMyCmCallback owner) {
        this.owner = owner;
    }
}
