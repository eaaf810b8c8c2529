/*
 * Keeps the like and share counts in SearchActivity's banner list in step with broadcasts. A
 * broadcast with broadcastType 2 and a matching action adds one to a single counter on the banner
 * at the given position, and the banner is then written back into the same slot.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnevio.ring.model.Banner;
import com.talnevio.ring.util.LogUtil;

class BannerLikeReceiver extends BroadcastReceiver{

	final SearchActivity activity;
	
	BannerLikeReceiver(SearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getIntExtra("broadcastType", 0)==2){
			int position = intent.getIntExtra("position", -1);
			LogUtil.info("position="+position);
			// Positions outside 0..size-1 are dropped. With 3 banners, position 3 or the default
			// of -1 changes nothing.
			if(position>=0&&position<=activity.banners.size()-1){
				Banner banner = activity.banners.get(position);
				if("com.talnevio.addMagazineLove".equals(intent.getAction())||"com.talnevio.addMusicMenuLove".equals(intent.getAction())){
					banner.setLikecount(banner.getLikecount()+1);
				}else if("com.talnevio.addMagazineShare".equals(intent.getAction())||"com.talnevio.addMusicMenuShare".equals(intent.getAction())){
					banner.setSharecount(banner.getSharecount()+1);
				}
				activity.banners.set(position, banner);
			}
		}
	}

}
