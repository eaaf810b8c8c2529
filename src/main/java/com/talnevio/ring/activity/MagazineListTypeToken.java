/*
 * Gson TypeToken subclass whose generic superclass records List<MusicCollection>, so a JSON array
 * parses to that list type.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.MusicCollection;

import java.util.List;

class MagazineListTypeToken extends com.google.gson.reflect.TypeToken<List<MusicCollection>> {

    final MagazineDataCallback callback;

    MagazineListTypeToken(MagazineDataCallback callback) {
        this.callback = callback;
    }
}
