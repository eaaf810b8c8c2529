/*
 * Restores the down arrow and the normal background of the sort-type button when the sort popup
 * closes, so the button no longer looks open.
 */
package com.talnevio.ring.activity;

import android.widget.PopupWindow;

import com.talnevio.ring.R;

/** PopupWindow消失监听 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DiyMusicSelectorActivity activity;

    PopupDismissListener(DiyMusicSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.typeImage
                .setImageResource(R.drawable.diy_music_selector_down);
        activity.sortPopup.dismiss();
        activity.typeLayout
                .setBackgroundResource(R.drawable.diy_music_selector_click_1);
    }
}
