package com.talnevio.ring.activity;

import com.talnevio.ring.model.ChinaMobileMusicModel;

import java.util.List;

/**
 * Its b() result is passed with the response text in RingtoneBoxCMCallback.
 */
class ChinaMobileListTypeToken extends com.a.a.c.a<List<ChinaMobileMusicModel>>
{
	final RingtoneBoxCMCallback callback;
	
	ChinaMobileListTypeToken(RingtoneBoxCMCallback callback)
	{
		super();
		this.callback = callback;
	}
}
