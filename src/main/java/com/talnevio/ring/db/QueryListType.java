package com.talnevio.ring.db;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.model.DownloadRingModelParent;

import java.util.List;

/**
 * Keeps the List<DownloadRingModelParent> type at runtime so Gson can read the list stored by RingtoneHelper2.
 */
class QueryListType extends TypeToken<List<DownloadRingModelParent>> {
	final RingtoneHelper2 helper;
	
	QueryListType(RingtoneHelper2 helper) {
		this.helper = helper;
	}
}
