/*
 * Gson type token that keeps the List<MusicInfo> element type at runtime, so the result array
 * decodes into MusicInfo objects.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.MusicInfo;

import java.util.List;

class MusicListTypeToken2 extends com.google.gson.reflect.TypeToken<List<MusicInfo>> {

	final MusicDataCallback owner;

	MusicListTypeToken2(MusicDataCallback musicDataCallback) {
		this.owner = musicDataCallback;
	}
}
