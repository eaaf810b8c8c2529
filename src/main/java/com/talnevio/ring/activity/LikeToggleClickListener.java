/*
 * Toggles the unlike choice in CommentSubmitActivity and restyles the two buttons to match. A
 * likeState of 1 marks the unlike choice as selected. A tap while the state is 1 sets it to -1 and
 * resets only the unlike button's look.
 */
package com.talnevio.ring.activity;

import android.graphics.Color;
import android.view.View;

import com.talnevio.ring.R;

/** 踩（不喜欢）按钮点击监听器，再次点击取消。 */
class LikeToggleClickListener implements View.OnClickListener {

    final CommentSubmitActivity owner;

    LikeToggleClickListener(CommentSubmitActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        // Any value other than 1, such as 0 or -1, counts as not chosen. The tap then selects
        // unlike and also resets the like button to its unselected style.
        if (owner.likeState != 1) {

            owner.likeState = 1;
            owner.unlikeLayout.setBackgroundResource(R.drawable.comment_unlike_press_true);
            owner.unlikeIcon.setImageResource(R.drawable.comment_unlike_true);
            owner.unlikeText.setTextColor(Color.parseColor("#FFFFFF"));

            owner.likeLayout.setBackgroundResource(R.drawable.sort_rect_false_1);
            owner.likeIcon.setImageResource(R.drawable.comment_like_false);
            owner.likeText.setTextColor(Color.parseColor("#EA413C"));
        } else {

            // Clearing the choice leaves the like button's current style unchanged.
            owner.likeState = -1;
            owner.unlikeLayout.setBackgroundResource(R.drawable.comment_unlike_press_false);
            owner.unlikeIcon.setImageResource(R.drawable.comment_unlike_false);
            owner.unlikeText.setTextColor(Color.parseColor("#545454"));
        }
    }
}
