/*
 * Restores the sort dropdown's closed look when the popup goes away: a down arrow on typeImg and
 * the unselected background on typeParent.
 */
package com.talnevio.ring.activity;

import android.widget.PopupWindow;

import com.talnevio.ring.R;

class SortDropdownDismissListener implements PopupWindow.OnDismissListener {

	final MusicSelectorActivity activity;
	SortDropdownDismissListener(MusicSelectorActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		activity.typeImg.setImageResource(R.drawable.diy_music_selector_down);
		// 设置状态为收起
		activity.sortPopup.dismiss();
		// 取消悬浮选择状态
		activity.typeParent.setBackgroundResource(R.drawable.diy_music_selector_click_1);
	}

}
