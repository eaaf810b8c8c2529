/*
 * Handles the reply to a play-count request for one row of the magazine detail list. On SUCCESS,
 * and only if the row index is inside detailList and currently visible, it raises both the item's
 * playCount and the count shown in that row's view. Nothing changes while isRecord is set.
 * Exceptions are swallowed without logging.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.util.LogUtil;

import org.json.JSONObject;

class PlayCountCallback extends HttpCallback<String> {
    final MagazineDetailActivity activity;
    /**
     * Row index fixed at construction; the list may have scrolled before the reply arrives, which
     * is why visibility is checked again.
     */
    private final int position;

    PlayCountCallback(MagazineDetailActivity a, int pos) {
        this.activity = a;
        this.position = pos;
    }
	
	@Override
	public void onSuccess(String data) {
		LogUtil.error("raisePlayCount onSuccess=" + data);
		try {
			JSONObject jo = new JSONObject(data);
			String code = jo.getString("code");
			if (!code.equals("SUCCESS")) {
				return;
			}
			
			// The row must exist in detailList and be on screen. getChildAt indexes only visible
			// children, e.g. position 7 with first visible 5 gives child 2.
			if (position < 0 || position >= activity.detailList.size()) {
				return;
			}
			
			if (position > activity.detailListView.getLastVisiblePosition() || position < activity.detailListView.getFirstVisiblePosition()) {
				return;
			}
			
			View v = activity.detailListView.getChildAt(position - activity.detailListView.getFirstVisiblePosition() );
			if (!activity.isRecord) {
				MusicCollectionDetail item = (MusicCollectionDetail) activity.detailList.get(position);
				item.setPlayCount(item.getPlayCount() + 1);
				activity.detailList.set(position, item);
				TextView tvPlayCount = (TextView) v.findViewById(R.id.playCount);
				tvPlayCount.setText(String.valueOf(Integer.parseInt(tvPlayCount.getText().toString()) + 1));
			}
			
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onFailure(String exception, int code, String msg) {
		LogUtil.error("raisePlayCount onFailure=" + msg);
	}
}
