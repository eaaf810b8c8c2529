package com.talnevio.ring.activity;

import com.talnevio.ring.model.CommentModel;

import java.util.List;

/**
 * Its type argument is List<CommentModel>. CommentDataCallback2 passes getType() to gson.fromJson when reading
 * the comment list.
 */
class CommentListTypeToken extends com.google.gson.reflect.TypeToken<List<CommentModel>> {
	final CommentDataCallback2 owner;

	CommentListTypeToken(CommentDataCallback2 owner) {
		this.owner = owner;
	}

}
