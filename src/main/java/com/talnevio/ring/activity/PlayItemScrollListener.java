/*
 * Scroll listener that redraws the playing row of the detail list when it comes back into view.
 * startItem names the row tied to playback, and switching records that this row left the visible
 * range. When the row returns, its play button and time are restored once, based on playing,
 * autoPlay and the item's play time.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.widget.PlayButton;

class PlayItemScrollListener implements AbsListView.OnScrollListener {
	final MusicMenuDetailActivity activity;
	PlayItemScrollListener(MusicMenuDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Returns early while startItem is unset, past the end of collections or off screen; a
		// valid but off-screen row sets switching so that it is redrawn when it returns.
		if(activity.startItem < 0 || activity.startItem >= activity.collections.size() || activity.startItem > activity.listView.getLastVisiblePosition() || activity.startItem < activity.listView.getFirstVisiblePosition()){
			if(activity.startItem >= 0){
				activity.switching = true;
			}
			return;
		}
		if(activity.switching){
			LogUtil.error("executeOnScroll startItem="+activity.startItem);
			activity.switching = false;
			// getChildAt counts from the first visible row, so position 12 with first visible
			// position 10 is child 2.
			View item = activity.listView.getChildAt(activity.startItem - activity.listView.getFirstVisiblePosition());
			PlayButton playBtn = (PlayButton) item.findViewById(R.id.buttonPlay);
			TextView playTime = (TextView) item.findViewById(R.id.playTime);
			int length = (int) activity.collections.get(activity.startItem).getMusicPlayTime();
			if(activity.playing){
				if(activity.autoPlay){
					int totalTime = (int) activity.collections.get(activity.startItem).getMusicPlayTime();
					// Play time in seconds is shown as m:ss, so 185 gives 3:05.
					playTime.setText(totalTime/60+":"+String.format("%02d", totalTime%60));
					playBtn.start();
				} else{
					playTime.setText(length/60+":"+String.format("%02d", length%60));
					LogUtil.info("prepared() startItem="+activity.startItem);
					playBtn.prepared();
					// Progress is 100 minus length as a percentage of the item's play time.
					int m = 100-(int) (length*100/activity.collections.get(activity.startItem).getMusicPlayTime());
					playBtn.cusview.setProgress(m);
				}
			} else{
				int totalTime = (int) activity.collections.get(activity.startItem).getMusicPlayTime();
				playTime.setText(totalTime/60+":"+String.format("%02d", totalTime%60));
				playBtn.reset();
			}
		}
	}
	
}
