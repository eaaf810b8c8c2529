package com.talnevio.ring.db;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.model.DownloadRingModelParent;

import java.util.List;

/**
 * The subclass keeps List<DownloadRingModelParent> available at runtime for Gson's fromJson.
 */
class ParentListTypeTokenE extends TypeToken<List<DownloadRingModelParent>> {
	final RingHelper2 helper;
	
	ParentListTypeTokenE(RingHelper2 helper) {
		this.helper = helper;
	}
}
