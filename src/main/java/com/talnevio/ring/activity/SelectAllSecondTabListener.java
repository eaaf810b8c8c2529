/*
 * Toggles every row of the local-music list (adapter 2) between all checked and none checked. The
 * label of selectAllText2 picks the direction: "全选" selects all, and any other text clears.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.BaseAdapter;

import com.talnevio.ring.adapter.MusicListAdapter3;

// 手机铃声全选事件监听
        class SelectAllSecondTabListener implements View.OnClickListener {
            final DiyMusicSelectorActivity activity;

            SelectAllSecondTabListener(DiyMusicSelectorActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                if ("全选".equals(activity.selectAllText2.getText().toString())) {
                    // Every flag is set, and the count is taken from the array length, so
                    // selectedCount always equals the number of rows. For example, 8 songs give 8.
                    boolean[] checks = ((MusicListAdapter3) activity.adapters.get(2))
                            .getSelected();
                    for (int i = 0; i < checks.length; i++) {
                        checks[i] = true;
                    }
                    ((MusicListAdapter3) activity.adapters.get(2)).setSelected(checks);
                    ((MusicListAdapter3) activity.adapters.get(2)).setSelectedCount(((MusicListAdapter3) activity.adapters
                            .get(2)).getSelected().length);
                    ((MusicListAdapter3) activity.adapters.get(2)).setInitSelection(false);
                    ((BaseAdapter) activity.adapters.get(2)).notifyDataSetChanged();
                    // The two branches pass opposite flags to setDeleteDisabled and
                    // setSelectAllText; change them together.
                    activity.setDeleteDisabled(false);
                    // Enabling delete and switching the label means the next press on this button
                    // takes the clearing branch.
                    activity.setSelectAllText(true);
                } else {
                    boolean[] checks = ((MusicListAdapter3) activity.adapters.get(2))
                            .getSelected();
                    for (int i = 0; i < checks.length; i++) {
                        checks[i] = false;
                    }
                    ((MusicListAdapter3) activity.adapters.get(2)).setSelected(checks);
                    ((MusicListAdapter3) activity.adapters.get(2)).setSelectedCount(0);
                    ((MusicListAdapter3) activity.adapters.get(2)).setInitSelection(false);
                    ((BaseAdapter) activity.adapters.get(2)).notifyDataSetChanged();
                    // Delete is disabled because the count is now 0, and the label change lets the
                    // next press select all again.
                    activity.setDeleteDisabled(true);
                    activity.setSelectAllText(false);
                }
            }
        }
