/*
 * Toggles a comment's like button on click, flipping the activity's likeState between 0 and -1 and
 * restyling the like and unlike views to match.
 */
package com.talnevio.ring.activity;

import android.graphics.Color;
import android.view.View;

import com.talnevio.ring.R;

class CommentLikeToggleListener implements View.OnClickListener
{
	final CommentSubmitActivity activity;
	
	CommentLikeToggleListener(CommentSubmitActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// Any value other than 0 counts as unselected: -1 becomes 0 with the like view in its
		// pressed look and the unlike view reset, and a second tap returns it to -1.
		if (activity.likeState != 0)
		{
			activity.likeState = 0;
			activity.likeLayout.setBackgroundResource(R.drawable.comment_like_press_true);
			activity.likeIcon.setImageResource(R.drawable.comment_like_true);
			activity.likeText.setTextColor(Color.parseColor("#FFFFFF"));
			activity.unlikeLayout.setBackgroundResource(R.drawable.comment_unlike_press_false);
			activity.unlikeIcon.setImageResource(R.drawable.comment_unlike_false);
			activity.unlikeText.setTextColor(Color.parseColor("#545454"));
		}
		else
		{
			activity.likeState = -1;
			activity.likeLayout.setBackgroundResource(R.drawable.sort_rect_false_1);
			activity.likeIcon.setImageResource(R.drawable.comment_like_false);
			activity.likeText.setTextColor(Color.parseColor("#EA413C"));
		}
	}
}
