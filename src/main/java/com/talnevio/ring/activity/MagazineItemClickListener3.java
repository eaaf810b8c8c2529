/*
 * Opens the detail screen for a tapped magazine unless a swipe has set ignoreClick.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnevio.ring.util.LogUtil;

import java.io.Serializable;

class MagazineItemClickListener3 implements AdapterView.OnItemClickListener
{
	final MyMagazineActivity activity;
	
	MagazineItemClickListener3(MyMagazineActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
		// List rows are one ahead of magazines, so row 1 maps to index 0.
		pos -= 1;
		if (!activity.ignoreClick)
		{
			LogUtil.error(activity.magazines.get(pos).getType());
			Intent mIntent = new Intent(activity, MagazineDetailActivity.class);
			mIntent.putExtra("userMagazine", true);
			mIntent.putExtra("hideLoveIcon", true);//隐藏喜欢图标
			mIntent.putExtra("magazine", (Serializable)activity.magazines.get(pos));
			// A next item exists only when pos is at most size minus 2; with 5 items, pos 3 sends
			// item 4, while pos 4 sends neither nextMagazine nor position.
			if(pos<=activity.magazines.size()-2){
				mIntent.putExtra("nextMagazine", (Serializable)activity.magazines.get(pos+1));
				mIntent.putExtra("position", pos);
			}
			mIntent.putExtra("showFooter", true);
			activity.startActivity(mIntent);
		}
	}
}
