/*
 * Toggles the check state of one row in multi-choice mode: it flips the adapter's shared
 * checkedStates entry, adjusts selectedCount by one, swaps the checkbox icon and tells the
 * activity to refresh the select-all text and delete button.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.R;
import com.talnevio.ring.activity.MyRingtoneBoxActivity;

class ItemCheckClickListener2 implements View.OnClickListener {
	final MusicListAdapter4 adapter;
	/**
	 * Fixed when getView binds the row; each bind sets a new listener, so a recycled view always
	 * toggles the position it currently shows.
	 */
	private final int position;
	private final ItemViewHolder2 holder;

	ItemCheckClickListener2(MusicListAdapter4 adapter, int position, ItemViewHolder2 holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (this.adapter.checkedStates[this.position]) {
			this.holder.playingIcon.setImageResource(R.drawable.multi_choice_select_false_1);
			this.adapter.checkedStates[this.position] = false;
			// selectedCount is kept equal to the number of true entries in checkedStates, which
			// the select-all and delete checks below depend on.
			this.adapter.selectedCount -= 1;
			// Unchecking clears the select-all text; at zero checked it calls
			// setDeleteDisabled(true).
			if (this.adapter.selectedCount != this.adapter.checkedStates.length) {
				((MyRingtoneBoxActivity) this.adapter.context).updateSelectAllText(false);
				if (this.adapter.selectedCount == 0)
					((MyRingtoneBoxActivity) this.adapter.context).setDeleteDisabled(true);
			}
		} else {
			this.holder.playingIcon.setImageResource(R.drawable.multi_choice_select_true_1);
			this.adapter.checkedStates[this.position] = true;
			this.adapter.selectedCount += 1;
			// Checking calls setDeleteDisabled(false) and sets the select-all text once every row
			// is checked, e.g. 3 of 3.
			if (this.adapter.selectedCount > 0) {
				((MyRingtoneBoxActivity) this.adapter.context).setDeleteDisabled(false);
				if (this.adapter.selectedCount == this.adapter.checkedStates.length)
					((MyRingtoneBoxActivity) this.adapter.context).updateSelectAllText(true);
			}
		}
	}
}
