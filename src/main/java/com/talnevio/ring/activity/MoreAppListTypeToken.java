/*
 * Gson TypeToken subclass whose generic superclass records List<MoreAppModel>, so getType gives
 * fromJson the list's element type.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.MoreAppModel;

import java.util.List;

class MoreAppListTypeToken extends com.google.gson.reflect.TypeToken<List<MoreAppModel>> {

	final MoreAppDataCallback owner;

	MoreAppListTypeToken(MoreAppDataCallback owner) {
		super();
		this.owner = owner;
	}

}
