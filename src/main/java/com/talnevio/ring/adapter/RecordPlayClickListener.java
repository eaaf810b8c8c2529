/*
 * Click handler for a row's caption that asks the screen to play that row's recording and
 * highlights the caption.
 */
package com.talnevio.ring.adapter;

import android.graphics.Color;
import android.view.View;

import com.talnevio.ring.R;
import com.talnevio.ring.activity.MagazineDetailActivity;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

class RecordPlayClickListener implements View.OnClickListener {
	private final MusicItemHolder holder;
	private final int position;
	final MagazineDetailAdapter adapter;

	RecordPlayClickListener(MagazineDetailAdapter adapter, int position, MusicItemHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		LogUtil.error("录音按钮" + position + "被点击");
		// && binds tighter than ||, so the click is ignored when clickEnabled is true and the
		// click is a fast repeat, or when this row's recording is already playing; with
		// clickEnabled false, isFastDoubleClick is not called at all.
		if (adapter.clickEnabled && ToolsUtil.isFastDoubleClick() 
				|| ((MagazineDetailActivity)adapter.context).getPlayPosition() == position && ((MagazineDetailActivity)adapter.context).isPlaying() && ((MagazineDetailActivity)adapter.context).isRecord()) {
			// 快速重复点击或该录音正在播放时不处理
		} else {
			// Sets the flag back so the fast-repeat check applies to the next click.
			adapter.clickEnabled = true;
			((MagazineDetailActivity)adapter.context).setAllowPlay(true);
			adapter.listener.onStateChanged(position, true);
			// The highlight stays until getView binds this row while it is not the activity's play
			// position and sets the caption back to grey.
			holder.nameText.setBackgroundResource(R.drawable.magazine_detail_record_play_bg);
			holder.nameText.setTextColor(Color.parseColor("#FFFFFF"));
		}
	}

}
