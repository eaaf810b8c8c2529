/*
 * Handles a drag-sort remove by deleting the entry at index "which" from the magazine's detail
 * list. Later entries shift down by one.
 */
package com.talnevio.ring.activity;

import com.mobeta.android.dslv.DragSortListView;

class MagazineEditorRemoveListener implements DragSortListView.RemoveListener {

    final MagazineEditorActivity activity;

    MagazineEditorRemoveListener(MagazineEditorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void remove(int which) {
        activity.magazine.getDetails().remove(which);
    }

}
