/*
 * Keeps a list of push messages as one Gson JSON array under the "pushList" key of the private
 * "appInfo" preferences. Every method reads the whole string and parses it into a list, then
 * changes or filters it. Methods that change the list write the whole list back with commit. No
 * list is cached between calls, so each call sees the latest stored text. Stored text that is
 * empty or that Gson cannot parse counts as no list: queries return empty lists, deletes and
 * updates return false, and insert starts a new list. Deletes and updates find entries by uuid.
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
 * 推送消息操作，使用SharedPreferences储存
 */
public class PushHelper2{
	
	/**
	 * Opened once in the constructor. All reads and writes go through the single PREFERENCES_KEY
	 * entry of this file.
	 */
	private SharedPreferences preferences;
	private com.google.gson.Gson gson = new com.google.gson.Gson();
	private static final String PREFERENCES_KEY = "pushList";
	
	public PushHelper2(Context context) {
		preferences = context.getSharedPreferences("appInfo", Context.MODE_PRIVATE);
	}
	
	
	/**
	 * 删除 - 推送消息列表(根据uuid)
	 * @param uuid
	 * @return
	 */
	public  boolean  deletePush(String uuid) {
		if(ToolsUtil.isStringNullOrEmpty(uuid)){
			return false;
		}
		// A missing key gives "", which Gson parses to null, so with nothing stored this method
		// returns false.
		String pushString = preferences.getString(PREFERENCES_KEY, "");
		List<PushMessageModel> pushList = null;
		try {
			// If JsonSyntaxException is thrown, pushList stays null and the method returns false. Only the first
			// entry with a matching uuid is removed.
			pushList = gson.fromJson(pushString, new PushListTypeForDeleteByUuid(this).getType());
		} catch (JsonSyntaxException e) {
			
		}
		if(pushList != null){
			PushMessageModel msg = null;
			for(PushMessageModel push : pushList){
				if(uuid.equals(push.getUuid())){
					msg = push;
					break;
				}
			}
			if(msg != null)
				pushList.remove(msg);
			else
				return false;
			// Only the remaining entries are written back. Nothing is written when no entry
			// matched.
			preferences.edit().putString(PREFERENCES_KEY, gson.toJson(pushList)).commit();
		}else{
			return false;
		}
		return true;
	}
	
	/**
	 * 删除 - 推送消息列表
	 * @param msg
	 * @return
	 */
	public  boolean  deletePush(PushMessageModel msg) {
		if(msg == null){
			return false;
		}
		String pushString = preferences.getString(PREFERENCES_KEY, "");
		List<PushMessageModel> pushList = null;
		try {
			pushList = gson.fromJson(pushString, new PushListTypeForDeleteByMessage(this).getType());
		} catch (JsonSyntaxException e) {
			
		}
		if(pushList != null){
			PushMessageModel temp = null;
			for(PushMessageModel push : pushList){
				// Entries are matched by uuid, not by object equality. If msg has a null uuid,
				// nothing matches and the method returns false.
				if(push.getUuid() != null && push.getUuid().equals(msg.getUuid())){
					temp = push;
					break;
				}
			}
			if(temp != null)
				pushList.remove(temp);
			else
				return false;
			preferences.edit().putString(PREFERENCES_KEY, gson.toJson(pushList)).commit();
		}else{
			return false;
		}
		return true;
	}
	

	
	/**
	 * 查询 - 推送消息列表
	 */
	public List<PushMessageModel> queryPush() {
		String pushString = preferences.getString(PREFERENCES_KEY, "");
		// A new list is always returned, never null, even when the stored text is empty or cannot
		// be parsed.
		List<PushMessageModel> pushList = new ArrayList<PushMessageModel>();
		List<PushMessageModel> tempList = null;
		try {
			tempList = gson.fromJson(pushString, new PushListTypeForQuery(this).getType());
		} catch (JsonSyntaxException e) {
			
		}
		if(tempList != null){
			pushList.addAll(tempList);
		}
		return pushList;
	}
	
