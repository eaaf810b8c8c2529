/*
 * Long-press on a row's play area, outside select mode and only on tab 1, preselects that row and
 * enters select mode. The cast to DiyMusicSelectorActivity matches getView, which attaches this
 * listener only for that activity. Returning true consumes the press in every case, so no click
 * follows it.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.activity.DiyMusicSelectorActivity;

/**
 * 长按进入修改模式的事件，只针对非多选模式下
 */
class ItemLongClickListener2 implements View.OnLongClickListener {
    /**
     * 被长按的选项index
     */
    private final int position;

    final MusicListAdapter3 adapter;

    ItemLongClickListener2(MusicListAdapter3 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!((DiyMusicSelectorActivity) adapter.context).isSelectMode()) {
            if (((DiyMusicSelectorActivity) adapter.context).getCurrentTab() == 1) {
                ((DiyMusicSelectorActivity) adapter.context).setSelectedIndex(position);
                ((DiyMusicSelectorActivity) adapter.context).enterSelectMode();
            }
        }
        return true;
    }
}
