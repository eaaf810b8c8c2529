package com.talnevio.ring.db;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.model.PushMessageModel;

import java.util.List;

/**
 * Keeps the List<PushMessageModel> type at runtime so Gson can read the list stored by PushHelper2.
 */
class PushListTypeForDeleteByMessage extends TypeToken<List<PushMessageModel>> {
	final PushHelper2 helper;
	
	PushListTypeForDeleteByMessage(PushHelper2 helper) {
		this.helper = helper;
	}
}
