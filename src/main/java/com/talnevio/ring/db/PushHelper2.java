package com.talnevio.ring.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.a.a.af;
import com.talnevio.ring.model.PushMessage;
import com.talnevio.ring.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息操作，使用SharedPreferences储存
 */
public class PushHelper2{
	
	/**
	 * The whole message list is one serialized string under "pushList" in the "appInfo"
	 * preferences. Every change reads, edits and rewrites the full string.
	 */
	private SharedPreferences preferences;
	private com.a.a.k gson = new com.a.a.k();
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
		String pushString = preferences.getString(PREFERENCES_KEY, "");
		List<PushMessage> pushList = null;
		try {
			// If af is thrown, pushList stays null and the method returns false. Only the first
			// entry with a matching uuid is removed.
			pushList = gson.a(pushString, new PushListTypeForDeleteByUuid(this).b());
		} catch (af e) {
			
		}
		if(pushList != null){
			PushMessage msg = null;
			for(PushMessage push : pushList){
				if(uuid.equals(push.getUuid())){
					msg = push;
					break;
				}
			}
			if(msg != null)
				pushList.remove(msg);
			else
				return false;
			// commit writes synchronously and its result is ignored. The method reports true once
			// a match was removed.
			preferences.edit().putString(PREFERENCES_KEY, gson.b(pushList)).commit();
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
	public  boolean  deletePush(PushMessage msg) {
		if(msg == null){
			return false;
		}
		String pushString = preferences.getString(PREFERENCES_KEY, "");
		List<PushMessage> pushList = null;
		try {
			pushList = gson.a(pushString, new PushListTypeForDeleteByMessage(this).b());
		} catch (af e) {
			
		}
		if(pushList != null){
			PushMessage temp = null;
			for(PushMessage push : pushList){
				// The list is freshly deserialized, so msg is never the same object as an entry.
				// Matching must be by uuid, not by identity.
				if(push.getUuid().equals(msg.getUuid())){
					temp = push;
					break;
				}
			}
			if(temp != null)
				pushList.remove(temp);
			else
				return false;
			preferences.edit().putString(PREFERENCES_KEY, gson.b(pushList)).commit();
		}else{
			return false;
		}
		return true;
	}
	

	
	/**
	 * 查询 - 推送消息列表
	 */
	public List<PushMessage> queryPush() {
		String pushString = preferences.getString(PREFERENCES_KEY, "");
		List<PushMessage> pushList = new ArrayList<PushMessage>();
		List<PushMessage> tempList = null;
		try {
			// A missing or unreadable list gives an empty list, never null.
			tempList = gson.a(pushString, new PushListTypeForQuery(this).b());
		} catch (af e) {
			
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
		return gson.b(queryPush());
	}
	

	/**
	 * 查询 - 推送消息列表(根据手机号码查询)
	 */
	public List<PushMessage> queryPushByPhoneNumber(String phone) {
		String pushString = preferences.getString(PREFERENCES_KEY, "");
		List<PushMessage> pushList = new ArrayList<PushMessage>();
		List<PushMessage> tempList = null;
		try {
			tempList = gson.a(pushString, new PushListTypeForPhoneQuery(this).b());
		} catch (af e) {
			
		}
		if(tempList != null){
			// A null or empty phone returns every message. Otherwise only exact matches are
			// returned, so messages without a phone are left out, unlike
			// PushHelper.queryPushMsgByMobile.
			if(ToolsUtil.isStringNullOrEmpty(phone)){
				pushList.addAll(tempList);
			}else{
				for(PushMessage push : tempList){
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
		return gson.b(queryPushByPhoneNumber(phone));
	}
	
	/**
	 * 插入 - 推送消息列表
	 */
	public  boolean insertPush(PushMessage msg) {
		if(msg == null){
			return false;
		}
		String pushString = preferences.getString(PREFERENCES_KEY, "");
		List<PushMessage> pushList = null;
		try {
			pushList = gson.a(pushString, new PushListTypeForInsert(this).b());
		} catch (af e) {
			
		}
		// A missing or unreadable stored list starts a new one. msg is appended without a uuid
		// check, so duplicates can be stored.
		if(pushList == null){
			pushList = new ArrayList<PushMessage>();
		}
		pushList.add(msg);
		preferences.edit().putString(PREFERENCES_KEY, gson.b(pushList)).commit();
		return true;
	}
	
	
	/**
	 * 更新 - 推送消息列表
	 * @param msg
	 */
	public  boolean updatePush(PushMessage msg) {
		if(msg != null){
			String pushString = preferences.getString(PREFERENCES_KEY, "");
			List<PushMessage> pushList = null;
			try {
				pushList = gson.a(pushString, new PushListTypeForUpdate(this).b());
			} catch (af e) {
				
			}
			if(pushList != null){
				int position = -1;//如果列表没有这项
				for(int i = 0; i < pushList.size(); i++){
					// Entries without a uuid are skipped. The first match is replaced whole by
					// msg, not merged.
					if(pushList.get(i).getUuid() != null && pushList.get(i).getUuid().equals(msg.getUuid())){
						position = i;
						break;
					}
				}
				if(position != -1){//如果原来消息列表中存在，则更新
					pushList.set(position, msg);
					preferences.edit().putString(PREFERENCES_KEY, gson.b(pushList)).commit();
					return true;
				}
			}
			
		}
		// Returns false for a null msg, an unreadable list or no match, and nothing is written
		// then.
		return false;
	}
	
	/**
	 * 更新 - 推送消息列表,传入的数据是所有推送消息(覆盖方式)
	 */
	public  void updatePush(String msgListString) {
		// Overwrites the stored list as given, without parsing it. Null or empty stores "".
		preferences.edit().putString(PREFERENCES_KEY, ToolsUtil.isStringNullOrEmpty(msgListString) ? "" : msgListString).commit();
	}
	
}
