/*
 * Keeps the ring box screen in step with the pager. A page selection updates the selected tab, the
 * load flag, and the previous tab's menu and playback. The later settle to idle loads the tab's
 * list if it is empty. isSelect links the two callbacks, so the load check follows only a
 * selection.
 */
package com.talnevio.ring.activity;

import android.support.v4.view.ViewPager;

import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;

import java.util.List;

class RingBoxPageListener implements ViewPager.OnPageChangeListener {
    final RingBoxActivity activity;
	boolean isSelect;
    RingBoxPageListener(RingBoxActivity act){
        activity = act;
        isSelect = false;
    }
	@Override
	public void onPageSelected(int pos) {
        activity.selectedIndex = pos;
		isSelect = true;
        LogUtil.error("onPageSelected");
		// Page 4 skips all tab updates and leaves pendingIndex on the previous page.
		if(activity.selectedIndex == 4){
			return;
		}
		activity.refreshMode = 0;
		activity.updateTabSelection(activity.selectedIndex);
		// The comparison is by identity: loadEnabled is true only when this page's adapter is the
		// very instance held in currentAdapter.
		if(activity.currentAdapter == activity.musicListAdapters.get(activity.selectedIndex)){
            activity.loadEnabled = true;
        }else{
            activity.loadEnabled = false;
        }

		// pendingIndex still names the page being left, so its playing mark and menu are reset
		// here before pendingIndex moves on.
		if(activity.stickyTop){
			activity.musicListAdapters.get(activity.pendingIndex).resetPlayingItem();
            LogUtil.error("ringbox activity   stop 3");
			PlaybackState.getPlayer(activity).stopPlay();
		}
		
		activity.musicListAdapters.get(activity.pendingIndex).collapseMenu();
		activity.pendingIndex = activity.selectedIndex;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	@Override
	public void onPageScrollStateChanged(int pos) {
        LogUtil.error("pos="+pos);
        // State 0 is ViewPager's idle state, so a null or empty list loads only after the swipe
        // settles.
        if(isSelect && pos==0){
			if(activity.selectedIndex != 4){
				List<?> list = activity.musicInfoLists.get(activity.selectedIndex);
				if (list==null||list.size() == 0){
					activity.loadRingList(activity.selectedIndex);
				}
			}
			isSelect=false;
		}
        LogUtil.error("isSelect="+isSelect);
	}
}
