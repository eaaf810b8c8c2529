package com.talnevio.ring.activity;

import com.talnevio.ring.model.MusicCollection;

import java.util.List;

/**
 * Its getType() result is passed with the response text in MagazineDataCallback3.
 */
class MagazineListTypeToken3 extends com.google.gson.reflect.TypeToken<List<MusicCollection>>
{
	final MagazineDataCallback3 callback;
	
	MagazineListTypeToken3(MagazineDataCallback3 callback)
	{
		super();
		this.callback = callback;
	}
}
