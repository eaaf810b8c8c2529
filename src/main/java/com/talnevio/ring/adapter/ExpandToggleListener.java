/*
 * Opens or closes a row's detail panel, ignoring taps in multi-choice mode. Opening a row first
 * collapses the holder recorded in menuHolder if its panel is visible, then records this row.
 * menuPosition holds the open row, or -1 after a close. The arrow's opening animation is skipped
 * while isBufferingFlag is set.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.activity.DownloadManagerActivity;

class ExpandToggleListener implements View.OnClickListener {
	final DownloadRingAdapter parent;

	private final RingItemHolder holder;

	private final int position;

	ExpandToggleListener(DownloadRingAdapter parent, RingItemHolder holder, int position) {
		this.parent = parent;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (((DownloadManagerActivity) parent.context).isMultiChoiceMode()) {
			return;
		}
		if (holder.detailLayout.getVisibility() == View.GONE) {
			parent.menuPosition = position;
			if (parent.menuHolder != null) {
				if (parent.menuHolder.detailLayout.getVisibility() == View.VISIBLE) {
					parent.menuHolder.detailLayout.setVisibility(View.GONE);
					parent.menuHolder.arrowIcon.startAnimation(parent.endAnim);
				}
			}
			if (!parent.isBufferingFlag) {
				holder.arrowIcon.startAnimation(parent.startAnim);
			}
			holder.detailLayout.setVisibility(View.VISIBLE);
			parent.menuHolder = holder;
		} else {
			parent.menuPosition = -1;
			holder.arrowIcon.startAnimation(parent.endAnim);
			holder.detailLayout.setVisibility(View.GONE);
		}
	}
}
