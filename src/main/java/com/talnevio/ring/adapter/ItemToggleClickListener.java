/*
 * Expands or collapses the detail panel of a collection row. The adapter's shared playingPosition
 * and playingHolder track the open row, so opening one row closes the row opened before it.
 * Expanding styles this row as selected, and collapsing resets the position to -1 and restores the
 * unselected backgrounds.
 */
package com.talnevio.ring.adapter;

import android.graphics.Color;
import android.view.View;

import com.talnevio.ring.R;

/**
 * 列表项展开/折叠点击监听器
 * 处理列表项的点击事件，展开或折叠详情面板
 */
class ItemToggleClickListener implements View.OnClickListener {
    private final MusicItemHolder holder;
    private final int position;

    /** 适配器实例引用 */
    final MagazineDetailAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter  适配器实例
     * @param holder   列表项的ViewHolder
     * @param position 列表项位置
     */
    ItemToggleClickListener(MagazineDetailAdapter adapter, MusicItemHolder holder, int position) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // 切换详情面板的显示/隐藏
        if (holder.detailLayout.getVisibility() == View.GONE) {
            // Only a GONE panel counts as closed, so a panel that is merely INVISIBLE is treated
            // as open and gets collapsed.
            adapter.playingPosition = position;

            // 关闭其他已展开的项
            if (adapter.playingHolder != null
                    && adapter.playingHolder.detailLayout.getVisibility() == View.VISIBLE) {
                adapter.playingHolder.detailLayout.setVisibility(View.GONE);
                adapter.playingHolder.arrowImage.startAnimation(adapter.animEnd);
            }

            // While the adapter's touchDisabled flag is set, the opening arrow animation is
            // skipped, but the panel still opens and is styled.
            if (!adapter.touchDisabled) {
                // 箭头动画
                holder.arrowImage.startAnimation(adapter.animStart);
            }

            // 设置选中状态样式
            holder.titleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.rootLayout.setBackgroundResource(R.drawable.list_item_press_1);
            holder.bottomLayout.setBackgroundResource(R.drawable.list_item_press_1);
            holder.detailLayout.setVisibility(View.VISIBLE);
            // This is set last, after the previous holder was closed, so the next expansion closes
            // this row.
            adapter.playingHolder = holder;
        } else {
            // 折叠当前项
            adapter.playingPosition = -1;
            // playingHolder still points at this holder after collapsing. On the next expansion
            // the VISIBLE check finds its panel GONE, so it is not animated closed a second time.
            holder.arrowImage.startAnimation(adapter.animEnd);
            holder.detailLayout.setVisibility(View.GONE);
            holder.titleLayout.setBackgroundResource(R.drawable.setting_down_pressed_false);
            holder.rootLayout.setBackgroundResource(R.drawable.list_item_press_4);
            holder.bottomLayout.setBackgroundResource(R.drawable.list_item_press_5);
        }
    }
}
