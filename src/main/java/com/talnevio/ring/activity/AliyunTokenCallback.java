/*
 * Handles the HTTP reply that carries upload parameters. On success it parses the body with
 * ToolsUtil.parseJson, and when the first element is "SUCCESS" it decodes the second element with
 * Gson into an UploadMsgModel. It then starts an UploadSongThread with this callback, the song
 * title and the file path. Failures and parse errors are only logged.
 */
package com.talnevio.ring.activity;

import com.google.gson.Gson;
import com.talnevio.ring.model.UploadMsgModel;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import org.json.JSONException;

class AliyunTokenCallback extends HttpCallback<String> {

    /**
     * Package-visible so that UploadSongThread can reach the activity through this callback.
     */
    final ContactsRingtoneDiyActivity activity;

    private final String filePath;
    private final String songTitle;

    AliyunTokenCallback(ContactsRingtoneDiyActivity activity, String songTitle,
            String filePath) {
        this.activity = activity;
        this.songTitle = songTitle;
        this.filePath = filePath;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String t) {
        LogUtil.error("getALIYUN onSuccess=" + t);
        String[] retData = null;
        try {
            retData = ToolsUtil.parseJson(t);
            // Any other status returns here with no upload and nothing shown to the user.
            if (retData[0].equals("SUCCESS")) {
                UploadMsgModel upmsg = new Gson().fromJson(retData[1],
                        UploadMsgModel.class);
                new UploadSongThread(this, songTitle, upmsg, filePath).start();
            }
        } catch (JSONException exception) {
            LogUtil.error("getALIYUN onSuccess parse error=" + exception.getMessage());
        }
    }

    @Override
    public void onFailure(String strMsg, int errorNo, String t) {
        LogUtil.error("getALIYUN onFailure=" + t);
    }
}
