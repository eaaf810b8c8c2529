/*
 * Long-press on a row's set icon on tab 1 preselects that row and enters select mode. Unlike
 * ItemLongClickListener2 it does not test isSelectMode, but getView makes this area not
 * long-clickable in select mode. Returning true consumes the press.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.activity.DiyMusicSelectorActivity;

/**
 * 长按右侧开始设置的图标的时候进入多选模式
 */
class SetLongClickListener implements View.OnLongClickListener {
    final MusicListAdapter3 adapter;
    private final int position;

    SetLongClickListener(MusicListAdapter3 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public boolean onLongClick(View v) {
        if (((DiyMusicSelectorActivity) adapter.context).getCurrentTab() == 1) {
            ((DiyMusicSelectorActivity) adapter.context).setSelectedIndex(position);
            ((DiyMusicSelectorActivity) adapter.context).enterSelectMode();
        }
        return true;
    }
}
