package com.talnevio.ring.activity;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.model.MusicInfo;

import java.util.List;

/**
 * Subclassing TypeToken keeps List<MusicInfo> available to Gson through getType().
 */
class MusicListTypeToken extends TypeToken<List<MusicInfo>>{

    final MyLoveMusicCallback owner;

    MusicListTypeToken(final MyLoveMusicCallback owner) {
        this.owner=owner;
    }

}
