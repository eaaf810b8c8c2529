/*
 * Runs on the detail activity's message queue and turns message codes into UI updates. Login
 * results replay a pending tap. List-loaded messages refresh an adapter and swap the progress,
 * empty and list views for the tab given in arg1, where tab 0 is the detail list and tab 1 the
 * comment list. Share results bump the visible count and broadcast it. The activity is held only
 * weakly, so messages that arrive after it has been collected are dropped.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnevio.ring.dialog.LoginDialog;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.lang.ref.WeakReference;

class MagazineDetailHandler extends Handler {

    private WeakReference<MagazineDetailActivity> activityRef;
    
    public MagazineDetailHandler(MagazineDetailActivity activity) {
        activityRef = new WeakReference<MagazineDetailActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MagazineDetailActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            // After login, at most one pending action is replayed, and the like tap wins over the
            // comment tap. The flag is cleared so that a later login doesn't repeat the action.
            case 100010:
                if (activity.pendingLoad) {
                    activity.loveLayout.performClick();
                    activity.pendingLoad = false;
                } else if (activity.pendingRefresh) {
                    activity.commentContentView.performClick();
                    activity.pendingRefresh = false;
                }
                break;
            // Login was cancelled, so both pending actions are dropped and a later login replays
            // nothing.
            case 100012:
                LogUtil.info("login cancel");
                activity.pendingLoad = false;
                activity.pendingRefresh = false;
                break;
            case 100121:
                // Passing this handler lets the dialog report its outcome back into this same
                // switch.
                new LoginDialog(activity, this).showDialog();
                break;
            case 100150:
                activity.keepPlaying = true;
                break;
            case 100151:
                activity.keepPlaying = false;
                break;
            // Builds the next-item label: the prefix, then the collection title in 【】 brackets. A
            // fallback text is used when the title is null or empty, and a "none left" text when
            // collection is null.
            case 1003:
                activity.nextButton.setText("下一篇：");
                if (activity.collection != null) {
                    activity.nextButton.append(ToolsUtil.isStringNullOrEmpty(activity.collection.getTitle()) == false ? "【"
                            + activity.collection.getTitle() + "】"
                            : "杂志名称获取失败");
                } else {
                    activity.nextButton.append("没有了");
                }
                break;
            case 1000:
                // arg1 indexes adapters and the per-tab view lists, so it must be a valid tab
                // index. Only 0 and 1 get view updates below.
                activity.adapters.get(msg.arg1).notifyDataSetChanged();
                switch (msg.arg1) {
                    case 1:
                        // Comment tab: ends the pull-to-refresh, stops the spinner, and shows the
                        // empty view instead of the list when commentList has no entries.
                        activity.pullListView.onRefreshComplete();
                        activity.progressImages.get(1).clearAnimation();
                        activity.progressViews.get(1).setVisibility(View.GONE);
                        if (activity.commentList.size() == 0) {
                            activity.listViewParents.get(1).setVisibility(View.GONE);
                            activity.noResourcesViews.get(1).setVisibility(View.VISIBLE);
                        } else {
                            activity.noResourcesViews.get(1).setVisibility(View.GONE);
                            activity.listViewParents.get(1).setVisibility(View.VISIBLE);
                        }
                        break;
                    case 0:
                        activity.progressImages.get(0).clearAnimation();
                        activity.progressViews.get(0).setVisibility(View.GONE);
                    if (activity.detailList.size() == 0) {
                        activity.detailListView.setVisibility(View.GONE);
                        activity.noResourcesViews.get(0).setVisibility(View.VISIBLE);
                    } else {
                        activity.noResourcesViews.get(0).setVisibility(View.GONE);
                        activity.detailListView.setVisibility(View.VISIBLE);
                        // Autoplay is posted rather than called inline, so it runs as a later
                        // message on this handler's queue, after the current visibility update has
                        // completed.
                        if (activity.allowPlay) {
                            MagazineDetailLoadRunnable runnable = new MagazineDetailLoadRunnable(this, activity);
                            post(runnable);
                        }
                    }
                    
            }
            break;
            case 1001:
                // Re-sent as a new 1000 message with the same tab in arg1, so the update runs as a
                // separate, later message instead of inline.
                Message message = new Message();
                message.what = 1000;
                message.arg1 = msg.arg1;
                this.sendMessage(message);
                break;
            case 1002:
                // Refresh-only path: updates the data and ends the pull-to-refresh, but leaves the
                // progress and empty views untouched.
                activity.adapters.get(msg.arg1).notifyDataSetChanged();
                activity.pullListView.onRefreshComplete();
                break;
            case 1000040:
                // The count is read back from the view's own text, so that text must be a plain
                // integer or parseInt throws. For example, "12" becomes "13".
                activity.shareCountView.setText(String.valueOf(Integer.parseInt(activity.shareCountView.getText().toString()) + 1));
                // The broadcast carries broadcastType and position, which identify the shared item
                // to whoever receives this action.
                Intent broadIntent = new Intent("com.talnevio.addMagazineShare");
                broadIntent.putExtra("broadcastType", activity.broadcastType);
                broadIntent.putExtra("position", activity.position);
                activity.sendBroadcast(broadIntent);
                break;
            default:
                break;
        }
    }
}
