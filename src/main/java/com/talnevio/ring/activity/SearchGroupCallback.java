/*
 * Loads the search screen's ring groups. The success, non-success, JSON-error and failure paths
 * each end by sending message 100 to headerLoader, so the spinner is cleared even when nothing
 * loads.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.RingGroup;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.List;

import org.json.JSONException;

class SearchGroupCallback extends HttpCallback<String>{

	final SearchActivity activity;
	
	SearchGroupCallback(SearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String response) {
		
		LogUtil.error("getGroup onSuccess="+response);
		
		try {
			// Index 0 of parseJson's result is read as the status and index 1 as the JSON payload.
			String[] resultsData = ToolsUtil.parseJson(response);
			if("SUCCESS".equals(resultsData[0])){
				// On SUCCESS the list is replaced rather than appended. Other replies keep the old
				// groups, and the handler redraws those.
				activity.ringGroups.clear();
				List<RingGroup> ringGroups = activity.jsonMapper.fromJson(resultsData[1], new SearchGroupListType(this).getType());
				activity.ringGroups.addAll(ringGroups);
				activity.headerLoader.sendEmptyMessage(100);
			}else{
				activity.headerLoader.sendEmptyMessage(100);
			}
		} catch (JSONException e) {
			activity.headerLoader.sendEmptyMessage(100);
		}
		
	}
	
	@Override
	public void onFailure(String error, int errorNO, String strMsg) {
		LogUtil.error("getGroup onFailure="+strMsg);
		activity.headerLoader.sendEmptyMessage(100);
	}
	
}
