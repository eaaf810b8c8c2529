package com.talnevio.ring.activity;

import com.talnevio.ring.model.NativeMusicModel;

import java.util.List;

/**
 * The subclass fixes List<NativeMusicModel> as the type argument of TypeToken.
 */
class NativeMusicListTypeToken extends com.google.gson.reflect.TypeToken<List<NativeMusicModel>> {
    final DiyMusicSelectorActivity activity;
    NativeMusicListTypeToken(DiyMusicSelectorActivity activity) {
        this.activity = activity;
    }
}
