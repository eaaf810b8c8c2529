/*
 * Holds the views of one cover-grid row and the position it was bound to. MagazineCoverAdapter
 * stores it as the row view's tag and reuses that row only when the position matches.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CoverViewHolder {
    public ImageView cover;
    public View deleteButton;
    public int position;
    public TextView stateText;
    final MagazineCoverEditorActivity activity;

    CoverViewHolder(MagazineCoverEditorActivity magazineCoverEditorActivity) {
        this.activity = magazineCoverEditorActivity;
    }
}
