package com.talnevio.ring.activity;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.model.Menu;

import java.util.List;

class MenuListTypeToken extends TypeToken<List<Menu>> {

	final PlayingHistoryActivity activity;

	MenuListTypeToken(PlayingHistoryActivity activity) {
		this.activity = activity;
	}
}
