package com.talnevio.ring.activity;

import com.talnevio.ring.model.UploadMsgModel;
import com.talnevio.ring.http.FileUploader;
import com.talnevio.ring.util.ToolsUtil;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.apache.http.client.ClientProtocolException;

/**
 * Uploads the song on a background thread, then hands the resulting URL and local file path to
 * pushRingtone.
 */
class UploadSongThread extends Thread {

    final AliyunTokenCallback callback;

    private final String filePath;
    private final String songTitle;
    private final UploadMsgModel uploadMsg;

    UploadSongThread(AliyunTokenCallback callback, String songTitle,
            UploadMsgModel uploadMsg, String filePath) {
        this.callback = callback;
        this.songTitle = songTitle;
        this.uploadMsg = uploadMsg;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        try {
            final String url = FileUploader.upload(songTitle, uploadMsg, null);
            // A null or empty URL counts as a failed upload, and pushRingtone is not called.
            if (url != null && !url.equals("")) {
                callback.activity.pushRingtone(url, filePath);
            } else {
                ToolsUtil.makeToast(callback.activity, "歌曲上传失败");
            }
        } catch (InvalidKeyException | NoSuchAlgorithmException exception) {
        } catch (ClientProtocolException exception) {
        } catch (IOException exception) {
        }
    }
}
