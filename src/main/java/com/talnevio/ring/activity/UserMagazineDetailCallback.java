/*
 * Handles the detail response for a user-made magazine. The details replace detailList, the image
 * URLs replace bannerList before showBanners runs, and the author's headImg is stored on the
 * magazine and loaded by a posted HeadImageLoader. The handler receives message 1000 with arg1 0
 * once the details are in. It also receives it on a non-SUCCESS code, a JSONException or a network
 * failure.
 */
package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.Banner;
import com.talnevio.ring.model.MagazineDetailTempModel;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserMagazineDetailCallback extends HttpCallback<String> {
    final MagazineDetailActivity activity;

    UserMagazineDetailCallback(MagazineDetailActivity magazineDetailActivity) {
        this.activity = magazineDetailActivity;
    }

    @Override
    public void onSuccess(String str) {
        LogUtil.error("getUserMagazineDetail onSuccess=" + str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            str = jsonObject.getString("code");
            String string = jsonObject.getString("message");
            if ("SUCCESS".equals(str)) {
                JSONObject messageObject = new JSONObject(string);
                str = messageObject.getString("details");
                string = messageObject.getString("imgs");
                // All three fields are read before detailList is cleared, so a missing key leaves
                // both lists unchanged.
                String userJson = messageObject.getString("user");
                this.activity.detailList.clear();
                List<MusicCollectionDetail> list = this.activity.jsonParser.fromJson(str, new UserMagazineDetailListType(this).getType());
                this.activity.detailList.addAll(list);
                LogUtil.error("getMagazineData()=" + this.activity.detailList.size());
                // The detail list is announced before the images and user data are parsed.
                Message message = new Message();
                message.what = 1000;
                message.arg1 = 0;
                this.activity.handler.sendMessage(message);
                this.activity.bannerList.clear();
                LogUtil.error("img=" + string);
                for (MagazineDetailTempModel magazineDetailTempModel : (List<MagazineDetailTempModel>) this.activity.jsonParser.fromJson(string, new UserMagazineImageListType(this).getType())) {
                    Banner banner = new Banner();
                    banner.setImgUrl(magazineDetailTempModel.getUrl());
                    this.activity.bannerList.add(banner);
                }
                this.activity.showBanners();
                // The user object is parsed last. If it lacks headImg, the JSONException is caught
                // after the lists and banners were already updated, and a second 1000 message
                // follows the first.
                this.activity.magazine.setHeadImg(new JSONObject(userJson).getString("headImg"));
                // The image load is posted so it runs on the handler's thread, after headImg has
                // been set.
                this.activity.handler.post(new HeadImageLoader(this));
                return;
            }
            Message message = new Message();
            message.what = 1000;
            message.arg1 = 0;
            this.activity.handler.sendMessage(message);
        } catch (JSONException e) {
            Message message = new Message();
            message.what = 1000;
            message.arg1 = 0;
            this.activity.handler.sendMessage(message);
        }
    }

    @Override
    public void onFailure(String content, int errorNo, String strMsg) {
        LogUtil.error("getUserMagazineDetail onFailure=" + strMsg);
        Message message = new Message();
        message.what = 1000;
        message.arg1 = 0;
        this.activity.handler.sendMessage(message);
    }
}
