/*
 * Toggles every row of the recent-ringtone list (adapter 1) between all checked and none checked.
 * The button's own label decides the direction: "全选" selects all.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.BaseAdapter;

import com.talnevio.ring.adapter.MusicListAdapter3;

// 标签页1铃声全选事件监听
        class SelectAllFirstTabListener implements View.OnClickListener {
            final DiyMusicSelectorActivity activity;

            SelectAllFirstTabListener(DiyMusicSelectorActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(View v) {
                if ("全选".equals(activity.selectAllText1.getText().toString())) {
                    // The whole check array is rewritten and stored again, and the count is set to
                    // match it. For example, 5 rows give a count of 5, and clearing them gives 0.
                    boolean[] checks = ((MusicListAdapter3) activity.adapters.get(1))
                            .getSelected();
                    for (int i = 0; i < checks.length; i++) {
                        checks[i] = true;
                    }
                    ((MusicListAdapter3) activity.adapters.get(1)).setSelected(checks);
                    ((MusicListAdapter3) activity.adapters.get(1)).setSelectedCount(((MusicListAdapter3) activity.adapters
                            .get(1)).getSelected().length);
                    ((MusicListAdapter3) activity.adapters.get(1)).setInitSelection(false);
                    ((BaseAdapter) activity.adapters.get(1)).notifyDataSetChanged();
                    // The two branches pass opposite flags to setDeleteDisabled and
                    // setSelectAllText; change them together.
                    activity.setDeleteDisabled(false);
                    // The delete button is enabled and the label is switched, so the next press
                    // takes the clearing branch.
                    activity.setSelectAllText(true);
                } else {
                    boolean[] checks = ((MusicListAdapter3) activity.adapters.get(1))
                            .getSelected();
                    for (int i = 0; i < checks.length; i++) {
                        checks[i] = false;
                    }
                    ((MusicListAdapter3) activity.adapters.get(1)).setSelected(checks);
                    ((MusicListAdapter3) activity.adapters.get(1)).setSelectedCount(0);
                    ((MusicListAdapter3) activity.adapters.get(1)).setInitSelection(false);
                    ((BaseAdapter) activity.adapters.get(1)).notifyDataSetChanged();
                    // With nothing selected, delete is disabled, and the label goes back so the
                    // next press selects all again.
                    activity.setDeleteDisabled(true);
                    activity.setSelectAllText(false);
                }
            }
        }
