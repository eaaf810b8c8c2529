/*
 * Enters multi-choice mode on a long press, recording the pressed row with the activity before
 * starting the mode.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.activity.DownloadManagerActivity;

class ItemLongPressSelectListener implements View.OnLongClickListener {
	final DownloadRingAdapter parent;

	private final int position;

	ItemLongPressSelectListener(DownloadRingAdapter parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	/**
     * 长按歌曲进入勾选模式
     */
	@Override
	public boolean onLongClick(View v) {
		if (((DownloadManagerActivity) parent.context).isMultiChoiceMode()) {
			// If the mode is already active, the press is swallowed and nothing changes.
			return true;
		}
		((DownloadManagerActivity) parent.context).setCurrentPosition(position);
		((DownloadManagerActivity) parent.context).startMultiChoiceMode();
		// True marks the long press as handled, so no plain click fires after it.
		return true;
	}
}
