/*
 * Switches a tab's panels from the two other layouts to the loading layout, starts the shared
 * progress animation and asks the activity to load data again. On the local-music tab (tab 2), it
 * first sets flags so that loadData does a forced reload.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** 切换到加载面板并重新加载数据的点击监听 */
        class ActionPanelSwitchListener implements View.OnClickListener {

            final DiyMusicSelectorActivity activity;

            private final LinearLayout layout1;
            private final LinearLayout layout2;
            private final LinearLayout layout3;
            private final ImageView imageView;

            ActionPanelSwitchListener(
                    DiyMusicSelectorActivity activity,
                    LinearLayout layout1,
                    LinearLayout layout2,
                    LinearLayout layout3,
                    ImageView imageView) {
                this.activity = activity;
                this.layout1 = layout1;
                this.layout2 = layout2;
                this.layout3 = layout3;
                this.imageView = imageView;
            }

            @Override
            public void onClick(View v) {
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.VISIBLE);
                imageView.startAnimation(activity.progressAnimation);
                // The flags are set before loadData runs so that it sees them. MainUiHandler sets
                // refreshing back to true once a local scan has been published.
                if (activity.currentTab == 2) {
                    activity.refreshing = false;
                    activity.forceReload = true;
                }
                activity.loadData();
            }
        }
