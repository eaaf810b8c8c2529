/*
 * Handler that applies playback and login events to a PushMessageAdapter on the looper it was
 * created with. Codes 100 to 103 update the playing row's time and progress, reset it, mark it
 * prepared, or reset it with a failure toast, and change playingHolder, playingPosition, playMode,
 * flagD and flagE. Code 100000 calls LoveManagerActivity.playItem and refreshes the list. The
 * 1000xx codes open a login dialog, or replay or drop the row click parked by OrderClickListener
 * or LoginCheckClickListener2.
 */
package com.talnevio.ring.adapter;

import android.os.Handler;
import android.os.Message;

import com.talnevio.ring.activity.LoveManagerActivity;
import com.talnevio.ring.activity.PushListActivity;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.util.ToolsUtil;

import java.lang.ref.WeakReference;

class PlayerHandler2 extends Handler {

        private WeakReference<PushMessageAdapter> ref;

        public PlayerHandler2(PushMessageAdapter a) {
            this.ref = new WeakReference<>(a);
        }

        @Override
        public void handleMessage(Message msg) {
            PushMessageAdapter a = ref.get();
            if (a == null) {
                return;
            }

            switch (msg.what) {
                case 100: {
                    if (a.playingHolder != null && !a.flagD) {
                        if (a.pendingPosition != 0) { // 确保 duration 不为0
                            // arg1 is subtracted from pendingPosition, so the text counts down. A
                            // total of 30 and arg1 of 10 leave 20, shown as "0:20".
                            int arg1 = msg.arg1;
                            int duration = a.pendingPosition;

                            arg1 = duration - arg1; // 倒计时
                            int min = arg1 / 60;
                            int sec = arg1 % 60;

                            a.currentTimeText = min + ":" + String.format("%02d", sec);
                            // 设置时间文本
                            if (((PushListActivity) a.activity).isRefreshable()) { //  tab 页面可刷新
                                // 设置倒计时文本
                                int progress = 100 - (arg1 * 100 / duration); // 播放进度百分比
                                if (progress < 0 || progress > 100) {

                                } else {
                                    a.playingHolder.timeText.setText(a.currentTimeText);
                                    a.playingHolder.playButton.cusview.setProgress(progress);
                                }
                                // The row's text and ring update only for 0..100, but a.progress
                                // keeps the value either way. currentTimeText is updated even when
                                // the tab cannot refresh.
                                a.progress = progress;
                            }
                        }
                    }
                    break;
                }
                case 101: {
                    if (a.playingHolder != null) {
                        a.playingHolder.playButton.reset();
                        // With playingHolder null and playingPosition -1, later progress messages
                        // change nothing.
                        a.playingHolder.timeText.setText(a.defaultTime);  // 完成就重置为默认时间
                        a.playingHolder = null;
                    }
                    a.playingPosition = -1; // 重置播放项位置
                    a.flagE = true;
                    break;
                }
                case 102: {
                    if (a.playingHolder != null) {
                        a.playMode = 2;
                        a.playingHolder.playButton.prepared();
                    }
                    break;
                }
                case 103: {
                    if (a.playingHolder != null) {
                        a.playingHolder.playButton.reset();
                    }
                    a.playingPosition = -1;
                    // Besides resetting the button, this also clears flagD and sets playMode to 0.
                    // It keeps playingHolder and does not restore the time text.
                    a.flagD = false;
                    a.flagE = true;
                    a.playMode = 0;
                    ToolsUtil.makeToast(a.activity, "播放失败");
                    break;
                }
                case 100000: // 刪除彩铃成功
                    switch (msg.arg1) {
                        case 0:
                        case 1:
                            ((LoveManagerActivity) a.activity).playItem(Integer.parseInt(msg.obj + ""));
                            a.notifyDataSetChanged();
                            ToolsUtil.makeToast(a.activity, "删除成功");
                            return;
                        default:
                            return;
                    }

                case 100121: // 显示登录对话框
                    new LoginDialog(a.activity, this).show();
                    break;

                case 100010: // 重新执行登录前点击的操作
                    if (a.lastHolder != null) {
                        // lastHolder is tried first. When both are set, only the order click is
                        // replayed, and previousHolder stays until the next 100010 or 100012.
                        a.lastHolder.collapseRow.performClick();
                        // 防止重复点击按钮
                        a.lastHolder = null;
                    } else if (a.previousHolder != null) {
                        a.previousHolder.actionRow.performClick();
                        // 防止重复点击按钮
                        a.previousHolder = null;
                    }
                    break;
                case 100012: // 清除等待登录的操作
                    a.lastHolder = null; // 防止重复点击按钮
                    a.previousHolder = null;
                    break;
            }
        }

    }
