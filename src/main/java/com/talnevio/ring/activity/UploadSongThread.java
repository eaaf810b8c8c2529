/*
 * Background thread that uploads a song with FileUploader.upload, using the title and the upload
 * parameters that AliyunTokenCallback decoded. A non-empty URL is handed, together with the local
 * file path, to the activity's pushRingtone. A null or empty URL and each caught upload exception
 * all lead to the same failure toast.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.UploadMsgModel;
import com.talnevio.ring.http.FileUploader;
import com.talnevio.ring.util.ToolsUtil;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.apache.http.client.ClientProtocolException;

class UploadSongThread extends Thread {

    /**
     * Used only to reach the activity for pushRingtone and for posting the toast.
     */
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
            if (url != null && !url.equals("")) {
                // pushRingtone is called on this background thread, not on the UI thread.
                callback.activity.pushRingtone(url, filePath);
            } else {
                showFailure();
            }
        } catch (InvalidKeyException | NoSuchAlgorithmException exception) {
            showFailure();
        } catch (ClientProtocolException exception) {
            showFailure();
        } catch (IOException exception) {
            showFailure();
        }
    }

    /** The toast is shown on the main thread; this thread has no Looper. */
    private void showFailure() {
        callback.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToolsUtil.makeToast(callback.activity, "歌曲上传失败");
            }
        });
    }
}
