/*
 * Decodes the banner reply and replaces the activity's banners list with it, then asks the
 * activity to lay the banners out. The reply is a JSON object whose message string holds a JSON
 * array of banners. Gson decodes that array through BannerListTypeToken.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.Banner;
import com.talnevio.ring.model.enumModel.BannerEnum;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONObject;

class BannerDataCallback extends HttpCallback<String> {

	final RingBoxActivity activity;

	BannerDataCallback(RingBoxActivity ringBoxActivity) {
		this.activity = ringBoxActivity;
	}

	@Override
	public void onSuccess(String json) {
		LogUtil.error("getPlayData onSuccess=" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			String message = jsonObject.getString("message");
			if ("SUCCESS".equals(code)) {
				// An empty message keeps the previous banners, and setupBanners is not called.
				if (ToolsUtil.isStringNullOrEmpty(message)) {
					return;
				}
				this.activity.banners = new com.google.gson.Gson().fromJson(message, new BannerListTypeToken(this).getType());
				if (this.activity.banners.size() != 0) {
					for (int i = 0; i < this.activity.banners.size(); i++) {
						// Banners of type DIYPUBLICITY display their title image, so imgUrl is
						// overwritten with titleImg.
						if (BannerEnum.DIYPUBLICITY.name().equals(this.activity.banners.get(i).getType())) {
							Banner banner = this.activity.banners.get(i);
							banner.setImgUrl(banner.getTitleImg());
							this.activity.banners.set(i, banner);
						}
					}
				}
				this.activity.setupBanners();
			}
		} catch (Exception e) {
			// Errors are only logged. No retry or user message follows.
			e.printStackTrace();
			LogUtil.error("轮播出错");
		}
	}

	@Override
	public void onFailure(String response, int statusCode, String errorMessage) {
		// A failed request only logs, so banners keep what they held before.
		LogUtil.error("getPlayData onFailure=" + errorMessage);
	}
}
