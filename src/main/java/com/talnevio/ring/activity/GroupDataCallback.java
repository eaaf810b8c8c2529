/*
 * Loads the ring group list and spreads it over the activity's shared group state: allGroups,
 * visibleGroups, the two tabGroups slots, and telecomGroup and mobileGroup. A non-empty list ends
 * with refreshGroupList. Message 1003 goes to the handler on success, on an error code, on a
 * JSONException and on failure.
 */
package com.talnevio.ring.activity;

import com.talnevio.ring.http.HttpCallback;
import com.talnevio.ring.model.RingGroup;
import com.talnevio.ring.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class GroupDataCallback extends HttpCallback<String> {

	final RingBoxActivity activity;

	GroupDataCallback(RingBoxActivity ringBoxActivity) {
		this.activity = ringBoxActivity;
	}

	@Override
	public void onSuccess(String json) {
		LogUtil.error("getGroupData onSuccess=" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			String code = jsonObject.getString("code");
			String message = jsonObject.getString("message");
			// allGroups receives every group. visibleGroups receives the same minus the first two,
			// which are kept in tabGroups.
			if ("SUCCESS".equals(code)) {
				List<RingGroup> groups = (List<RingGroup>) new com.google.gson.Gson().fromJson(message, new GroupListTypeToken(this).getType());
				// Both lists are cleared first, so each reply replaces the old groups rather than
				// adding to them.
				this.activity.allGroups.clear();
				this.activity.visibleGroups.clear();
				this.activity.allGroups.addAll(groups);
				this.activity.visibleGroups.addAll(this.activity.allGroups);
				// An empty list leaves tabGroups, telecomGroup and mobileGroup as they were, and
				// refreshGroupList is skipped.
				if (groups.size() != 0) {
					this.activity.tabGroups[0] = groups.get(0);
					// With a single group, the second tab slot becomes null.
					this.activity.tabGroups[1] = groups.size() > 1 ? groups.get(1) : null;
					// Example: for groups [A, B, C, D], tabGroups becomes {A, B} and visibleGroups
					// becomes [C, D].
					this.activity.visibleGroups.remove(this.activity.tabGroups[0]);
					this.activity.visibleGroups.remove(this.activity.tabGroups[1]);
					// The two fixed uuids are looked for only among visibleGroups, so a match in
					// tabGroups is not captured.
					for (int i = 0; i < this.activity.visibleGroups.size(); i++) {
						RingGroup group = (RingGroup) this.activity.visibleGroups.get(i);
						if ("8a23345848f31a6301491bb1fdff03b6".equals(group.getUuid())) {
							// If neither uuid is found, telecomGroup and mobileGroup keep their
							// earlier values. If a uuid appears twice, the last match wins.
							this.activity.telecomGroup = group;
						}
						if ("8a23345848f31a6301491c859f8d03b7".equals(group.getUuid())) {
							this.activity.mobileGroup = group;
						}
					}
					this.activity.refreshGroupList();
				}
				this.activity.handler.sendEmptyMessage(1003);
			} else {
				this.activity.handler.sendEmptyMessage(1003);
			}
		} catch (JSONException e) {
			this.activity.handler.sendEmptyMessage(1003);
		}
	}

	@Override
	public void onFailure(String response, int statusCode, String json) {
		LogUtil.error("getGroupData onFailure=" + json);
		this.activity.handler.sendEmptyMessage(1003);
	}
}
