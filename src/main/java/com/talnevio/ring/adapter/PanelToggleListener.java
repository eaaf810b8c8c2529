/*
 * Expands or collapses one row's detail panel in a PushMessageAdapter as an accordion. Opening a
 * row closes the row recorded in settingHolder, and settingPosition and settingHolder are set to
 * the newly opened row. Closing resets them to -1 and null.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.activity.LoveManagerActivity;

class PanelToggleListener implements View.OnClickListener {

    final PushMessageAdapter owner;
    private final PushItemHolder holder;
    private final int position;

    PanelToggleListener(PushMessageAdapter owner, PushItemHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 如果正在多选，不操作
        if (owner.activity instanceof LoveManagerActivity) {
            LoveManagerActivity loveActivity = (LoveManagerActivity) owner.activity;
            if (loveActivity.isMultiChoice()) {
                return;
            }
        }

        if (holder.detailPanel.getVisibility() == View.GONE) {
            // 展开
            owner.settingPosition = position;
            // The previously open row is closed, and its arrow animated back, only if its panel is
            // still visible.
            if (owner.settingHolder != null) {
                if (owner.settingHolder.detailPanel.getVisibility() == View.VISIBLE) {
                    owner.settingHolder.detailPanel.setVisibility(View.GONE);
                    // 箭头恢复原始状态
                    owner.settingHolder.arrow.startAnimation(owner.setEndAnimation);
                }
            }

            // flagC suppresses the opening arrow animation; the panel still opens.
            if (!owner.flagC) {
                holder.arrow.startAnimation(owner.setStartAnimation);
            }

            holder.detailPanel.setVisibility(View.VISIBLE);
            owner.settingHolder = holder;
        } else {
            // 收起
            owner.settingPosition = -1; // 重置设置项位置
            owner.settingHolder = null;
            holder.arrow.startAnimation(owner.setEndAnimation);
            holder.detailPanel.setVisibility(View.GONE);
        }
    }
}
