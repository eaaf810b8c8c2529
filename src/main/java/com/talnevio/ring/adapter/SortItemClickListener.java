/*
 * Click listener that highlights a ringtone box row: it restores the old selection's background,
 * paints this row grey, stores it as the adapter's selection and enables the activity's
 * set-ringtone text.
 */
package com.talnevio.ring.adapter;

import android.graphics.Color;
import android.view.View;

import com.talnevio.ring.R;
import com.talnevio.ring.activity.MyRingtoneBoxActivity;

/**
 * 铃音盒列表项点击监听器，高亮选中项
 */
class SortItemClickListener implements View.OnClickListener {

    private final MusicListAdapter4 adapter;
    private final int position;
    private final ItemViewHolder2 holder;

    SortItemClickListener(MusicListAdapter4 adapter, ItemViewHolder2 holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // On the first click there is no earlier selection, so only the new row is painted.
        if (adapter.selectedHolder != null) {
            adapter.selectedHolder.middleLayout.setBackgroundResource(R.drawable.list_item_press_3);
            adapter.selectedHolder.rightLayout.setBackgroundResource(R.drawable.list_item_press_3);
            adapter.selectedHolder.leftLayout.setBackgroundResource(R.drawable.list_item_press_3);
        }
        holder.middleLayout.setBackgroundColor(Color.parseColor("#E5E5E5"));
        holder.rightLayout.setBackgroundColor(Color.parseColor("#E5E5E5"));
        holder.leftLayout.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // selectedPosition and selectedHolder are updated together so the next click can reset
        // this row's three layouts.
        adapter.selectedPosition = position;
        adapter.selectedHolder = holder;
        ((MyRingtoneBoxActivity) adapter.context).getSetRingtoneText().setBackgroundResource(R.drawable.ringbox_sort_click_2);
        ((MyRingtoneBoxActivity) adapter.context).getSetRingtoneText().setEnabled(true);
    }

}
