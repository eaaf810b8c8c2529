/*
 * Gson TypeToken subclass that carries List<CommentModel>, so CommentDataCallback can parse the
 * comment array into typed models.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.CommentModel;

import java.util.List;

class CommentListType extends com.google.gson.reflect.TypeToken<List<CommentModel>> {
    final CommentDataCallback callback;

    CommentListType(CommentDataCallback commentDataCallback) {
        this.callback = commentDataCallback;
    }
}
