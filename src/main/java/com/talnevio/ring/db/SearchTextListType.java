package com.talnevio.ring.db;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the List<String> type at runtime so Gson can read the list stored by SearchTextHelper.
 */
class SearchTextListType extends TypeToken<List<String>> {
	final SearchTextHelper helper;
	
	SearchTextListType(SearchTextHelper helper) {
		this.helper = helper;
	}
}
