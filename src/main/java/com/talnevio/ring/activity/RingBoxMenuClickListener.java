/*
 * Toggles the group popup. A click while it is showing dismisses it. Otherwise the popup drops
 * below the title and the red tab indicator moves from the selected tab's child to child 4.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.ImageView;

import com.talnevio.ring.R;

class RingBoxMenuClickListener implements View.OnClickListener {
    final RingBoxActivity activity;
    RingBoxMenuClickListener(RingBoxActivity act){
        activity = act;
    }
    @Override
    public void onClick(View view) {
        if(activity.popupWindow.isShowing()){
            activity.popupWindow.dismiss();
        }else{
            activity.popupWindow.showAsDropDown(activity.titleText);
            ImageView imgView = (ImageView) activity.tabLayout.getChildAt(activity.selectedIndex);
                // Resource 0 clears the image. RingBoxPopupDismissListener reverses this swap when
                // the popup closes.
                imgView.setImageResource(0);
                imgView = (ImageView) activity.tabLayout.getChildAt(4);
                imgView.setImageResource(R.color.r_red);
        }
    }
}
