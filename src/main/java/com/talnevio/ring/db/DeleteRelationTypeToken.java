package com.talnevio.ring.db;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.model.DownloadRingModelParent;

import java.util.List;

/**
 * Subclassing keeps the generic element type, so Gson deserializes into DownloadRingModelParent
 * objects.
 */
class DeleteRelationTypeToken extends TypeToken<List<DownloadRingModelParent>> {
	final RingHelper2 helper;
	
	DeleteRelationTypeToken(RingHelper2 helper) {
		this.helper = helper;
	}
}
