package com.talnevio.ring.activity;

import com.talnevio.ring.model.ChinaMobileMusicModel;

import java.util.List;

/**
 * Its getType() result is passed with the response text in RingtoneBoxCMCallback.
 */
class ChinaMobileListTypeToken extends com.google.gson.reflect.TypeToken<List<ChinaMobileMusicModel>>
{
	final RingtoneBoxCMCallback callback;
	
	ChinaMobileListTypeToken(RingtoneBoxCMCallback callback)
	{
		super();
		this.callback = callback;
	}
}
