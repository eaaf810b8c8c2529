/*
 * Applies a drag-sort move to the list returned by magazine.getDetails(), then refreshes
 * listAdapter so the rows show the new order and numbering.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.model.MagazineEditorMusicModel;
import com.talnevio.ring.util.LogUtil;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

class MagazineEditorDropListener implements DragSortListView.DropListener {

    final MagazineEditorActivity activity;

    MagazineEditorDropListener(MagazineEditorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void drop(int from, int to) {
        LogUtil.error("drop:" + from + "to:" + to);
        List<MagazineEditorMusicModel> mDetails = activity.magazine.getDetails();
        MagazineEditorMusicModel fromItem = mDetails.get(from);
        // The item is removed before it is inserted, so "to" indexes the shortened list. For
        // example, moving 0 to 2 in [A,B,C,D] gives [B,C,A,D].
        mDetails.remove(from);
        mDetails.add(to, fromItem);
        
        activity.listAdapter.notifyDataSetChanged();
    }

}
