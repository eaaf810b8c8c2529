/*
 * Handles the back button: the first press leaves multi-choice mode, and only a press outside that
 * mode removes the activity from the activity stack.
 */
package com.talnevio.ring.activity;

import android.view.View;

// 返回键事件监听
    class BackButtonListener implements View.OnClickListener {
        final DownloadManagerActivity activity;
        BackButtonListener(DownloadManagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.multiChoiceMode) {
                activity.exitMultiChoiceMode();
            } else {
                activity.activityStack.popActivity(activity);
            }
        }
    }
