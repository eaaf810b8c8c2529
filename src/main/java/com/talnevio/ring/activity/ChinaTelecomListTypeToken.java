package com.talnevio.ring.activity;

import com.talnevio.ring.model.ChinaTelecomMusicModel;

import java.util.List;

/**
 * Its b() result is passed with the response text in RingtoneBoxCTCallback.
 */
class ChinaTelecomListTypeToken extends com.a.a.c.a<List<ChinaTelecomMusicModel>>
{
	final RingtoneBoxCTCallback callback;
	
	ChinaTelecomListTypeToken(RingtoneBoxCTCallback callback)
	{
		super();
		this.callback = callback;
	}
}
