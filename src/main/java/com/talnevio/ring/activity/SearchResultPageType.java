/*
 * Captures the generic type Page<MusicInfo> so that SearchListResultCallback's fromJson builds a
 * typed page of songs.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.Page;

class SearchResultPageType extends com.google.gson.reflect.TypeToken<Page<MusicInfo>>{
	
	final SearchListResultCallback owner;

	SearchResultPageType(SearchListResultCallback owner){
		
		this.owner = owner;
		
	}

}
