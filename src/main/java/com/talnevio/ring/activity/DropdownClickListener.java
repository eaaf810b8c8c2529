/*
 * Opens the music-sort popup under the type bar. The arrow icon switches to its up state, the
 * popup is anchored below typeLayout with a small vertical offset from PhoneMsgUtil.dip2px, and
 * the bar takes its pressed background.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.R;
import com.talnevio.ring.util.PhoneMsgUtil;

class DropdownClickListener implements android.view.View.OnClickListener
{
	final DiyMusicSelectorActivity activity;
	
	DropdownClickListener(DiyMusicSelectorActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	public void onClick(View v)
	{
		activity.typeImage.setImageResource(R.drawable.diy_music_selector_up);
		activity.sortPopup.showAsDropDown(activity.typeLayout, 0, PhoneMsgUtil.dip2px(activity,
				0.7f));
		activity.typeLayout
				.setBackgroundResource(R.drawable.diy_music_selector_click_3);
	}
}
