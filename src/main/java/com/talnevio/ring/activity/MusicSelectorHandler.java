/*
 * Applies local music scan results to the selector screen and moves the list when a letter is
 * picked. Message 1000 copies scannedModels into musicModels, caches them as JSON under
 * nativeCache in the appInfo preferences, sorts, and syncs the letter bar; MSG_LETTER jumps to the
 * first item under a letter. The activity is held weakly, and messages that arrive after it is
 * gone are dropped.
 */
package com.talnevio.ring.activity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;
import com.talnevio.ring.widget.PullToRefreshBase;
import com.talnevio.ring.widget.QuickSelector;

import java.lang.ref.WeakReference;

class MusicSelectorHandler extends Handler
{
	private WeakReference<MusicSelectorActivity> activityRef;
	
	public MusicSelectorHandler(MusicSelectorActivity activity) {
		super();
		activityRef = new WeakReference<MusicSelectorActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		MusicSelectorActivity activity = activityRef.get();
		if (activity == null)
		{
			return;
		}
		switch (msg.what)
		{
			//本地音乐加载返回
			case 1000 :
				activity.progressImg.clearAnimation();
				activity.progressView.setVisibility(View.GONE);
				activity.musicModels.clear();
				activity.musicModels.addAll(activity.scannedModels);
				activity.pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				activity.pullRefreshView.onRefreshComplete();
				activity.refreshing = true;
				SharedPreferences preferences = activity.getSharedPreferences("appInfo", 0);
				com.google.gson.Gson mapper = new com.google.gson.Gson();
				String nativeCache = mapper.toJson(activity.musicModels);
				// The cache is written before sortMusic runs, so it holds the scanned order;
				// commit writes synchronously on this thread.
				preferences.edit().putString("nativeCache", nativeCache).commit();
				if (activity.musicModels.size() == 0)
				{
					activity.listParent.setVisibility(View.GONE);
					activity.noResourcesView.setVisibility(View.VISIBLE);
					// An empty result returns before the sort button and letter bar are enabled.
					return;
				}
				activity.sortMusic(activity.sortMode);
				activity.adapter.notifyDataSetChanged();
				activity.noResourcesView.setVisibility(View.GONE);
				activity.listParent.setVisibility(View.VISIBLE);
				activity.typeParent.setEnabled(true);//排序按钮
				activity.quickSelector.setEnabled(true);//右侧按钮导航条
				if(activity.quickSelector.getLastSelectPosition()==-1){
					
					// With no earlier selection, the first item's sort letter picks the slot: 35,
					// the code of '#', maps to 26, and any other code maps to code minus 65, so
					// 'C' (67) gives 2.
					int sortLetter=activity.musicModels.get(0).getSortLetter().charAt(0);
					LogUtil.info("sortLetter="+(char)sortLetter);
					if(sortLetter!=35)
					{
						activity.quickSelector.setSelection(sortLetter-65);
					}
					else
			    		activity.quickSelector.setSelection(26);
				}
				else{
					activity.quickSelector.setSelection(activity.quickSelector.getLastSelectPosition());	
				}
				
				break;
			case QuickSelector.MSG_LETTER:
				char alphas = String.valueOf(msg.obj).charAt(0);
				int selection = activity.adapter.getPositionForLetter(alphas);
				if(selection!=-1)
				{
					activity.listView.setSelection(selection+1);
					
				}
				else{
					ToolsUtil.makeToast(activity, "找不到 \"" + msg.obj + "\" 项的数据");
					postDelayed(new RestoreSelectionTask(this, activity), 200);
				}
				break;
		}
	}
}
