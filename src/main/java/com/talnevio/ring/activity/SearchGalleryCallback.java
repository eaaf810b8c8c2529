/*
 * Fills SearchActivity's banner list and its first banner views from the reply to a gallery
 * request. When the code is SUCCESS and the message is non-empty, the message is parsed as a
 * Banner array and replaces the list. Up to three banners then get their image loaded and their
 * title set.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.R;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.Banner;
import com.talnevio.ring.util.ImageUtil;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SearchGalleryCallback extends HttpCallback<String>{

	final SearchActivity activity;
	
	SearchGalleryCallback(SearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String response) {
		LogUtil.error("searchGallery onSuccess="+response);

		try {
			JSONObject jsonObject = new JSONObject(response);
			String code = jsonObject.getString("code");
			String message = jsonObject.getString("message");
			if("SUCCESS".equals(code)&&!ToolsUtil.isStringNullOrEmpty(message)){
				// The list is cleared only after the reply checks out, so a failed or non-SUCCESS
				// reply keeps the earlier banners.
				activity.banners.clear();
				com.google.gson.Gson mapper = new com.google.gson.Gson();
				List<Banner> gallerys = mapper.fromJson(message, new BannerListType(this).getType());
				activity.banners.addAll(gallerys);
				if(activity.banners.size()!=0){
					ImageUtil imageUtil = new ImageUtil(activity);
					// The loop stops at three. With 5 banners only indices 0 to 2 are drawn; with
					// 2 banners the third image and text are left untouched.
					for (int i = 0; i < activity.banners.size()&&i<3; i++) {
						imageUtil.display(activity.banners.get(i).getImgUrl(), activity.bannerImages[i], R.drawable.image_loading_1, R.drawable.image_load_failure_1);
						activity.bannerTexts[i].setText(activity.banners.get(i).getTitle());
					}
				}
			}
		} catch (JSONException e) {
			LogUtil.error("banner出错");
		}
		
		
	}
	
	@Override
	public void onFailure(String error, int errorNO, String strMsg) {
		LogUtil.error("searchGallery onFailure="+strMsg);
	}
}
