/*
 * Opens MagazineDetailActivity for a tapped magazine, passing the magazine, the one after it if
 * there is one, and its index in musicCollections.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnevio.ring.util.LogUtil;

import java.io.Serializable;

class MagazineItemClickListener implements AdapterView.OnItemClickListener {

    final MagazineClassifyDetailsActivity activity;

    MagazineItemClickListener(MagazineClassifyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(activity, MagazineDetailActivity.class);
        // Row positions are one ahead of list indexes; for example, row 1 opens item 0.
        int position = i - 1;
        LogUtil.info(activity.musicCollections.toString());
        // get(position) runs before the range check below, so an out-of-range row throws here.
        intent.putExtra("magazine", (Serializable) activity.musicCollections.get(position));
        intent.putExtra("userMagazine", false);
        if (position <= activity.musicCollections.size() - 1) {
            // nextMagazine is added only when a later item exists, so the last magazine gets none.
            if (position <= activity.musicCollections.size() - 2) {
                intent.putExtra("nextMagazine", (Serializable) activity.musicCollections.get(position + 1));
            }
            intent.putExtra("position", position);
        }
        intent.putExtra("showFooter", true);
        activity.startActivity(intent);
    }
}
