/*
 * Gson type token that keeps the List<Banner> element type at runtime, so the banner array decodes
 * into Banner objects.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.Banner;

import java.util.List;

class BannerListTypeToken extends com.google.gson.reflect.TypeToken<List<Banner>> {

	final BannerDataCallback owner;

	BannerListTypeToken(BannerDataCallback bannerDataCallback) {
		this.owner = bannerDataCallback;
	}
}
