/*
 * Applies the server's answer to a play-count increase for one row by raising the count on the
 * song and, when the row still shows that song, the number in the row. The song is taken from the
 * adapter's list when the callback is built, so a later list change cannot redirect the increase
 * to another song. Non-success codes and transport failures only log.
 */
package com.talnevio.ring.adapter;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.LogUtil;

import org.json.JSONObject;

/**
 * 播放次数
 */
class PlayCountCallback extends HttpCallback<String> {
    final MusicListAdapter owner;
    private final int position;
    private final ViewHolder holder;
    private final MusicInfo bean;

    PlayCountCallback(MusicListAdapter owner, int position, ViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
        // position must be a valid index into musicList when the callback is built, or get throws
        // here.
        this.bean = owner.musicList.get(position);
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.error("raisePlayCount onSuccess=" + result);

        try {
            JSONObject json = new JSONObject(result);
            String code = json.getString("code");
            if ("SUCCESS".equals(code)) {
                // The song captured at request time is updated; the row text is written only while
                // position still holds that song. Exceptions are only logged.
                bean.setPlayCount( bean.getPlayCount() + 1);
                LogUtil.error("bean.getPlayCount=" + bean.getPlayCount());
                // For example, after a refresh shortens the list to 3 songs, a callback for
                // position 4 fails the size check and leaves the reused holder's text alone.
                if (this.position < owner.musicList.size() && owner.musicList.get(this.position) == bean) {
                    this.holder.tvSize.setText(String.valueOf(bean.getPlayCount()));
                }
            }
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }
    }

    @Override
    public void onFailure(String result, int errorNo, String strMsg) {
        LogUtil.error("raisePlayCount onFailure=" + strMsg);
    }
}
