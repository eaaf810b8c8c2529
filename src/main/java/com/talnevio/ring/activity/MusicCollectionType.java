/*
 * Gson TypeToken for a single MusicCollection. NextDetailCallback uses it to parse the message
 * payload into the activity's collection.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.MusicCollection;

class MusicCollectionType extends com.google.gson.reflect.TypeToken<MusicCollection> {
    final NextDetailCallback callback;

    MusicCollectionType(NextDetailCallback nextDetailCallback) {
        this.callback = nextDetailCallback;
    }
}
