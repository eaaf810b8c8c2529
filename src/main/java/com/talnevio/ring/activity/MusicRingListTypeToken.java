package com.talnevio.ring.activity;

import com.talnevio.ring.model.MusicInfo;

import java.util.List;

/**
 * The subclass fixes List<MusicInfo> as the type argument; its b() result goes with the result
 * string.
 */
class MusicRingListTypeToken extends com.a.a.c.a<List<MusicInfo>> {
    final MusicRingRequestCallback parent;
    MusicRingListTypeToken(MusicRingRequestCallback parent) {
        this.parent = parent;
    }
}
