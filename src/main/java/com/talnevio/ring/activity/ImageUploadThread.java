/*
 * Background thread that uploads one cover image with FileUploader and records the outcome on its
 * MagazineEditorBannerModel. A returned address is made into an absolute http URL, the state
 * becomes 1, and message 1005 asks the editor handler to redraw the grid. An exception marks the
 * banner through the activity's markUploadFailed. A null result leaves the model unchanged in
 * state 0.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.FileUploader;
import com.talnevio.ring.model.MagazineEditorBannerModel;
import com.talnevio.ring.model.UploadMsgModel;
import com.talnevio.ring.util.LogUtil;

class ImageUploadThread extends Thread {
    private final MagazineEditorBannerModel banner;
    private final UploadMsgModel uploadMsg;
    final AliyunUploadCallback host;

    ImageUploadThread(AliyunUploadCallback coverUploadCallback, MagazineEditorBannerModel magazineEditorBannerModel, UploadMsgModel uploadMsgModel) {
        super();
        this.host = coverUploadCallback;
        this.banner = magazineEditorBannerModel;
        this.uploadMsg = uploadMsgModel;
    }

    @Override
    public void run() {
        try {
            String url = FileUploader.upload(this.banner.getUri(), this.uploadMsg, null);
            if (url != null) {
                // The server may return a full URL, a host-prefixed path or a bare path
                if (url.startsWith("http://img.media.example")) {
                    this.banner.setUrl(url);
                } else if (url.startsWith("img.media.example")) {
                    this.banner.setUrl("http://" + url);
                } else {
                    this.banner.setUrl("http://img.media.example/" + url);
                }
                LogUtil.error("上传成功:" + url);
                // The state is set after the URL, so the redraw triggered next sees both values.
                this.banner.setState(1);
                this.host.activity.handler.sendEmptyMessage(1005);
            }
        } catch (Exception e) {
            this.host.activity.markUploadFailed(this.banner);
        }
    }
}
