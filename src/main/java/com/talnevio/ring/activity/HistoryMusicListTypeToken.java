package com.talnevio.ring.activity;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.model.MusicInfo;

import java.util.List;

class HistoryMusicListTypeToken extends TypeToken<List<MusicInfo>> {

	final PlayingHistoryActivity activity;

	HistoryMusicListTypeToken(PlayingHistoryActivity activity) {
		this.activity = activity;
	}
}
