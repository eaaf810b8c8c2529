/*
 * Handles a click on a MusicListAdapter row in one of three ways, chosen by the hosting context.
 * In LoveManagerActivity's multi-choice mode the click is ignored. In DiyMusicSelectorActivity it
 * stops playback and either opens the contact ringtone editor with this song or asks the user to
 * log in. Otherwise it toggles the row's expand panel, with the adapter's expandedIndex and
 * expandedHolder pointing at the open row.
 */
package com.talnevio.ring.adapter;

import android.content.Intent;
import android.view.View;

import com.talnevio.ring.activity.ContactsRingtoneDiyActivity;
import com.talnevio.ring.activity.DiyMusicSelectorActivity;
import com.talnevio.ring.activity.LoveManagerActivity;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.dialog.OneKeyLoginManager;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.model.enumModel.ChinaMobilePayTypeEnum;
import com.talnevio.ring.model.enumModel.ChinaTelecomPayTypeEnum;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 音乐项点击监听器
 * 处理列表项的点击事件，包括下拉菜单展开和DIY选曲功能
 */
class MusicItemClickListener implements View.OnClickListener {
    private final MusicInfo music;
    private final ViewHolder panel;
    private final int position;

    /** 适配器实例引用 */
    final MusicListAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter  适配器实例
     * @param music    关联的音乐信息
     * @param panel    内容ViewHolder
     * @param position 列表项位置
     */
    MusicItemClickListener(MusicListAdapter adapter, MusicInfo music, ViewHolder panel, int position) {
        super();
        this.adapter = adapter;
        this.music = music;
        this.panel = panel;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 在多选模式下，不触发下拉菜单
        if (adapter.context instanceof LoveManagerActivity && ((LoveManagerActivity) adapter.context).isMultiChoice()) {
            // Returning early leaves every panel unchanged while rows are being selected.
            return;
        }

        // DIY选曲模式
        if (adapter.context instanceof DiyMusicSelectorActivity) {
            LogUtil.error("Recodeactivity stop");
            // Playback is stopped and the adapter's playing row is reset before the login check,
            // so the sound stops on both the editor path and the login path.
            PlaybackState.getPlayer(adapter.context).stopPlay();
            adapter.resetPlayingItem();
            UserInfo ui = adapter.userHelper.queryUserInfo();
            if (ui != null) {
                MobclickAgent.onEvent(adapter.context, "event_funny_select", "music");
                Intent i = new Intent(adapter.context, ContactsRingtoneDiyActivity.class);
                i.putExtra("musicInfo", music);
                // The song is passed as the musicInfo extra, with type 1 for the editor.
                i.putExtra("type", 1);
                adapter.context.startActivity(i);
            } else {
                if ("0000000002".equals("00000000100")) {
                    new OneKeyLoginManager(adapter.context, adapter.handler).showPrompt(true);
                } else {
                    new LoginDialog(adapter.context, adapter.handler).showDialog();
                }
                // The panel is kept on the adapter after the prompt, so the row is still known
                // when the login result arrives.
                adapter.pendingHolder = panel;
            }
            return;
        }

        // 切换展开/折叠菜单
        if (panel.llExpand.getVisibility() == View.GONE) {
            // Opening a row first closes the previously open one, if its panel is still visible,
            // and plays the closing arrow animation on it.
            adapter.expandedIndex = position;
            if (adapter.expandedHolder != null
                    && adapter.expandedHolder.llExpand.getVisibility() == View.VISIBLE) {
                adapter.expandedHolder.llExpand.setVisibility(View.GONE);
                adapter.expandedHolder.ivArrow.startAnimation(adapter.listOutAnim);
            }

            // While autoPlay is set, the opening arrow animation is skipped, though the panel
            // still opens.
            if (!adapter.autoPlay) {
                panel.ivArrow.startAnimation(adapter.listInAnim);
            }

            panel.llExpand.setVisibility(View.VISIBLE);
            adapter.expandedHolder = panel;

            // 显示直接铃音提示
            if (panel.ivSelectLeft.getVisibility() == View.VISIBLE
                    && (ChinaTelecomPayTypeEnum.MONTHLY.name().equals(music.getChinaTelecomPayType())
                            || ChinaMobilePayTypeEnum.MONTHLY.name().equals(music.getChinaMobilePayType()))) {
                adapter.showDirectTip(panel.ivSelectLeft);
            }
        } else {
            // 收起菜单
            adapter.expandedIndex = -1;
            adapter.expandedHolder = null;
            panel.ivArrow.startAnimation(adapter.listOutAnim);
            panel.llExpand.setVisibility(View.GONE);
        }
    }
}
