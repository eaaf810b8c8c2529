/*
 * Opens the tapped app's download address through an ACTION_VIEW intent, or shows a toast when the
 * address is null or empty.
 */
package com.talnevio.ring.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.talnevio.ring.model.MoreAppModel;
import com.talnevio.ring.util.ToolsUtil;

class MoreAppItemClickListener implements AdapterView.OnItemClickListener {

	final MoreAppActivity activity;

	MoreAppItemClickListener(MoreAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes appList directly, so the adapter rows must match that list.
		String url = ((MoreAppModel) activity.appList.get(position)).getDownUrl();
		if (!ToolsUtil.isStringNullOrEmpty(url)) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			if (!url.contains("http://") && !url.contains("https://")) {
				url = "http://" + url;
			}
			// 从网页进入
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			activity.startActivity(intent);
		} else {
			ToolsUtil.makeToast(activity, "该应用的下载链接无效");
		}
	}

}
