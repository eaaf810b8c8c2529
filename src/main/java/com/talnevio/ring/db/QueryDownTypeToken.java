package com.talnevio.ring.db;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.model.DownloadRingModelParent;

import java.util.List;

/**
 * The subclass keeps List<DownloadRingModelParent> available at runtime for Gson's fromJson.
 */
class QueryDownTypeToken extends TypeToken<List<DownloadRingModelParent>> {
	final RingHelper2 helper;
	
	QueryDownTypeToken(RingHelper2 helper) {
		this.helper = helper;
	}
}
