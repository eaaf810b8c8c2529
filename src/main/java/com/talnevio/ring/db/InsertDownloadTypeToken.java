package com.talnevio.ring.db;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.model.DownloadRingModelParent;

import java.util.List;

/**
 * Holds the full List<DownloadRingModelParent> type, which Gson needs to parse the list JSON.
 */
class InsertDownloadTypeToken extends TypeToken<List<DownloadRingModelParent>> {
	final RingHelper2 helper;
	
	InsertDownloadTypeToken(RingHelper2 helper) {
		this.helper = helper;
	}
}
