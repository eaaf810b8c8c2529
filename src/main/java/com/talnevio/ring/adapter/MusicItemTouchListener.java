/*
 * On finger lift over a row's play area, expands that row's menu by clicking its toggle when the
 * menu is hidden, then returns false so the row's own click listener still receives the tap.
 */
package com.talnevio.ring.adapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 播放按钮抬起时，若菜单收起则触发展开
 *
 */
class MusicItemTouchListener implements View.OnTouchListener {
	private final MusicItemHolder holder;
	final MagazineDetailAdapter adapter;

	MusicItemTouchListener(MagazineDetailAdapter adapter, MusicItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (holder.detailLayout.getVisibility() == View.GONE) {
				adapter.touchDisabled = false;
				holder.bottomLayout.performClick();
			}
			break;
		default:
			break;
		}
		return false;
	}

}
