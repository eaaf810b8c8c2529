/*
 * Click listener for the non-cover add tile in the cover grid. A click asks the editor activity's
 * resultHandler to show its dialog.
 */
package com.talnevio.ring.activity;

import android.view.View;

class AddCoverClickListener implements View.OnClickListener {
    final MagazineCoverAdapter adapter;

    AddCoverClickListener(MagazineCoverAdapter magazineCoverAdapter) {
        this.adapter = magazineCoverAdapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.resultHandler.showDialog();
    }
}
