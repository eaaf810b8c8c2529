package com.talnevio.ring.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ListView;

import com.talnevio.ring.player.PlaybackState;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.widget.PullToRefreshBase$Mode;

import java.lang.ref.WeakReference;

/**
 * The activity is held weakly, so queued messages do not keep it reachable.
 */
class SearchListActivityHandler extends Handler{
	
	private WeakReference<SearchListActivity> activityRef;

	public SearchListActivityHandler(SearchListActivity activity){
		activityRef = new WeakReference<SearchListActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		SearchListActivity activity = activityRef.get();
		switch (msg.what) {
		// 1000 is a full redraw. Playback stops first, so no row plays while the list is rebuilt.
		case 1000:
			PlaybackState.getPlayer(activity).stopPlay();
			
			activity.progressImage.clearAnimation();
			activity.progressLayout.setVisibility(View.GONE);
			activity.resultAdapter.notifyDataSetChanged();

			// With no page or a count of 0, the empty view is shown with the keyword in the format
			// string. Any pageType other than 0 or 1 leaves the text empty.
			if(activity.page==null||activity.page.getCount()==0){
				activity.resultLayout.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
				String text = "";
				if(activity.pageType==0){
					text = activity.emptyFormat;
				}else if(activity.pageType==1){
					text = activity.emptyFormatAlt;
				}
				activity.emptyText.setText(Html.fromHtml(String.format(text, activity.keyword)));
			}else{
				activity.resultLayout.setVisibility(View.VISIBLE);
				activity.emptyLayout.setVisibility(View.GONE);
				String text = "";
				if(activity.pageType==0){
					text = activity.countFormat;
				}else if(activity.pageType==1){
					text = activity.countFormatAlt;
				}
				// The count format takes two arguments, the keyword and the count. Both are read
				// as HTML.
				activity.resultCountText.setText(Html.fromHtml(String.format(text, activity.keyword,activity.page.getCount())));
				activity.resultAdapter.notifyDataSetChanged();
				activity.refreshList.setVisibility(View.VISIBLE);
				activity.refreshList.onRefreshComplete();
				((ListView)activity.refreshList.getRefreshableView()).setSelection(0);
			}

			// Fewer than 10 results turns off pull-from-end loading. For example, 7 results is
			// DISABLED, and 10 is PULL_FROM_END.
			if(activity.results.size()<10){
				activity.refreshList.setMode(PullToRefreshBase$Mode.DISABLED);
			}else{
				activity.refreshList.setMode(PullToRefreshBase$Mode.PULL_FROM_END);
			}

			// dataLoaded is set only after the views are updated.
			activity.dataLoaded = true;
			break;
		case 1001:
			LogUtil.info("2222222222222222");
			// 1001 is redrawn through a new 1000 message, so it runs on a later pass of the queue.
			sendEmptyMessage(1000);
			break;
		// 1002 follows an append: the list refreshes in place and pull-to-refresh ends, with no
		// visibility changes.
		case 1002:
			LogUtil.info("333333333333333333");
			activity.resultAdapter.notifyDataSetChanged();
			activity.refreshList.onRefreshComplete();
			activity.dataLoaded = true;
			break;
		default:
			break;
		}
		
	}

}
