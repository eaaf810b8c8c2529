package com.talnevio.ring.activity;

import com.talnevio.ring.model.MusicCollection;

import java.util.List;

/**
 * Its type argument is List<MusicCollection>. UserMagazineCallback passes b() to gson.a.
 */
class MagazineListTypeToken2 extends com.a.a.c.a<List<MusicCollection>> {
	final UserMagazineCallback owner;

	MagazineListTypeToken2(UserMagazineCallback owner) {
		this.owner = owner;
	}

}
