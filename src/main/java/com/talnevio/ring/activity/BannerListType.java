/*
 * Supplies Gson with the full generic type List<Banner>, which SearchGalleryCallback passes to
 * fromJson to parse the banner array.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.Banner;

import java.util.List;

class BannerListType extends com.google.gson.reflect.TypeToken<List<Banner>>{
	
	final SearchGalleryCallback owner;

	BannerListType(SearchGalleryCallback owner){
		
		this.owner = owner;
		
	}
	
}
