/*
 * Flips DoNotRemindDialog's checked flag on each tap of the do-not-remind row and swaps the check
 * image to match; ConfirmNoRemindListener later reads that flag to decide whether to save the
 * preference.
 */
package com.talnevio.ring.dialog;

import android.view.View;
import android.widget.ImageView;

import com.talnevio.ring.R;

class CheckBoxListener implements View.OnClickListener {
		final DoNotRemindDialog dialog;
		private final ImageView checkImage;
		
		CheckBoxListener(DoNotRemindDialog dialog, ImageView checkImage)
		{
			this.dialog = dialog;
			this.checkImage = checkImage;
		}

		@Override
		public void onClick(View v) {
			if (dialog.checked) {
				dialog.checked = false;
				checkImage
						.setImageResource(R.drawable.multi_choice_select_false_1);
			} else {
				dialog.checked = true;
				checkImage
						.setImageResource(R.drawable.multi_choice_select_true_1);
			}
		}

	}
