/*
 * Starts setting the selected ringtone as the current one. It disables the button and shows a busy
 * label first.
 */
package com.talnevio.ring.activity;

import android.view.View;

/** 设为当前彩铃点击监听器。 */
class SetRingtoneClickListener2 implements View.OnClickListener {

    final MyRingtoneBoxActivity owner;

    SetRingtoneClickListener2(MyRingtoneBoxActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The button stays disabled until something calls setEnabled(true), as the tasks posted by
        // the set-ring callbacks do, which blocks repeated taps.
        owner.setRingtoneText.setEnabled(false);
        owner.setRingtoneText.setText("正在设置...");
        owner.setDefaultRing(owner.boxAdapter.getSelectedPosition());
    }
}
