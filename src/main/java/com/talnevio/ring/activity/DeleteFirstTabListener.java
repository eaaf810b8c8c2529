/*
 * Shows a delete confirmation for the recent-ringtone list (adapter 1) that includes the selected
 * count. With 3 rows selected, the text reads "确定删除这 3 项吗？".
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.adapter.MusicListAdapter3;

// 删除所选铃声（标签页1）确认事件监听
        class DeleteFirstTabListener implements View.OnClickListener {
            final DiyMusicSelectorActivity activity;

            DeleteFirstTabListener(DiyMusicSelectorActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                activity.ringHelper.show("删除确认", "确定删除这 "
                                + ((MusicListAdapter3) activity.adapters.get(1))
                                .getSelectedCount() + " 项吗？", 0,
                        null);
            }
        }
