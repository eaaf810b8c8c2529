/*
 * Applies search results to SearchListActivity on the handler's thread, holding the activity
 * weakly and ignoring messages once it is gone. Message 1000 does a full redraw: it stops
 * playback, hides progress, fills either the count text or the empty text, and picks the pull
 * mode. Message 1001 re-posts itself as 1000. Message 1002 finishes a load-more by refreshing the
 * list and ending the pull. Both 1000 and 1002 reopen searching through canSearch.
 */
package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ListView;

import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.widget.PullToRefreshBase;

import java.lang.ref.WeakReference;

class SearchListActivityHandler extends Handler{
	
	private WeakReference<SearchListActivity> activityRef;

	public SearchListActivityHandler(SearchListActivity activity){
		activityRef = new WeakReference<SearchListActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		SearchListActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		case 1000:
			PlaybackState.getPlayer(activity).stopPlay();
			
			activity.progressImg.clearAnimation();
			activity.progressView.setVisibility(View.GONE);
			activity.adapter.notifyDataSetChanged();

			// With no page or a count of 0, the empty view is shown with the keyword in the format
			// string. Any searchType other than 0 or 1 leaves the text empty.
			if(activity.page==null||activity.page.getCount()==0){
				activity.succesView.setVisibility(View.GONE);
				activity.noneView.setVisibility(View.VISIBLE);
				String text = "";
				if(activity.searchType==0){
					text = activity.noResultKeywordHtml;
				}else if(activity.searchType==1){
					text = activity.noResultTagHtml;
				}
				// The empty-result format takes a single argument, the keyword.
				activity.noneText.setText(Html.fromHtml(String.format(text, activity.keyword)));
			}else{
				activity.succesView.setVisibility(View.VISIBLE);
				activity.noneView.setVisibility(View.GONE);
				String text = "";
				if(activity.searchType==0){
					text = activity.searchKeywordHtml;
				}else if(activity.searchType==1){
					text = activity.searchTagHtml;
				}
				// The format gets the keyword first and then page.getCount(). For example, keyword
				// "rain" and count 42 fill its two placeholders in that order.
				activity.countText.setText(Html.fromHtml(String.format(text, activity.keyword,activity.page.getCount())));
				activity.adapter.notifyDataSetChanged();
				activity.succesPullList.setVisibility(View.VISIBLE);
				activity.succesPullList.onRefreshComplete();
				((ListView)activity.succesPullList.getRefreshableView()).setSelection(0);
			}

			// The pull mode follows the loaded row count: 9 rows gives DISABLED, while 10 or more
			// gives PULL_FROM_END for loading the next page.
			if(activity.musicList.size()<10){
				activity.succesPullList.setMode(PullToRefreshBase.Mode.DISABLED);
			}else{
				activity.succesPullList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}

			// canSearch is set only after the views are updated.
			activity.canSearch = true;
			break;
		case 1001:
			LogUtil.info("2222222222222222");
			// 1001 ends in the same full redraw as 1000, run on a later pass through the queue.
			sendEmptyMessage(1000);
			break;
		case 1002:
			LogUtil.info("333333333333333333");
			activity.adapter.notifyDataSetChanged();
			activity.succesPullList.onRefreshComplete();
			// Unlike 1000, this path keeps the pull mode and scroll position, since it neither
			// calls setMode nor calls setSelection(0).
			activity.canSearch = true;
			break;
		default:
			break;
		}
		
	}

}
