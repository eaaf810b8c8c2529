/*
 * Subclassing TypeToken keeps the List<MusicCollection> type at runtime so Gson can parse the
 * magazine list.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.MusicCollection;

import java.util.List;

class MagazineTypeToken extends com.google.gson.reflect.TypeToken<List<MusicCollection>> {

	final MagazineDataCallback2 owner;

	MagazineTypeToken(MagazineDataCallback2 owner) {
		this.owner = owner;
	}
}
