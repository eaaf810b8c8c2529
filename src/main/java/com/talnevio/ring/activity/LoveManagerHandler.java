/*
 * Main-thread handler for the favourites manager screen, which has three tabs. Tab 0 pairs
 * musicList with a MusicListAdapter, tab 1 pairs collectionList with a MagazineListAdapter, and
 * tab 2 pairs menuList with a LoveMenuAdapter shown in a grid. Load messages 1000, 1001 and 1002
 * carry the tab index in arg1. Login messages 1003, 100010 and 100121 act on currentTab instead,
 * and 100000 runs deleteSelected. Every branch indexes the activity's parallel per-tab lists of
 * views and adapters, so those lists must all follow this tab order.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnevio.ring.adapter.LoveMenuAdapter;
import com.talnevio.ring.adapter.MagazineListAdapter;
import com.talnevio.ring.adapter.MusicListAdapter;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.Collections;

class LoveManagerHandler extends Handler {


    /**
     * Weak, so a queued message doesn't keep a finished activity alive.
     */
    private WeakReference<LoveManagerActivity> activityRef;

    public LoveManagerHandler(LoveManagerActivity activity) {
        this.activityRef = new WeakReference<LoveManagerActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        final LoveManagerActivity activity = activityRef.get();
        // The activity has already been collected, so the message is dropped.
        if (activity == null) {
            return;
        }
        switch (msg.what) {

            /**
             * 加载完成
             */
            case 1000:
                LogUtil.info("WHAT_DID_LOAD_DATA msg.arg1=" + msg.arg1);
                // Stops the spinner and hides the loading overlay of the tab that finished
                // loading.
                activity.progressImages.get(msg.arg1).clearAnimation();
                activity.progressLayouts.get(msg.arg1).setVisibility(View.GONE);
                // Resets each adapter's refresh or choice flag before redrawing. The cast must
                // match the adapter kind held at that tab index, or it throws ClassCastException.
                switch (msg.arg1) {
                    case 0:
                        ((MusicListAdapter) activity.adapters.get(msg.arg1)).setListRefresh(true);
                        break;
                    case 1:
                        ((MagazineListAdapter) activity.adapters.get(msg.arg1)).setChoiceMode(true);
                        // Only tab 1 is re-sorted, newest createTime first, and only on a full
                        // load. Sorting before notifyDataSetChanged makes the redraw show the
                        // sorted order.
                        Collections.sort(activity.collectionList, new CreateTimeComparator(this));
                        break;
                    case 2:
                        ((LoveMenuAdapter) activity.adapters.get(msg.arg1)).setCheckedInit(true);
                        break;
                    default:
                        break;
                }
                activity.adapters.get(msg.arg1).notifyDataSetChanged();
                // Tabs 0 and 1 end a pull-to-refresh on their list view, and tab 2 ends it on the
                // grid.
                if (msg.arg1 == 0 || msg.arg1 == 1) {
                    activity.listViews.get(msg.arg1).onRefreshComplete();
                } else if (msg.arg1 == 2) {
                    activity.gridView.onRefreshComplete();
                }
                // An empty data list shows the tab's empty layout instead of the list; for
                // example, musicList of size 0 hides listParents[0] and shows emptyLayouts[0].
                switch (msg.arg1) {
                    case 0:
                        if (activity.musicList.size() == 0) {
                            activity.listParents.get(msg.arg1).setVisibility(View.GONE);
                            activity.emptyLayouts.get(msg.arg1).setVisibility(View.VISIBLE);
                        } else {
                            activity.emptyLayouts.get(msg.arg1).setVisibility(View.GONE);
                            activity.listParents.get(msg.arg1).setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        if (activity.collectionList.size() == 0) {
                            activity.listParents.get(msg.arg1).setVisibility(View.GONE);
                            activity.emptyLayouts.get(msg.arg1).setVisibility(View.VISIBLE);
                        } else {
                            activity.emptyLayouts.get(msg.arg1).setVisibility(View.GONE);
                            activity.listParents.get(msg.arg1).setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        if (activity.menuList.size() == 0) {
                            activity.listParents.get(msg.arg1).setVisibility(View.GONE);
                            activity.emptyLayouts.get(msg.arg1).setVisibility(View.VISIBLE);
                        } else {
                            activity.emptyLayouts.get(msg.arg1).setVisibility(View.GONE);
                            activity.listParents.get(msg.arg1).setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
                break;
            //停止播放后按加载完成处理
            case 1001:
                // Tab 0 only: clears the playing row, collapses the menu of the adapter at
                // unusedTab, which is cast to MusicListAdapter, and stops the shared player.
                if (msg.arg1 == 0) {
                    ((MusicListAdapter) activity.adapters.get(msg.arg1))
                            .resetPlayingItem();
                    ((MusicListAdapter) activity.adapters.get(activity.unusedTab))
                            .collapseMenu();
                    PlaybackState.getPlayer(activity).stopPlay();
                }
                // Re-posts as 1000 with the same tab, so the normal load-complete path runs after
                // playback has stopped, as a later message.
                Message updateMsg = new Message();
                updateMsg.what = 1000;
                updateMsg.arg1 = msg.arg1;
                sendMessage(updateMsg);
                break;
            /**
             * 加载更多
             */
            case 1002:
                // Load-more skips the spinner, sorting and empty-layout handling of 1000; it only
                // resets the adapter flag, redraws and ends the refresh.
                switch (msg.arg1) {
                    case 0:
                        ((MusicListAdapter) activity.adapters.get(msg.arg1)).setListRefresh(true);
                        break;
                    case 1:
                        ((MagazineListAdapter) activity.adapters.get(msg.arg1)).setChoiceMode(true);
                        break;
                    case 2:
                        ((LoveMenuAdapter) activity.adapters.get(msg.arg1)).setCheckedInit(true);
                        break;
                    default:
                        break;
                }
                activity.adapters.get(msg.arg1).notifyDataSetChanged();
                if (msg.arg1 == 0 || msg.arg1 == 1) {
                    activity.listViews.get(msg.arg1).onRefreshComplete();
                } else if (msg.arg1 == 2) {
                    activity.gridView.onRefreshComplete();
                }
                break;
            /**
             * 需要登录
             */
            case 1003:
                // Login is required: the spinner, list and empty layout of the current tab are
                // hidden, leaving only its login prompt visible.
                activity.progressImages.get(activity.currentTab).clearAnimation();
                activity.progressLayouts.get(activity.currentTab).setVisibility(View.GONE);
                activity.listParents.get(activity.currentTab).setVisibility(View.GONE);
                activity.emptyLayouts.get(activity.currentTab).setVisibility(View.GONE);
                activity.mustLoginLayouts.get(activity.currentTab).setVisibility(View.VISIBLE);
                break;
            /**
             * 已登录
             */
            case 100010:
                activity.mustLoginLayouts.get(activity.currentTab).setVisibility(View.GONE);
                if ("0000000002".equals("00000000100")) {
                    activity.loginButtons.get(activity.currentTab).setText("一键登录");
                    activity.loginButtons.get(activity.currentTab).setEnabled(true);
                } else {
                    activity.loginButtons.get(activity.currentTab).setText("点击登录");
                }
                // After the button text is set, the list is swapped for the spinner while
                // loadCurrentTab fetches the current tab's data.
                activity.listParents.get(activity.currentTab).setVisibility(View.GONE);
                activity.progressLayouts.get(activity.currentTab).setVisibility(View.VISIBLE);
                activity.progressImages.get(activity.currentTab).startAnimation(
                        activity.progressAnimation);
                activity.loadCurrentTab();
                break;
            /**
             * 恢复登录按钮，并打开登录对话框
             */
            case 100121:
                // Re-enables the login button and opens LoginDialog, which receives this handler.
                activity.loginButtons.get(activity.currentTab).setText("一键登录");
                activity.loginButtons.get(activity.currentTab).setEnabled(true);
                LoginDialog dialog = new LoginDialog(activity, this);
                dialog.show();
                break;
            case 100000:
                activity.deleteSelected();
                break;
            default:
                break;
        }
    }
}
