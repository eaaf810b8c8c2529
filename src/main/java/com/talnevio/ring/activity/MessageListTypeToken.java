package com.talnevio.ring.activity;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.model.PushMessageModel;

import java.util.List;

class MessageListTypeToken extends TypeToken<List<PushMessageModel>> {

	final PushActivity activity;

	MessageListTypeToken(PushActivity activity) {
		this.activity = activity;
	}
}
