/*
 * Subclassing TypeToken keeps the List<MusicMenuModel> type at runtime so Gson can parse menus.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.MusicMenuModel;

import java.util.List;

class MenuTypeToken extends com.google.gson.reflect.TypeToken<List<MusicMenuModel>> {

	final MenuDataCallback owner;

	MenuTypeToken(MenuDataCallback owner) {
		this.owner = owner;
	}
}
