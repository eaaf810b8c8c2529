/*
 * Keeps the like and share counts of the activity's cached banners in step with broadcasts. Each
 * broadcast picks one banner by its position extra and raises one of the two counters, chosen by
 * the intent action.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnevio.ring.model.Banner;
import com.talnevio.ring.util.LogUtil;

class BannerCountReceiver extends BroadcastReceiver {

	final RingBoxActivity activity;

	BannerCountReceiver(RingBoxActivity ringBoxActivity) {
		this.activity = ringBoxActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only broadcastType 1 is handled. A missing extra reads as 0, so the broadcast is
		// ignored.
		if (intent.getIntExtra("broadcastType", 0) == 1) {
			int position = intent.getIntExtra("position", -1);
			LogUtil.info("position=" + position);
			// Position must lie in 0..size-1. The default of -1 for a missing extra fails this
			// check, so nothing changes.
			if (position >= 0 && position <= this.activity.banners.size() - 1) {
				Banner banner = this.activity.banners.get(position);
				if (("com.talnevio.addMagazineLove".equals(intent.getAction())) || ("com.talnevio.addMusicMenuLove".equals(intent.getAction()))) {
					// Both the magazine and music-menu actions of a kind raise the same counter.
					// Any other action leaves the banner untouched.
					banner.setLikecount(banner.getLikecount() + 1);
				} else if (("com.talnevio.addMagazineShare".equals(intent.getAction())) || ("com.talnevio.addMusicMenuShare".equals(intent.getAction()))) {
					banner.setSharecount(banner.getSharecount() + 1);
				}
				this.activity.banners.set(position, banner);
			}
		}
	}
}
