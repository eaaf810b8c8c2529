/*
 * Subclasses Gson's TypeToken so getType() yields List<String>, letting SearchTextPrefresh decode
 * its stored array.
 */
package com.talnevio.ring.db;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchTextTypeToken extends TypeToken<List<String>> {
	final SearchTextPrefresh prefresh;
	
	SearchTextTypeToken(SearchTextPrefresh prefresh) {
		this.prefresh = prefresh;
	}
}
