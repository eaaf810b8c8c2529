/*
 * Holds the views of one push-message row for PushMessageAdapter. Click listeners and
 * PlayerHandler2 keep holder references and read these fields after binding. detailPanel and arrow
 * are read by PanelToggleListener, statusText and infoRow by InfoRefreshClickListener, playButton
 * and timeText during playback, and collapseRow and actionRow for replays after login.
 */
package com.talnevio.ring.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevio.ring.widget.PlayButton;

class PushItemHolder {
    ImageView icon;
    TextView titleText;
    TextView artistText;
    TextView durationText;
    PlayButton playButton;
    TextView timeText;
    LinearLayout playRow;
    LinearLayout shareRow;
    LinearLayout setRow;
    LinearLayout deleteRow;
    LinearLayout expandRow;
    LinearLayout collapseRow;
    LinearLayout extraRow;
    View divider;
    LinearLayout detailPanel;
    ImageView arrow;
    LinearLayout infoRow;
    LinearLayout actionRow;

    TextView statusText;
    TextView countText;
    TextView sizeText;

    LinearLayout rowFour;
    View separator;
    ImageView iconOne;
    ImageView iconTwo;
    ImageView iconThree;
    ImageView iconFour;
    ImageView iconFive;

    final PushMessageAdapter owner;

    PushItemHolder(PushMessageAdapter owner) {
        this.owner = owner;
    }

}
