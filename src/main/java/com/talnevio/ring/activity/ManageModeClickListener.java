/*
 * On a click, hides the empty-state and list views and shows a spinning progress image. It then
 * reloads the owner's ringtone box through loadMyBox.
 */
package com.talnevio.ring.activity;

import android.view.View;

/** 显示加载动画并重新加载彩铃盒的监听器。 */
class ManageModeClickListener implements View.OnClickListener {

    final MyRingtoneBoxActivity owner;

    ManageModeClickListener(MyRingtoneBoxActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.noResourcesView.setVisibility(View.GONE);
        owner.listViewParent.setVisibility(View.GONE);
        owner.progressView.setVisibility(View.VISIBLE);
        owner.progressImg.startAnimation( owner.progressRotateAnim);
         owner.loadMyBox();
    }
}
