package com.talnevio.ring.activity;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.model.MusicMenuModel;

import java.util.List;

/**
 * Subclassing TypeToken keeps List<MusicMenuModel> available to Gson through getType().
 */
class MusicMenuListTypeToken extends TypeToken<List<MusicMenuModel>>{

    final MyLoveMusicMenuCallback owner;

    MusicMenuListTypeToken(final MyLoveMusicMenuCallback owner) {
        this.owner=owner;
    }

}
