/*
 * Scroll listener for the music selector. It tracks whether the list is moving and whether the
 * adapter's current row is on screen. In letter sort it also keeps the quick letter selector in
 * step with the top row.
 */
package com.talnevio.ring.activity;

import android.widget.AbsListView;

class SelectorScrollListener2 implements AbsListView.OnScrollListener {
	final MusicSelectorActivity activity;
	SelectorScrollListener2(MusicSelectorActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState != SCROLL_STATE_IDLE){
			activity.scrolling = true;
		} else{
			activity.scrolling = false;
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(activity.musicModels.size() != 0 && activity.adapter.getCurrentPosition() >= activity.listView.getFirstVisiblePosition() && activity.adapter.getCurrentPosition() <= activity.listView.getLastVisiblePosition()){
			activity.currentItemVisible = true;
		} else{
			activity.currentItemVisible = false;
		}
		if(activity.quickSelector.isEnabled() && activity.sortMode == 0){
			//滑动或者滑动后的索引变化出发字母切换
			if(activity.scrolling && firstVisibleItem-1 >= 0 && firstVisibleItem-1<activity.musicModels.size()){
				// The first character of the sort letter picks the selector index: 'A' gives 0,
				// 'C' gives 2, and '#' maps to 26.
				int ascii = activity.musicModels.get(firstVisibleItem-1).getSortLetter().charAt(0);
				if(ascii != '#'){
					activity.quickSelector.setSelection(ascii-65);
				} else{
					activity.quickSelector.setSelection(26);
				}
			}
		}
	}

}
