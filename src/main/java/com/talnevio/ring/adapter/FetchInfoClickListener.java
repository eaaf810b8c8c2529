/*
 * Handles the share button of a row by marking the row busy and handing the song, the row and the
 * stored user to the adapter's shareMusicOrLogin.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.UserInfo;

/**
 * 获取彩铃信息，分享
 */
class FetchInfoClickListener implements View.OnClickListener {
    final MusicListAdapter owner;
    private final MusicInfo musicInfo;
    private final ViewHolder holder;

    FetchInfoClickListener(MusicListAdapter owner, ViewHolder holder, MusicInfo musicInfo) {
        this.owner = owner;
        this.holder = holder;
        this.musicInfo = musicInfo;
    }

    @Override
    public void onClick(View v) {
        this.holder.tvFriendLabel.setText("获取信息中");
        // The row stops taking clicks while a request is in progress; SetFriendLabelRunnable,
        // posted from ShareLoginCallback, restores clickability and the label.
        this.holder.llFriendAction.setClickable(false);
        MusicInfo info = musicInfo;
        ViewHolder viewHolder = this.holder;
        UserInfo userInfo = this.owner.userHelper.queryUserInfo();
        this.owner.shareMusicOrLogin(info, viewHolder, userInfo);
    }
}
