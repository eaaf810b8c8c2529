/*
 * Shows a delete confirmation for the local-music list (adapter 2) with the selected count. It
 * adds a warning that this list holds every mp3 on the phone's storage, some of which may belong
 * to other apps.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.adapter.MusicListAdapter3;

// 删除手机中的铃声事件监听
        class DeleteSecondTabListener implements View.OnClickListener {
            final DiyMusicSelectorActivity activity;

            DeleteSecondTabListener(DiyMusicSelectorActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                activity.ringHelper.show("删除确认", "确定删除这 "
                                + ((MusicListAdapter3) activity.adapters.get(2))
                                .getSelectedCount()
                                + " 项吗？\n\n注意：本列表包含了手机存储中所有的mp3音乐，其中可能部分音乐是其他程序的音频文件，删除这些文件会导致对应程序出现异常。",
                        0, null);
            }
        }
