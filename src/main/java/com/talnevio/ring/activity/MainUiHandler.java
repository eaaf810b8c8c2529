/*
 * Runs every UI update for the three-tab ringtone selector on the main thread. Load threads and
 * HTTP callbacks post here, and each case then changes the activity's shared lists, adapters and
 * per-tab layouts. Completion messages use arg1 as the tab index: 0 is online, 1 is recent and 2
 * is local. Those indexes pick entries from the parallel lists progressImages, progressLayouts,
 * contentLayouts, emptyLayouts, adapters and listViews. Some messages chain: 1001 re-sends the
 * completion message, and a letter jump that finds nothing posts a delayed selector restore.
 */
package com.talnevio.ring.activity;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talnevio.ring.adapter.MusicListAdapter;
import com.talnevio.ring.adapter.MusicListAdapter3;
import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.model.NativeMusicModel;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.QuickSelector;

import java.lang.ref.WeakReference;
import java.util.Collections;

/** 主界面逻辑处理,避免内存泄露,用静态类、弱引用 */
class MainUiHandler extends Handler {

    private WeakReference<DiyMusicSelectorActivity> activityRef;

    public MainUiHandler(DiyMusicSelectorActivity activity) {
        this.activityRef = new WeakReference<DiyMusicSelectorActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the activity has been collected are dropped here, before any
        // view is touched.
        DiyMusicSelectorActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            // A load has finished for tab arg1. The spinner is stopped and hidden first, and then
            // the case for that tab picks the empty or content layout.
            case DiyMusicSelectorActivity.MSG_UI_UPDATE:
                ((ImageView) activity.progressImages.get(msg.arg1)).clearAnimation();
                ((LinearLayout) activity.progressLayouts.get(msg.arg1)).setVisibility(View.GONE);
                switch (msg.arg1) {
                    case 0:
                        activity.onlinePullList.onRefreshComplete();
                        // 更新并通知数据变更
                        ((BaseAdapter) activity.adapters.get(msg.arg1)).notifyDataSetChanged();
                        if (activity.onlineMusicList.size() == 0) {
                            ((LinearLayout) activity.contentLayouts.get(msg.arg1)).setVisibility(View.GONE);
                            ((LinearLayout) activity.emptyLayouts.get(msg.arg1))
                                    .setVisibility(View.VISIBLE);
                        } else {
                            ((LinearLayout) activity.emptyLayouts.get(msg.arg1)).setVisibility(View.GONE);
                            ((LinearLayout) activity.contentLayouts.get(msg.arg1))
                                    .setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        // The recent list is sorted by name Z to A before notifying the adapter,
                        // so its rows redraw in the sorted order.
                        Collections.sort(activity.recentMusicList,
                                new NameDescComparator(this));
                        ((BaseAdapter) activity.adapters.get(msg.arg1)).notifyDataSetChanged();
                        if (activity.recentMusicList.size() == 0) {
                            ((LinearLayout) activity.contentLayouts.get(msg.arg1)).setVisibility(View.GONE);
                            ((LinearLayout) activity.emptyLayouts.get(msg.arg1))
                                    .setVisibility(View.VISIBLE);
                        } else {
                            ((LinearLayout) activity.emptyLayouts.get(msg.arg1)).setVisibility(View.GONE);
                            ((LinearLayout) activity.contentLayouts.get(msg.arg1))
                                    .setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        // 设置歌曲列表
                        activity.nativeMusicList.clear();
                        activity.nativeMusicList.addAll(activity.scannedMusicList);
                        activity.nativePullList
                                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        activity.nativePullList.onRefreshComplete();
                        // A finished local scan marks the tab as refreshed.
                        // ActionPanelSwitchListener clears this flag before it forces a reload.
                        activity.refreshing = true;
                        // 保存手机铃声缓存
                        Editor editor = activity.getSharedPreferences("appInfo",
                                Context.MODE_PRIVATE).edit();
                        com.google.gson.Gson mapper = new com.google.gson.Gson();
                        String dataStr = mapper.toJson(activity.nativeMusicList);
                        editor.putString("nativeCache", dataStr).commit();
                        if (activity.nativeMusicList.size() == 0) {
                            ((LinearLayout) activity.contentLayouts.get(msg.arg1)).setVisibility(View.GONE);
                            ((LinearLayout) activity.emptyLayouts.get(msg.arg1))
                                    .setVisibility(View.VISIBLE);
                        } else {
                            // sortList runs before notifyDataSetChanged, so the first row read
                            // below is the first row in the current sort order.
                            activity.sortList(activity.scrollPosition);
                            // 更新并通知数据变更
                            ((BaseAdapter) activity.adapters.get(msg.arg1)).notifyDataSetChanged();
                            ((LinearLayout) activity.emptyLayouts.get(msg.arg1)).setVisibility(View.GONE);
                            ((LinearLayout) activity.contentLayouts.get(msg.arg1))
                                    .setVisibility(View.VISIBLE);
                            // The sort-type switch and the letter selector are turned on only when
                            // there is at least one local song.
                            activity.typeLayout.setEnabled(true);
                            activity.quickSelector.setEnabled(true);
                            if (activity.quickSelector
                                    .getLastSelectPosition() == -1) {
                                // With no previous selection, the selector jumps to the first
                                // song's letter. For example, 'C' gives 67 - 65 = 2, and '#' maps
                                // to the last slot, 26.
                                char sortLetter = ((NativeMusicModel) activity.nativeMusicList.get(0))
                                        .getSortLetter().charAt(0);
                                LogUtil.info("sortLetter=" + sortLetter);
                                if (sortLetter != '#') {
                                    activity.quickSelector
                                            .setSelection(sortLetter - 65);
                                } else {
                                    activity.quickSelector.setSelection(26);
                                }
                            } else {
                                activity.quickSelector
                                        .setSelection(activity.quickSelector
                                                .getLastSelectPosition());
                            }
                        }
                        break;
                }
                break;
            // Sent after a pull refresh has replaced the online list. For tab 0 it clears the old
            // playing row and the open menu and stops playback, then re-sends the completion
            // message with the same tab, so the usual spinner and layout handling still runs.
            case 1001:
                if (msg.arg1 == 0) {
                    // 取消正在播放的歌曲的正在播放状态
                    ((MusicListAdapter) activity.adapters.get(msg.arg1))
                            .resetPlayingItem();
                    ((MusicListAdapter) activity.adapters.get(activity.pendingTab))
                            .collapseMenu();
                    PlaybackState.getPlayer(activity).stopPlay();
                }
                Message message = new Message();
                message.what = DiyMusicSelectorActivity.MSG_UI_UPDATE;
                message.arg1 = msg.arg1;
                this.sendMessage(message);
                break;
            // A page has been appended. The adapter is flagged and redrawn, and the pull gesture
            // is ended on tab 0 or 2. Tab 1 has no pull list to finish here.
            case 1002:
                ((MusicListAdapter) activity.adapters.get(msg.arg1)).setListRefresh(true);
                // 更新并通知数据变更
                ((BaseAdapter) activity.adapters.get(msg.arg1)).notifyDataSetChanged();
                switch (msg.arg1) {
                    case 0:
                        activity.onlinePullList.onRefreshComplete();
                        break;
                    case 2:
                        activity.nativePullList.onRefreshComplete();
                        break;
                }
                break;
            // Hides the progress, content and empty layouts of the current tab, which leaves none
            // of the three visible.
            case 1003:
                ((ImageView) activity.progressImages.get(activity.currentTab)).clearAnimation();
                ((LinearLayout) activity.progressLayouts.get(activity.currentTab))
                        .setVisibility(View.GONE);
                ((LinearLayout) activity.contentLayouts.get(activity.currentTab)).setVisibility(View.GONE);
                ((LinearLayout) activity.emptyLayouts.get(activity.currentTab))
                        .setVisibility(View.GONE);
                break;
            case 100000:
                activity.deleteSelected();
                break;
            // Shows the spinner in place of the content of the current tab while work runs.
            case 100010:
                ((LinearLayout) activity.contentLayouts.get(activity.currentTab)).setVisibility(View.GONE);
                ((LinearLayout) activity.progressLayouts.get(activity.currentTab)).setVisibility(
                        View.VISIBLE);
                ((ImageView) activity.progressImages.get(activity.currentTab)).startAnimation(
                        activity.progressAnimation);
                break;
            // A letter was tapped in the quick selector. The local list scrolls to the first song
            // whose sort letter matches.
            case QuickSelector.MSG_LETTER:
                // 滚动自定义铃声列表
                char letter1 = String.valueOf(msg.obj).charAt(0);
                // 根据首字母获得position
                int position = ((MusicListAdapter3) activity.adapters.get(2))
                        .getPositionForLetter(letter1);
                if (position != -1) {
                    ((ListView) activity.listViews.get(2)).setSelection(position + 1);
                } else {
                    ToolsUtil.makeToast(activity, "找不到 \"" + msg.obj
                            + "\" 项的数据");
                    // When no song starts with that letter, a toast is shown and the selector is
                    // moved back to its last letter 200 ms later.
                    postDelayed(new DeferredSelectionRunnable(this, activity), 200);
                }
                break;
            case 100121:
                // The dialog is given this handler so that it can post back to the activity.
                LoginDialog dialog = new LoginDialog(activity, this);
                dialog.show();
                break;
        }
    }
}
