/*
 * Merges one page of search results into SearchListActivity's musicList and tells its handler how
 * to redraw. A page arriving when the list is empty fills it and sends 1000. Later replies either
 * replace the list (refreshMode 2, sent as 1001) or append a page and send 1002. Non-S001 codes,
 * JSON errors and failures all send 1000, so the screen leaves its loading state.
 */
package com.talnevio.ring.activity;

import android.os.Message;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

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
			if("S001".equals(code)){
				// page is overwritten on every S001 reply, so the count that the handler shows
				// comes from the latest page.
				activity.page = activity.jsonMapper.fromJson(message, new SearchResultPageType(this).getType());
				List<MusicInfo> infos = activity.page.getResult();
				if(activity.musicList.size()==0){
					activity.musicList.addAll(infos);
					activity.handler.sendEmptyMessage(1000);
				}else{
					// refreshMode 2 (pull-down) replaces the results. Message 1001 in turn leads to a full
					// redraw.
					if(activity.refreshMode==2){
						activity.musicList.clear();
						activity.musicList.addAll(infos);
						activity.handler.sendEmptyMessage(1001);
					}else{
						// obtainMessage binds the message to this handler. sendToTarget below
						// delivers it only after musicList has been extended.
						Message message2 = activity.handler.obtainMessage(1002);
						message2.obj = "After more "+System.currentTimeMillis();
						// When the new page is empty, pageNumber steps back by one, for example from 3
						// to 2, and arg1 is 0.
						if(infos.size()==0){
							message2.arg1 = 0;
							activity.pageNumber = activity.pageNumber-1;
							ToolsUtil.makeToast(activity, "下面没有了");
						}else{
							message2.arg1 = 1;
						}
						activity.musicList.addAll(infos);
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
		// When nothing has loaded yet, setting the count to 0 makes the 1000 redraw show the empty
		// view instead of an old count.
		if(activity.page!=null && activity.musicList.size()==0){
			activity.page.setCount(0L);
		}
		// pageNumber steps back by one on failure, for example from 2 to 1.
		activity.pageNumber = activity.pageNumber-1;
		activity.handler.sendEmptyMessage(1000);
	}
}
