/*
 * Subclasses Gson's TypeToken so getType() keeps the full List<MusicCollection> type, which
 * MyLoveCollectionsUserCallback hands to the JSON parser.
 */
package com.talnevio.ring.activity;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.model.MusicCollection;

import java.util.List;

class CollectionUserListTypeToken extends TypeToken<List<MusicCollection>>{

    final MyLoveCollectionsUserCallback owner;

    CollectionUserListTypeToken(final MyLoveCollectionsUserCallback owner) {
        this.owner=owner;
    }

}
