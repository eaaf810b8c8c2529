/*
 * Handles a tap on a list item. It rejects fast double taps and ignores the item the activity is
 * currently auto-playing. It expands the item first if it is collapsed, then tells the listener to
 * switch to this position and asks the adapter to check its easter egg.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.activity.MusicMenuDetailActivity;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

/** 菜单项点击监听器 */
class MusicMenuItemClickListener implements View.OnClickListener {

    /** 列表项位置 */
    private final int position;

    /** 列表项视图持有者 */
    private final ViewHolder2 holder;

    final MusicListAdapter2 adapter;

    MusicMenuItemClickListener(MusicListAdapter2 adapter, int position, ViewHolder2 holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (ToolsUtil.isFastDoubleClick()) {
            ToolsUtil.makeToast(adapter.context, "点击太快了");
        } else {
            // Both conditions must hold; a tap on the start item goes through once auto-play is
            // off.
            if (((MusicMenuDetailActivity) adapter.context).getStartItem() == position
                    && ((MusicMenuDetailActivity) adapter.context).isAutoPlay()) {
                // 该项正在自动播放时，点击无效
                return;
            }
            // eggShown is cleared before the synthetic click on setRingLayout, so any handler
            // reading it during that click sees false.
            if (holder.expandLayout.getVisibility() == View.GONE) {
                // 恢复彩蛋状态
                adapter.eggShown = false;
                // 如果展开菜单是消失的，则先展开
                holder.setRingLayout.performClick();
            }
            // 真正开始切换位置
            LogUtil.error("点击了第=" + position);
            // 通知监听器切换到该项
            adapter.listener.onStateChanged(position, false);
            // 检查彩蛋
            adapter.checkEasterEgg();
        }
    }
}
