/*
 * Handles the send-to-friend tap. It shows a waiting label and disables the friend button, then
 * hands the song, the holder and the stored user to adapter.shareMusic.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.model.UserInfo;

/** 发好友点击监听器 */
class RefreshUserInfoClickListener implements View.OnClickListener {

    /** 列表项视图持有者 */
    private final ViewHolder2 holder;

    /** 歌曲详细信息 */
    private final MusicCollectionDetail detail;

    final MusicListAdapter2 adapter;

    RefreshUserInfoClickListener(MusicListAdapter2 adapter, ViewHolder2 holder, MusicCollectionDetail detail) {
        this.adapter = adapter;
        this.holder = holder;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        holder.friendText.setText("获取信息中");
        // The button stays unclickable, blocking repeat taps, until a ResetFriendButton runnable
        // re-enables it.
        holder.friendLayout.setClickable(false);
        UserInfo userInfo = adapter.userHelper.queryUserInfo();
        adapter.shareMusic(detail, holder, userInfo);
    }
}
