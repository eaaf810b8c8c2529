/*
 * Removes the entry at the position captured when the row was bound. MagazineEditorMusicAdapter
 * creates a new listener on every bind, so the position matches the row's current index.
 */
package com.talnevio.ring.activity;

import android.view.View;

class MagazineEditorDeleteClickListener implements View.OnClickListener {

    final MagazineEditorMusicAdapter adapter;
    private final int position;

    MagazineEditorDeleteClickListener(MagazineEditorMusicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.removeDetail(position);
    }

}
