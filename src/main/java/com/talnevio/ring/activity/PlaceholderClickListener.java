/*
 * Click listener that MagazineCoverAdapter sets on uploaded cover images. Its onClick is empty, so
 * tapping such a cover does nothing.
 */
package com.talnevio.ring.activity;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
    final MagazineCoverAdapter adapter;

    PlaceholderClickListener(MagazineCoverAdapter magazineCoverAdapter) {
        this.adapter = magazineCoverAdapter;
    }

    @Override
    public void onClick(View view) {
    }
}
