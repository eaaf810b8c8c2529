/*
 * Handles a pick in the group popup. The picked group moves into tab 2, and the group tab 2 held
 * moves into tab 3 along with tab 2's loaded items. Tab 2 is then emptied and reloaded. The
 * popup's list is rebuilt from allGroups without the groups now shown in tabs 1 to 3, and the
 * popup closes.
 */
package com.talnevio.ring.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talnevio.ring.model.RingGroup;
import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;

class RingBoxGroupItemClickListener implements AdapterView.OnItemClickListener {
    final RingBoxActivity activity;
    RingBoxGroupItemClickListener(RingBoxActivity act){
        activity = act;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Playback stops before tab 2's list, which may hold the playing item, is cleared and its
        // playing mark reset.
        PlaybackState.getPlayer(activity).stopPlay();
        activity.selectedIndex = 2;
        // The old tabGroups[0] is read before it is overwritten, because it becomes tabGroups[1]
        // and tab 3's title.
        RingGroup group = activity.tabGroups[0];
        // position is read against visibleGroups as the popup showed it, before the list is
        // rebuilt further down.
        RingGroup selected = activity.visibleGroups.get(position);

        activity.textViews[3].setText(group.getGroupname());
        activity.tabGroups[0] = selected;
        activity.textViews[2].setText(selected.getGroupname());
        LogUtil.error("setOnItemClickListener=");
        activity.updateTabSelection(activity.selectedIndex);
        activity.ringPager.setCurrentItem(2);
        // addAll copies the element references into tab 3's list, so clearing tab 2's list
        // afterwards leaves tab 3's items in place.
        activity.musicInfoLists.get(3).clear();
        activity.musicInfoLists.get(3).addAll(activity.musicInfoLists.get(2));
        activity.musicInfoLists.get(2).clear();
        activity.tabGroups[1] = group;
        activity.musicListAdapters.get(2).resetPlayingItem();
        activity.musicListAdapters.get(2).collapseMenu();
        activity.musicListAdapters.get(2).notifyDataSetChanged();
        activity.musicListAdapters.get(3).notifyDataSetChanged();

        // remove(Object) drops only the first equal element, so a group listed twice in allGroups
        // would still appear once.
        activity.visibleGroups.clear();
        activity.visibleGroups.addAll(activity.allGroups);
        activity.visibleGroups.remove(activity.tabGroups[1]);
        activity.visibleGroups.remove(activity.tabGroups[0]);

        // Tab 1 has no stored group here, so its group is found by the name shown in textViews[1].
        // Only the first match is removed, and nothing is removed if no name matches.
        RingGroup extraGroup = null;
        for(RingGroup g : activity.visibleGroups){
            if(g.getGroupname().equals(activity.textViews[1].getText().toString())){
                extraGroup = g;
                break;
            }
        }

        if(extraGroup != null){
            activity.visibleGroups.remove(extraGroup);
        }

        activity.typeAdapter.notifyDataSetChanged();

        if(activity.musicInfoLists.get(3).size() == 0){
            activity.listViewParents.get(3).setVisibility(View.GONE);
            activity.noResourcesFounds.get(3).setVisibility(View.VISIBLE);
        }else{
            activity.noResourcesFounds.get(3).setVisibility(View.GONE);
            activity.listViewParents.get(3).setVisibility(View.VISIBLE);
        }

        // Tab 2 reloads with its list and empty views hidden and the spinner turning. Message 1000
        // in RingBoxHandler is the shown code that stops a spinner and picks the list or empty
        // view.
        activity.loadRingList(activity.selectedIndex);
        activity.noResourcesFounds.get(activity.selectedIndex).setVisibility(View.GONE);
        activity.listViewParents.get(activity.selectedIndex).setVisibility(View.GONE);
        activity.progressViews.get(activity.selectedIndex).setVisibility(View.VISIBLE);
        activity.progressImgs.get(activity.selectedIndex).startAnimation(activity.rotateAnimation);
        activity.popupWindow.dismiss();

    }
}
