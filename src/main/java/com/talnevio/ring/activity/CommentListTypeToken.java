package com.talnevio.ring.activity;

import com.talnevio.ring.model.CommentModel;

import java.util.List;

/**
 * Its type argument is List<CommentModel>. CommentDataCallback2 passes b() to gson.a when reading
 * the comment list.
 */
class CommentListTypeToken extends com.a.a.c.a<List<CommentModel>> {
	final CommentDataCallback2 owner;

	CommentListTypeToken(CommentDataCallback2 owner) {
		this.owner = owner;
	}

}
