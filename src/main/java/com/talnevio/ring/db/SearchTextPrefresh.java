/*
 * Stores search history as one JSON string array in private preferences, newest first. insert
 * reads the current list through search, trims it, puts the new text at the front and writes the
 * whole list back, while search decodes with Gson and always returns a new mutable list, empty
 * when nothing is stored.
 */
package com.talnevio.ring.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SearchTextPrefresh {
	private SharedPreferences preferences;
	private Gson gson;
	
	public SearchTextPrefresh(Context context) {
		this.gson  = new Gson();
		this.preferences = context.getSharedPreferences("talnevio_search",
				Context.MODE_PRIVATE);
	}
	
	/**
	 * 删除
	 */
	public void delete() {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.remove("search_text");
		editor.commit();
		editor.clear();
	}

	/**
	 * 插入
	 */
	public void insert(String model) {
		List<String> list = search();
		// At 50 or more entries only the first 49 are kept, so after the new text is added the
		// list holds 50; repeated texts are not merged.
		if(list.size() >=50) {
			list = list.subList(0, 49);
		}
		list.add(0, model);
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString("search_text", gson.toJson(list));
		editor.commit();
		editor.clear();
	}

	/**
	 * 查询
	 */
	public List<String> search() {
		String sJson = this.preferences.getString("search_text", "");
		List<String> all = new ArrayList<String>();
		if (sJson == null || sJson.equals("")) {
			return all;
		}
		List<String> list = this.gson
				.fromJson(sJson, new SearchTextTypeToken(this).getType());
		if (list != null && list.size() != 0) {
			all.addAll(list);
		}
		return all;
	}
}
