/*
 * Keeps push messages as one JSON array string under a single key in the private "appInfo"
 * SharedPreferences, using Gson to convert both ways. Every operation reads the whole string,
 * parses it into a list, changes the list in memory and writes the whole array back with commit.
 * Messages are matched by uuid for delete and update, and by phone for filtered queries. Missing
 * or unparseable data reads as an empty list, while the delete and update paths then return false
 * and write nothing.
 */
package com.talnevio.ring.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;
import com.talnevio.ring.model.PushMessageModel;
import com.talnevio.ring.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类的作用是用SharedPreferences存储和读取用户的推送消息
 */

public class PushMsgHelper2 {
	/**
	 * One Gson instance does all conversion; the TypeToken in each method is what lets it rebuild
	 * a List of PushMessageModel rather than generic maps.
	 */
	private com.google.gson.Gson gson;
	private static final String PREFERENCES_KEY = "pushList";
	private SharedPreferences preferences;// 用于存储推送消息，以列表形式
	
	public PushMsgHelper2(Context context) {
		gson = new com.google.gson.Gson();
		preferences = context.getSharedPreferences("appInfo", Context.MODE_PRIVATE);
	}
	
	public boolean deletePush(PushMessageModel lm) {
		if(lm == null) {
			return false;
		}
		// With no saved value the default "" parses to null under Gson, so deleting before any
		// insert returns false.
		String listStr = preferences.getString(PREFERENCES_KEY, "");
		List<PushMessageModel> list = null;
		try {
			// If JsonSyntaxException is thrown, list stays null and the method returns false without writing
			// anything.
			list = gson.fromJson(listStr, new com.google.gson.reflect.TypeToken<List<PushMessageModel>>(){}.getType());
		} catch (JsonSyntaxException e) {
		}
		if(list != null) {
			PushMessageModel tempModel = null;
			for(PushMessageModel pmm : list) {
				// Only the first stored message whose non-null uuid equals the argument's is
				// taken, so if insertPush added the same uuid twice, one call removes one copy.
				if(pmm.getUuid() != null && pmm.getUuid().equals(lm.getUuid())) {
					tempModel = pmm;
					break;
				}
			}
			if(tempModel != null) {
				// Removing after the for-each loop ends avoids a ConcurrentModificationException
				// from changing the list while iterating it.
				list.remove(tempModel);
				// An emptied list is written back as "[]", not removed.
				preferences.edit().putString(PREFERENCES_KEY, gson.toJson(list)).commit();
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public boolean deletePush(String uuid) {
		if(ToolsUtil.isStringNullOrEmpty(uuid)) {
			return false;
		}
		String listStr = preferences.getString(PREFERENCES_KEY, "");
		List<PushMessageModel> list = null;
		try {
			list = gson.fromJson(listStr, new com.google.gson.reflect.TypeToken<List<PushMessageModel>>(){}.getType());
		} catch (JsonSyntaxException e) {
		}
		if(list != null) {
			PushMessageModel tempModel = null;
			for(PushMessageModel pmm : list) {
				// Calling equals on the argument means stored messages with a null uuid never
				// match.
				if(uuid.equals(pmm.getUuid())) {
					tempModel = pmm;
					break;
				}
			}
			if(tempModel != null) {
				list.remove(tempModel);
				preferences.edit().putString(PREFERENCES_KEY, gson.toJson(list)).commit();
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public boolean insertPush(PushMessageModel lm){
		if(lm == null) {
			return false;
		}
		String listStr = preferences.getString(PREFERENCES_KEY, "");
		List<PushMessageModel> list = null;
		try {
			list = gson.fromJson(listStr, new com.google.gson.reflect.TypeToken<List<PushMessageModel>>(){}.getType());
		} catch (JsonSyntaxException e) {
		}
		// A missing or unparseable string starts a fresh list, so corrupt data is overwritten by
		// an array holding only this message.
		if(list == null) {
			list = new ArrayList<PushMessageModel>();
		}
		// Appended with no uuid check, so duplicates can be stored.
		list.add(lm);
		preferences.edit().putString(PREFERENCES_KEY, gson.toJson(list)).commit();
		return true;
	}
	
	public List<PushMessageModel> queryPush(){
		String listStr = preferences.getString(PREFERENCES_KEY, "");
		// The result is a new list, empty when nothing parses, so callers never get null.
		List<PushMessageModel> list = new ArrayList<PushMessageModel>();
		List<PushMessageModel> tempList = null;
		try {
			tempList = gson.fromJson(listStr, new com.google.gson.reflect.TypeToken<List<PushMessageModel>>(){}.getType());
		} catch (JsonSyntaxException e) {
		}
		if(tempList != null) {
			list.addAll(tempList);
		}
		return list;
		
	}
	
	public List<PushMessageModel> queryPushByPhoneNumber(String phoneNumber){
		String listStr = preferences.getString(PREFERENCES_KEY, "");
		List<PushMessageModel> list = new ArrayList<PushMessageModel>();
		List<PushMessageModel> tempList = null;
		try {
			tempList = gson.fromJson(listStr, new com.google.gson.reflect.TypeToken<List<PushMessageModel>>(){}.getType());
		} catch (JsonSyntaxException e) {
		}
		if(tempList != null) {
			// A null or empty number returns every message; otherwise only messages whose phone
			// equals the argument, in stored order.
			if(ToolsUtil.isStringNullOrEmpty(phoneNumber)) {
				list.addAll(tempList);
			} else {
				for(PushMessageModel m : tempList) {
					if(phoneNumber.equals(m.getPhone())) {
						list.add(m);
					}
				}
			}
		}
		return list;
		
	}
	public String queryPushString() {
		// Re-serializes the parsed list, so unparseable storage yields "[]".
		return gson.toJson(queryPush());
	}
	
	public String queryPushStringByPhoneNumber(String phoneNumber) {
		return gson.toJson(queryPushByPhoneNumber(phoneNumber));
	}
	
	public void updatePush(String json){
		// Replaces the stored string without parsing it; null becomes "", which later reads treat
		// as an empty list.
		preferences.edit().putString(PREFERENCES_KEY, ToolsUtil.isStringNullOrEmpty(json) ? "" : json).commit();
	}
	
	public boolean updatePush(PushMessageModel model){
		if(model == null) {
			return false;
		}
		String listStr = preferences.getString(PREFERENCES_KEY, "");
		List<PushMessageModel> list = null;
		try {
			list = gson.fromJson(listStr, new com.google.gson.reflect.TypeToken<List<PushMessageModel>>(){}.getType());
		} catch (JsonSyntaxException e) {
		}
		if(list != null) {
			// -1 marks no match; a match at index 2 of 5 is overwritten in place at index 2,
			// keeping the order.
			int position = -1;
			for(int i=0;i<list.size();i++) {
				if(list.get(i).getUuid() != null && list.get(i).getUuid().equals(model.getUuid())) {
					position = i;
					break;
				}
			}
			if(position != -1) {
				list.set(position, model);
				preferences.edit().putString(PREFERENCES_KEY, gson.toJson(list)).commit();
				return true;
			}
		}
		return false;
	}
}
