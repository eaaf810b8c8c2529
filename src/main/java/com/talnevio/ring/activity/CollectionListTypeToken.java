/*
 * Subclasses Gson's TypeToken so getType() keeps the full List<MusicCollection> type, which
 * MyLoveCollectionsCallback hands to the JSON parser.
 */
package com.talnevio.ring.activity;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.model.MusicCollection;

import java.util.List;

class CollectionListTypeToken extends TypeToken<List<MusicCollection>>{

    final MyLoveCollectionsCallback owner;

    CollectionListTypeToken(final MyLoveCollectionsCallback owner) {
        this.owner=owner;
    }

}
