/*
 * Updates one magazine's like or share count in the list when a broadcast reports it, then redraws
 * the list.
 */
package com.talnevio.ring.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnevio.ring.model.MusicCollection;

class MagazineStatsReceiver extends BroadcastReceiver {
	final MyMagazineActivity activity;
	
	MagazineStatsReceiver(MyMagazineActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int position = intent.getIntExtra("position", -1);
		// The position extra is -1 when absent; a missing or out-of-range index is ignored, so
		// with 3 items only 0 to 2 are accepted.
		if(position!=-1&&position<=activity.magazines.size()-1){
			MusicCollection nativeCollection=activity.magazines.get(position);
			if("com.talnevio.addMagazineLove".equals(intent.getAction())){
				int likecount=nativeCollection.getLikecount();
				nativeCollection.setLikecount(likecount+1);
			}else if("com.talnevio.addMagazineShare".equals(intent.getAction())){
				int sharecount=nativeCollection.getSharecount();
				nativeCollection.setSharecount(sharecount+1);
			}
			// Other actions reach this point with the item unchanged and only trigger a redraw.
			activity.magazines.set(position, nativeCollection);
			activity.adapter.notifyDataSetChanged();
		}
	}
	
}
