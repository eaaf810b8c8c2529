package com.talnevio.ring.db;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.model.DownloadRingModelParent;

import java.util.List;

/**
 * Captures the generic list type so Gson builds DownloadRingModelParent entries, not untyped maps.
 */
class UpdateTypeToken extends TypeToken<List<DownloadRingModelParent>> {
	final RingHelper2 helper;
	
	UpdateTypeToken(RingHelper2 helper) {
		this.helper = helper;
	}
}
