/*
 * Starts multi-choice mode from a long press, telling the activity which row was pressed before
 * starting the mode.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.activity.DownloadManagerActivity;

class ItemLongPressListener implements View.OnLongClickListener {
	final DownloadRingAdapter parent;

	private final int position;

	ItemLongPressListener(DownloadRingAdapter parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	/**
     * 长按歌曲进入勾选模式
     */
	@Override
	public boolean onLongClick(View v) {
		if (((DownloadManagerActivity) parent.context).isMultiChoiceMode()) {
			// Already in multi-choice mode: the press is consumed without starting the mode again.
			return true;
		}
		((DownloadManagerActivity) parent.context).setCurrentPosition(position);
		((DownloadManagerActivity) parent.context).startMultiChoiceMode();
		// Returning true consumes the press, so no ordinary click follows it.
		return true;
	}
}
