package com.talnevio.ring.activity;

import com.talnevio.ring.model.NativeMusicModel;

import java.util.List;

/**
 * The subclass fixes List<NativeMusicModel> as the type argument of com.a.a.c.a.
 */
class NativeMusicListTypeToken extends com.a.a.c.a<List<NativeMusicModel>> {
    final DiyMusicSelectorActivity activity;
    NativeMusicListTypeToken(DiyMusicSelectorActivity activity) {
        this.activity = activity;
    }
}
