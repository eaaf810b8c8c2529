/*
 * Keeps a newest-first search history of at most 50 strings as a JSON array under one key in the
 * talnevio_search preferences. insert reads the list through search, trims it and puts the new
 * entry in front, and delete removes the key.
 */
package com.talnevio.ring.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录
 */
public class SearchTextHelper {
	private SharedPreferences preferences;
	private com.google.gson.Gson gson = new com.google.gson.Gson();

	public SearchTextHelper(Context mContext) {
		preferences = mContext.getSharedPreferences("talnevio_search", 0);
	}

	/**
	 * 插入数据
	 */
	public void insert(String url) {
		List<String> urlList = search();
		// At 50 or more entries only the first 49 are kept, so 50 entries become 49 and adding the
		// newest makes 50 again, dropping the oldest; repeated text is not removed.
		if (urlList.size() >= 50) {
			urlList = urlList.subList(0, 49);
		}
		// subList gives a view of the ArrayList returned by search, and that view still accepts an
		// add at index 0.
		urlList.add(0, url);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("search_text", gson.toJson(urlList));
		editor.commit();
		editor.clear();
	}

	/**
	 * 删除全部数据
	 */
	public void delete() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("search_text");
		editor.commit();
		editor.clear();
	}

	/**
	 * 查询全部数据
	 */
	public List<String> search() {
		String json = preferences.getString("search_text", "");
		List<String> messages = new ArrayList<String>();
		// A missing key returns an empty list without parsing, and a JsonSyntaxException also gives an
		// empty list.
		if ("".equals(json))
			return messages;
		List<String> settingsMessages = null;
		try {
			settingsMessages = gson.fromJson(json, new SearchTextListType(this).getType());
		} catch (JsonSyntaxException e) {
			// 解析失败则返回空列表
		}
		if (settingsMessages != null) {
			messages.addAll(settingsMessages);
		}
		return messages;
	}

}
