/*
 * Gson type token subclass that captures List<CommentModel>, so comment JSON arrays decode into
 * that element type.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.CommentModel;

import java.util.List;

class CommentListTypeToken2 extends com.google.gson.reflect.TypeToken<List<CommentModel>> {
	final CommentListCallback owner;
	CommentListTypeToken2(CommentListCallback owner){
		this.owner = owner;
	}
	
}
