/*
 * Caches the views of one list row so the adapter and its listeners can reach them without looking
 * them up again. Listeners also compare holder references: PlayItemClickListener checks a holder
 * against adapter.playingHolder to tell whether the tapped row is the one playing.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevio.ring.widget.PlayButton;

class ViewHolder {
    ImageView ivSelectLeft;
    ImageView ivPlayState;
    ImageView ivArrow;
    ImageView ivDownload;
    TextView tvStatus;
    TextView tvTitle;
    ImageView ivMore;
    ImageView ivIconX;
    TextView tvSubtitle;
    TextView tvArtist;
    TextView tvRank;
    PlayButton playButton;
    RelativeLayout rlContent;
    LinearLayout llExpand;
    TextView tvSize;
    TextView tvDuration;
    TextView tvTime;
    LinearLayout llPlay;
    LinearLayout llTags;
    LinearLayout llMenu;
    ImageView ivCheckbox;
    LinearLayout llRow1;
    LinearLayout llRow2;
    TextView tvCount;
    View viewSpacer;
    View viewMenu;
    View viewDivider;
    LinearLayout llActions;
    LinearLayout llFriendAction;
    RelativeLayout rlOverlay;
    LinearLayout llExtra;
    TextView tvFriendLabel;
    LinearLayout llBottom;
    /**
     * Adapter passed at construction; none of the view fields above are assigned inside this
     * class.
     */
    final MusicListAdapter adapter;

    ViewHolder(MusicListAdapter adapter) {
        this.adapter = adapter;
    }
}
