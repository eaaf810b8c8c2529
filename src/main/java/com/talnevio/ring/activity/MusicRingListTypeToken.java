package com.talnevio.ring.activity;

import com.talnevio.ring.model.MusicInfo;

import java.util.List;

/**
 * The subclass fixes List<MusicInfo> as the type argument; its getType() result goes with the result
 * string.
 */
class MusicRingListTypeToken extends com.google.gson.reflect.TypeToken<List<MusicInfo>> {
    final MusicRingRequestCallback parent;
    MusicRingListTypeToken(MusicRingRequestCallback parent) {
        this.parent = parent;
    }
}
