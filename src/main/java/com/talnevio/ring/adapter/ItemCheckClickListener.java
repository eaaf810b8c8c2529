/*
 * Toggles one row's selection in multi-choice mode. It keeps selectedFlags and selectedCount in
 * step and updates the activity's select-all and delete controls to match them.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.R;
import com.talnevio.ring.activity.DownloadManagerActivity;

class ItemCheckClickListener implements View.OnClickListener {
	final DownloadRingAdapter parent;

	private final int position;

	private final RingItemHolder holder;

	ItemCheckClickListener(DownloadRingAdapter parent, int position, RingItemHolder holder) {
		this.parent = parent;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (parent.selectedFlags[position]) {
			holder.checkIcon.setImageResource(R.drawable.multi_choice_select_false_1);
			parent.selectedFlags[position] = false;
			parent.selectedCount--;
			// Any deselection turns select-all off, and reaching zero selected rows disables
			// delete.
			if (parent.selectedCount != parent.selectedFlags.length) {
				((DownloadManagerActivity) parent.context).updateSelectAllState(false);
				if (parent.selectedCount == 0) {
					((DownloadManagerActivity) parent.context).setDeleteDisabled(true);
				}
			}
		} else {
			holder.checkIcon.setImageResource(R.drawable.multi_choice_select_true_1);
			parent.selectedFlags[position] = true;
			parent.selectedCount++;
			if (parent.selectedCount > 0) {
				((DownloadManagerActivity) parent.context).setDeleteDisabled(false);
				// For example, with 5 rows the fifth selection makes the count equal the array
				// length and turns select-all on.
				if (parent.selectedCount == parent.selectedFlags.length) {
					((DownloadManagerActivity) parent.context).updateSelectAllState(true);
				}
			}
		}

	}
}
