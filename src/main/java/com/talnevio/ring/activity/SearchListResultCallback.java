package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges one page of search results into SearchListActivity and tells the handler how to redraw.
 */
class SearchListResultCallback extends HttpCallback<String>{

	final SearchListActivity activity;
	
	SearchListResultCallback(SearchListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String response) {
		LogUtil.error("getSearchResult onSuccess="+response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			String code = jsonObject.getString("code");
			String message = jsonObject.getString("message");
			// Only S001 counts as success. Any other code, or malformed JSON, sends 1000 with the
			// current results.
			if("S001".equals(code)){
				activity.page = activity.jsonMapper.a(message, new SearchResultPageType(this).b());
				List<MusicInfo> infos = activity.page.getResult();
				// An empty list means a first load: take the page and fully redraw it (1000).
				if(activity.results.size()==0){
					activity.results.addAll(infos);
					activity.handler.sendEmptyMessage(1000);
				}else{
					// searchType 2 replaces the results. Message 1001 in turn leads to a full
					// redraw.
					if(activity.searchType==2){
						activity.results.clear();
						activity.results.addAll(infos);
						activity.handler.sendEmptyMessage(1001);
					}else{
						// Otherwise this is a load-more: the page is appended and 1002 refreshes
						// the list in place.
						Message message2 = activity.handler.obtainMessage(1002);
						message2.obj = "After more "+System.currentTimeMillis();
						// When moreItems is empty, pageIndex steps back by one, for example from 3
						// to 2, and arg1 is 0.
						if(activity.moreItems.size()==0){
							message2.arg1 = 0;
							activity.pageIndex = activity.pageIndex-1;
							ToolsUtil.makeToast(activity, "下面没有了");
						}else{
							message2.arg1 = 1;
						}
						activity.results.addAll(infos);
						message2.sendToTarget();
					}
				}
			}else{
				activity.handler.sendEmptyMessage(1000);
			}
		} catch (JSONException e) {
			activity.handler.sendEmptyMessage(1000);
		}

	}
	
	@Override
	public void onFailure(String error, int errorNO, String strMsg) {
		LogUtil.error("getSearchResult onFailure="+strMsg);
		// A count of 0 makes handler message 1000 show the empty view.
		if(activity.page!=null){
			activity.page.setCount(0L);
		}
		// pageIndex steps back by one on failure, for example from 2 to 1.
		activity.pageIndex = activity.pageIndex-1;
		activity.handler.sendEmptyMessage(1000);
	}
}
