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

    PlayCountCallback(MusicListAdapter owner, int position, ViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.error("raisePlayCount onSuccess=" + result);

        try {
            JSONObject json = new JSONObject(result);
            String code = json.getString("code");
            // The count is raised by one locally rather than read back from the reply, so 41
            // becomes 42, and only on SUCCESS.
            if ("SUCCESS".equals(code)) {
                // position must still index the same song; a list change between request and reply
                // updates whatever now sits there. Exceptions are only logged.
                MusicInfo bean = owner.musicList.get(this.position);
                bean.setPlayCount( bean.getPlayCount() + 1);
                owner.musicList.set(this.position, bean);
                LogUtil.error("list.get(pos).getPlayCount=" + owner.musicList.get(this.position).getPlayCount());
                this.holder.tvSize.setText(String.valueOf(owner.musicList.get(this.position).getPlayCount()));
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
