/*
 * Gson type token subclass capturing List<NativeMusicModel>, so a JSON array decodes into local
 * music entries.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.NativeMusicModel;

import java.util.List;

class NativeMusicTypeToken extends com.google.gson.reflect.TypeToken<List<NativeMusicModel>>
{
    final MusicSelectorActivity owner;
    NativeMusicTypeToken(MusicSelectorActivity owner){
        this.owner = owner;
    }
}
