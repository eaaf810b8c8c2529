/*
 * Toggles one item's expanded panel. Expanding collapses the adapter's previous playingHolder if
 * it is still visible, records this item's position and holder, and reports the position to the
 * listener. Collapsing reports -1 and clears both fields.
 */
package com.talnevio.ring.adapter;

import android.view.View;

/** 展开视图切换点击监听器 */
class ExpandToggleListener2 implements View.OnClickListener {

    /** 所在列表项视图持有者 */
    private final ViewHolder2 holder;

    /** 所在列表项位置 */
    private final int position;

    final MusicListAdapter2 adapter;

    ExpandToggleListener2(MusicListAdapter2 adapter, ViewHolder2 holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as collapsed; VISIBLE and INVISIBLE both take the collapse branch.
        if (holder.expandLayout.getVisibility() == View.GONE) {
            // 准备展开
            // 将全局播放位置设置成当前的
            adapter.playingPosition = position;
            // 如果前一个展开视图没有收起，则先收起
            if (adapter.playingHolder != null
                    && adapter.playingHolder.expandLayout.getVisibility() == View.VISIBLE) {
                adapter.playingHolder.expandLayout.setVisibility(View.GONE);
                // The previous holder is animated only while its panel was visible, so a panel
                // already collapsed elsewhere does not animate again.
                adapter.playingHolder.arrowView.startAnimation(adapter.setEndAnim);
            }
            // 如果不是彩蛋，则播放箭头展开动画
            if (!adapter.eggShown) {
                holder.arrowView.startAnimation(adapter.setStartAnim);
            }
            holder.expandLayout.setVisibility(View.VISIBLE);
            // 设置成当前持有者
            adapter.playingHolder = holder;
            // 通知展开位置变化
            adapter.listener.onPositionChanged(position);
        } else {
            // 收起当前展开的布局
            adapter.listener.onPositionChanged(-1);
            // -1 marks that nothing is expanded; the listener is told before these fields are
            // cleared.
            adapter.playingPosition = -1;
            adapter.playingHolder = null;
            holder.arrowView.startAnimation(adapter.setEndAnim);
            holder.expandLayout.setVisibility(View.GONE);
        }
    }

}
