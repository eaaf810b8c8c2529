/*
 * Handles the magazine detail response. The detail array replaces the activity's detailList, and
 * the URLs from the image array replace bannerList before showBanners is called. The handler
 * receives message 1000 with arg1 0 in four cases: on success, on a non-SUCCESS code, on a
 * JSONException and on network failure.
 */
package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.Banner;
import com.talnevio.ring.model.MagazineDetailTempModel;
import com.talnevio.ring.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MagazineDetailCallback extends HttpCallback<String> {
    final MagazineDetailActivity activity;

    MagazineDetailCallback(MagazineDetailActivity magazineDetailActivity) {
        this.activity = magazineDetailActivity;
    }

    @Override
    public void onSuccess(String str) {
        LogUtil.error("getMagazineDetailData onSuccess=" + str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            str = jsonObject.getString("code");
            String string = jsonObject.getString("message");
            if ("SUCCESS".equals(str)) {
                JSONObject messageObject = new JSONObject(string);
                // Both fields are read before either list is cleared. A missing key therefore
                // throws a JSONException while detailList and bannerList still hold their old
                // contents.
                str = messageObject.getString("detail");
                string = messageObject.getString("img");
                this.activity.detailList.clear();
                List list = this.activity.jsonParser.fromJson(str, new MagazineDetailListType(this).getType());
                this.activity.detailList.addAll(list);
                LogUtil.error("getMagazineData()=" + this.activity.detailList.size());
                // The detail list is announced before the images are parsed, so the list refresh
                // is already sent if the image data fails afterwards.
                Message message = new Message();
                message.what = 1000;
                message.arg1 = 0;
                this.activity.handler.sendMessage(message);
                this.activity.bannerList.clear();
                LogUtil.error("img=" + string);
                // Only each image's URL is carried over into a new Banner.
                for (MagazineDetailTempModel magazineDetailTempModel : (List<MagazineDetailTempModel>) this.activity.jsonParser.fromJson(string, new MagazineDetailImageListType(this).getType())) {
                    Banner banner = new Banner();
                    banner.setImgUrl(magazineDetailTempModel.getUrl());
                    this.activity.bannerList.add(banner);
                }
                this.activity.showBanners();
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
        LogUtil.error("getMagazineDetailData onFailure=" + strMsg);
        Message message = new Message();
        message.what = 1000;
        message.arg1 = 0;
        this.activity.handler.sendMessage(message);
    }
}
