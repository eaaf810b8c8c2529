package com.talnevio.ring.db;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.model.DownloadRingModelParent;

import java.util.List;

/**
 * A TypeToken subclass keeps the List<DownloadRingModelParent> type at runtime, so Gson can fill
 * the list.
 */
class DeleteDownloadTypeToken extends TypeToken<List<DownloadRingModelParent>> {
	final RingHelper2 helper;
	
	DeleteDownloadTypeToken(RingHelper2 helper) {
		this.helper = helper;
	}
}
