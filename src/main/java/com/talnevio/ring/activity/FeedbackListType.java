package com.talnevio.ring.activity;

import com.google.gson.reflect.TypeToken;
import com.talnevio.ring.model.Feedback;

import java.util.List;

class FeedbackListType extends TypeToken<List<Feedback>> {

	final Feedback2Activity activity;

	FeedbackListType(Feedback2Activity activity) {
		this.activity = activity;
	}
}
