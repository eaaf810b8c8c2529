/*
 * Handles the server reply to a play-count raise for one track on the detail screen, updating both
 * the model and the row's count label.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.TextView;

import com.talnevio.ring.R;
import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicCollectionDetail;
import com.talnevio.ring.util.LogUtil;

import org.json.JSONObject;

/**
 * Raises the play count of the item at position once the server confirms, and only while
 * its row is visible.
 */
class PlayCountCallback2 extends HttpCallback<String> {

	final MusicMenuDetailActivity activity;
	private final int position;

	PlayCountCallback2(MusicMenuDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onSuccess(String t) {
		try {
			LogUtil.error("raisePlayCount onSuccess=" + t);
			JSONObject jo = new JSONObject(t);
			String code = jo.getString("code");
			// Any code other than SUCCESS leaves the counts untouched.
			if ("SUCCESS".equals(code) && position >= 0 && position < activity.collections.size()
					&& position <= activity.listView.getLastVisiblePosition()
					&& position >= activity.listView.getFirstVisiblePosition()) {
				MusicCollectionDetail item = activity.collections.get(position);
				item.setPlayCount((item.getPlayCount() + 1));
				activity.collections.set(position, item);
				// The row view is found by its offset from the first visible position, e.g.
				// position 7 with first visible 5 is child 2.
				View startView = activity.listView.getChildAt(position - activity.listView.getFirstVisiblePosition());
				TextView playCountText = (TextView) startView.findViewById(R.id.playCount);
				// The label is incremented from its own text rather than from the model.
				playCountText.setText(String.valueOf(Integer.parseInt(playCountText.getText().toString()) + 1));
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(String t, int errorNo, String strMsg) {
		// A failure is only logged; the counts are left unchanged.
		LogUtil.error("raisePlayCount onFailure=" + strMsg);
	}
}
