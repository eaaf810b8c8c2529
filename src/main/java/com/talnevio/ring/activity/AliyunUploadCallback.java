/*
 * Handles the server reply that comes before uploading one banner image. ToolsUtil.parseJson
 * splits the reply into a status and a payload. A SUCCESS status has its payload parsed by Gson
 * into an UploadMsgModel, which goes with the banner to a new ImageUploadThread. Any other status,
 * a JSONException or an HTTP failure marks only this instance's banner as failed on the editor
 * activity.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MagazineEditorBannerModel;
import com.talnevio.ring.model.UploadMsgModel;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONException;

/**
 * One upload step per banner. It either starts an ImageUploadThread or, on any failure, calls
 * markUploadFailed for that banner.
 */
class AliyunUploadCallback extends HttpCallback<String> {
    /**
     * Package-visible, so code that receives this callback can reach the editor activity through
     * it.
     */
    final MagazineCoverEditorActivity activity;
    private final MagazineEditorBannerModel bannerModel;

    AliyunUploadCallback(MagazineCoverEditorActivity activity, MagazineEditorBannerModel bannerModel) {
        this.activity = activity;
        this.bannerModel = bannerModel;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(final String s) {
        LogUtil.error("getALIYUN onSuccess=" + s);
        try {
            // Element 0 of the returned array is the status and element 1 is the JSON payload.
            String[] temp = ToolsUtil.parseJson(s);
            if (temp[0].equals("SUCCESS")) {
                com.google.gson.Gson jsonMapper = new com.google.gson.Gson();
                UploadMsgModel uploadMsgModel = jsonMapper.fromJson(temp[1], UploadMsgModel.class);
                // The callback itself is passed to the thread together with the banner and the
                // parsed upload parameters.
                ImageUploadThread thread = new ImageUploadThread(this, bannerModel, uploadMsgModel);
                thread.start();
            } else {
                activity.markUploadFailed(bannerModel);
            }
        } catch (JSONException e) {
            // A malformed reply counts as a failed upload of this banner instead of escaping the
            // callback.
            activity.markUploadFailed(bannerModel);
        }
    }

    @Override
    public void onFailure(String t, int errorNo, String strMsg) {
        LogUtil.error("getALIYUN onFailure=" + strMsg);
        activity.markUploadFailed(bannerModel);
    }
}
