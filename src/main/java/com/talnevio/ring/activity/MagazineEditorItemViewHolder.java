/*
 * Caches a row's number, title and delete views, so MagazineEditorMusicAdapter looks them up only
 * once per inflated row.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.TextView;

class MagazineEditorItemViewHolder {

    final MagazineEditorMusicAdapter adapter;
    TextView numView;
    TextView titleView;
    View deleteView;

    MagazineEditorItemViewHolder(MagazineEditorMusicAdapter adapter) {
        this.adapter = adapter;
    }
    
}
