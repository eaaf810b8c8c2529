/*
 * Runs when the group popup closes and undoes RingBoxMenuClickListener's indicator swap. Tab child
 * 4 loses its red image and the child at selectedIndex gets it back. Both children are cast to
 * ImageView.
 */
package com.talnevio.ring.activity;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.talnevio.ring.R;

class RingBoxPopupDismissListener implements PopupWindow.OnDismissListener {
    final RingBoxActivity activity;
    RingBoxPopupDismissListener(RingBoxActivity act){
        activity = act;
    }
    @Override
    public void onDismiss() {
        ImageView imgView = (ImageView) activity.tabLayout.getChildAt(4);
        imgView.setImageResource(0);
        imgView = (ImageView) activity.tabLayout.getChildAt(activity.selectedIndex);
        imgView.setImageResource(R.color.r_red);

    }
}
