/*
 * Delete-button listener that MagazineCoverAdapter.getView creates for each row. It captures the
 * row position at bind time and passes it to the editor activity's removeItem on click.
 */
package com.talnevio.ring.activity;

import android.view.View;

class DeleteCoverClickListener implements View.OnClickListener {
    final MagazineCoverAdapter adapter;
    private final int position;

    DeleteCoverClickListener(MagazineCoverAdapter magazineCoverAdapter, int i) {
        this.adapter = magazineCoverAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.removeItem(this.position);
    }
}
