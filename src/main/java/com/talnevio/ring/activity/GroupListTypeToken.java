/*
 * Gson type token that keeps the List<RingGroup> element type at runtime, so the group array
 * decodes into RingGroup objects.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.RingGroup;

import java.util.List;

class GroupListTypeToken extends com.google.gson.reflect.TypeToken<List<RingGroup>> {

	final GroupDataCallback owner;

	GroupListTypeToken(GroupDataCallback groupDataCallback) {
		this.owner = groupDataCallback;
	}
}
