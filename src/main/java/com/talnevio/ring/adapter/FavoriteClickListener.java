/*
 * Handles the favorite button of a collection row. A logged-in user's click goes straight to the
 * adapter's likeMusic. Otherwise a login prompt is shown, and the row is remembered so
 * LoginResultHandler can click its favorite area again after login.
 */
package com.talnevio.ring.adapter;

import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;

/**
 * 收藏按钮点击监听器
 * 处理收藏（喜欢）按钮的点击事件
 */
class FavoriteClickListener implements View.OnClickListener {
    private final int position;
    private final MusicItemHolder holder;

    /** 适配器实例引用 */
    final MagazineDetailAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter  适配器实例
     * @param position 当前位置
     * @param holder   列表项的ViewHolder
     */
    FavoriteClickListener(MagazineDetailAdapter adapter, int position, MusicItemHolder holder) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 检查用户是否已登录
        if (adapter.userHelper.queryUserInfo() != null) {
            // A non-null result from queryUserInfo is what counts as logged in.
            adapter.likeMusic(position, holder);
        } else {
            // 未登录，显示登录弹窗
            if ("0000000002".equals("00000000100")) {
                new OneKeyLoginManager(adapter.context, adapter.handler).showPrompt(true);
            } else {
                // After the prompt the holder is stored in pendingHolder, so a later successful
                // login can replay this favorite click.
                new LoginDialog(adapter.context, adapter.handler).showDialog();
            }
            // 保存待执行的收藏操作
            adapter.pendingHolder = holder;
        }
    }
}
