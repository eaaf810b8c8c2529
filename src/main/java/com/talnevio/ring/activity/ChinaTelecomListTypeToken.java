package com.talnevio.ring.activity;

import com.talnevio.ring.model.ChinaTelecomMusicModel;

import java.util.List;

/**
 * Its getType() result is passed with the response text in RingtoneBoxCTCallback.
 */
class ChinaTelecomListTypeToken extends com.google.gson.reflect.TypeToken<List<ChinaTelecomMusicModel>>
{
	final RingtoneBoxCTCallback callback;
	
	ChinaTelecomListTypeToken(RingtoneBoxCTCallback callback)
	{
		super();
		this.callback = callback;
	}
}
