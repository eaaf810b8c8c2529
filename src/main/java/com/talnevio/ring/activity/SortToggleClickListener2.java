/*
 * Switches the music selector between letter sort and time sort from the popup. typeText shows the
 * active mode and windowType shows the other choice. Letter sort shows quickSelector and uses
 * sortMode 0; time sort hides it and uses sortMode 1.
 */
package com.talnevio.ring.activity;

import android.view.View;

import com.talnevio.ring.R;
import com.talnevio.ring.adapter.MusicListAdapter3;
import com.talnevio.ring.player.PlaybackState;

class SortToggleClickListener2 implements View.OnClickListener {
	final MusicSelectorActivity activity;
	SortToggleClickListener2(MusicSelectorActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// A label matching neither mode leaves sortMode unchanged, but the list is still re-sorted
		// below.
		if("字母".equals(activity.typeText.getText().toString())){
			activity.typeText.setText("时间");
			activity.windowType.setText("字母");
			activity.quickSelector.setVisibility(View.GONE);
			activity.sortMode = 1;
		} else if("时间".equals(activity.typeText.getText().toString())){
			activity.typeText.setText("字母");
			activity.windowType.setText("时间");
			activity.quickSelector.setVisibility(View.VISIBLE);
			activity.sortMode = 0;
		}
		activity.typeImg.setImageResource(R.drawable.diy_music_selector_down);
		activity.typeParent.setBackgroundResource(R.drawable.diy_music_selector_click_1);
		// Re-sorts by the current mode, stops playback, then sets a new adapter over the re-sorted
		// musicModels before closing the popup.
		activity.sortMusic(activity.sortMode);
		PlaybackState.getPlayer(activity).stopPlay();
		activity.adapter = new MusicListAdapter3(activity, activity.musicModels);
		activity.listView.setAdapter(activity.adapter);
		
		activity.sortPopup.dismiss();
	}

}
