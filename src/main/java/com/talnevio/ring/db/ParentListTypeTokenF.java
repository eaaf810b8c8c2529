package com.talnevio.ring.db;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.model.DownloadRingModelParent;

import java.util.List;

/**
 * Captures the generic list type so Gson builds DownloadRingModelParent entries, not untyped maps.
 */
class ParentListTypeTokenF extends TypeToken<List<DownloadRingModelParent>> {
	final RingHelper2 helper;
	
	ParentListTypeTokenF(RingHelper2 helper) {
		this.helper = helper;
	}
}
