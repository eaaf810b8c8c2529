package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.R;
import com.talnevio.ring.util.PhoneMsgUtil;

class SortDropdownClickListener implements View.OnClickListener {
	final MusicSelectorActivity activity;
	SortDropdownClickListener(MusicSelectorActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The arrow points up while the popup is open. The popup sits 0.7 dp, converted to pixels,
		// below typeParent.
		activity.typeImg.setImageResource(R.drawable.diy_music_selector_up);
		activity.sortPopup.showAsDropDown(activity.typeParent, 0, PhoneMsgUtil.dip2px(activity, 0.7f));
		activity.typeParent.setBackgroundResource(R.drawable.diy_music_selector_click_3);
	}
}
