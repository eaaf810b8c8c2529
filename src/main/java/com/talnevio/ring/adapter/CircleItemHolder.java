/*
 * Holds the avatar, text, icon and container views of one CommentAdapter row so they are looked up
 * once. owner ties the holder to its adapter.
 */
package com.talnevio.ring.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevio.ring.widget.CircleImageView;

class CircleItemHolder {
        CircleImageView avatar;
        TextView nameText;
        TextView phoneText;
        TextView inviteText;
        ImageView ringtoneIcon;
        TextView funnyText;
        LinearLayout container;
        TextView headerText;
        TextView statusText;

        CircleItemHolder(CommentAdapter owner) {
            this.owner = owner;
        }

        final CommentAdapter owner;
    }
