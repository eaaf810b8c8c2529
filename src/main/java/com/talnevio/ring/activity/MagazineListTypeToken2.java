package com.talnevio.ring.activity;

import com.talnevio.ring.model.MusicCollection;

import java.util.List;

/**
 * Its type argument is List<MusicCollection>. UserMagazineCallback passes getType() to gson.fromJson.
 */
class MagazineListTypeToken2 extends com.google.gson.reflect.TypeToken<List<MusicCollection>> {
	final UserMagazineCallback owner;

	MagazineListTypeToken2(UserMagazineCallback owner) {
		this.owner = owner;
	}

}
