/*
 * Gson type token subclass capturing List<MusicCollectionDetail>, so the compilation detail array
 * decodes into that element type.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.MusicCollectionDetail;

import java.util.List;

class CompilationDetailTypeToken extends
		com.google.gson.reflect.TypeToken<List<MusicCollectionDetail>> {
	final CompilationDetailCallback owner;
	CompilationDetailTypeToken(CompilationDetailCallback owner){
		this.owner = owner;
	}
	
}