	/**
	 * 查询 - 推送消息列表，得到json字符串
	 */
	public String queryPushString() {
		// An empty or unparsable store serializes as "[]".
		return gson.toJson(queryPush());
	}
	

	/**
	 * 查询 - 推送消息列表(根据手机号码查询)
	 */
	public List<PushMessageModel> queryPushByPhoneNumber(String phone) {
		String pushString = preferences.getString(PREFERENCES_KEY, "");
		List<PushMessageModel> pushList = new ArrayList<PushMessageModel>();
		List<PushMessageModel> tempList = null;
		try {
			tempList = gson.fromJson(pushString, new PushListTypeForPhoneQuery(this).getType());
		} catch (JsonSyntaxException e) {
			
		}
		if(tempList != null){
			// A null or empty phone returns every message. Otherwise only exact matches are
			// returned, so messages without a phone are left out, unlike
			// PushMsgHelper.queryPushMsgByMobile.
			if(ToolsUtil.isStringNullOrEmpty(phone)){
				pushList.addAll(tempList);
			}else{
				// Matching uses phone.equals, so case and formatting must be identical; "123" does
				// not match " 123".
				for(PushMessageModel push : tempList){
					if(phone.equals(push.getPhone())){
						pushList.add(push);
					}
				}
			}
		}
		return pushList;
	}
	/**
	 * 查询 - 推送消息列表(根据手机号码查询)得到json字符串
	 */
	public String queryPushStringByPhoneNumber(String phone) {
		return gson.toJson(queryPushByPhoneNumber(phone));
	}
	
	/**
	 * 插入 - 推送消息列表
	 */
	public  boolean insertPush(PushMessageModel msg) {
		if(msg == null){
			return false;
		}
		String pushString = preferences.getString(PREFERENCES_KEY, "");
		List<PushMessageModel> pushList = null;
		try {
			pushList = gson.fromJson(pushString, new PushListTypeForInsert(this).getType());
		} catch (JsonSyntaxException e) {
			
		}
		// Unparsable stored text is thrown away here and replaced by a list holding only the new
		// message.
		if(pushList == null){
			pushList = new ArrayList<PushMessageModel>();
		}
		// No uuid check is made, so inserting the same message twice stores two entries with that
		// uuid.
		pushList.add(msg);
		preferences.edit().putString(PREFERENCES_KEY, gson.toJson(pushList)).commit();
		return true;
	}
	
	
	/**
	 * 更新 - 推送消息列表
	 * @param msg
	 */
	public  boolean updatePush(PushMessageModel msg) {
		if(msg != null){
			String pushString = preferences.getString(PREFERENCES_KEY, "");
			List<PushMessageModel> pushList = null;
			try {
				pushList = gson.fromJson(pushString, new PushListTypeForUpdate(this).getType());
			} catch (JsonSyntaxException e) {
				
			}
			if(pushList != null){
				int position = -1;//如果列表没有这项
				for(int i = 0; i < pushList.size(); i++){
					// Only the first entry with a matching uuid is replaced. A message that is not
					// in the list is not added; the method returns false.
					if(pushList.get(i).getUuid() != null && pushList.get(i).getUuid().equals(msg.getUuid())){
						position = i;
						break;
					}
				}
				if(position != -1){//如果原来消息列表中存在，则更新
					pushList.set(position, msg);
					preferences.edit().putString(PREFERENCES_KEY, gson.toJson(pushList)).commit();
					return true;
				}
			}
			
		}
		return false;
	}
	
	/**
	 * 更新 - 推送消息列表,传入的数据是所有推送消息(覆盖方式)
	 */
	public  void updatePush(String msgListString) {
		// The string is stored as given, without parsing. A null or empty argument stores "",
		// which later reads as an empty list. Text Gson cannot parse also reads as no list
		// afterwards.
		preferences.edit().putString(PREFERENCES_KEY, ToolsUtil.isStringNullOrEmpty(msgListString) ? "" : msgListString).commit();
	}
	
}
