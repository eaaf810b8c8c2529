package com.talnevio.ring.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevio.ring.model.PushMessageModel;
import com.talnevio.ring.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作
 */
public class PushMsgHelper extends SQLiteOpenHelper{
	
	/**
	 * 数据库名
	 */
	private static final String DATABASE_NAME = "talnevio_ring_push.db";
	/**
	 * 数据库版本
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * 表名
	 */
	private static final String RELATION_TAB_NAME = "push_msg";
	
	/**
	 * Column names are shared by onCreate, the queries, insert and update. onCreate only runs for
	 * a new database file, so a schema change reaches existing installs only through a higher
	 * DATABASE_VERSION and onUpgrade.
	 */
	private static final String ID = "_id";
	private static final String PHONE = "phone";
	private static final String TIME = "time";
	private static final String URL = "url";
	private static final String CONTENT = "content";
	private static final String TYPE = "type";
	private static final String ISREAD = "isread";
	
	public PushMsgHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * 数据库第一次创建时生成，一般为执行建表语句
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer push = new StringBuffer();
		push.append("CREATE TABLE IF NOT EXISTS ");
		push.append(RELATION_TAB_NAME);
		push.append("(");
		push.append(ID);
		push.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		
		push.append(PHONE);
		push.append(" VARCHAR,");
		
		push.append(CONTENT);
		push.append(" VARCHAR  NOT NULL,");
		
		push.append(URL);
		push.append(" VARCHAR ,");
		
		push.append(ISREAD);
		push.append(" BOOLEAN  ,");
		
		push.append(TYPE);
		push.append(" VARCHAR  NOT NULL,");
		
		push.append(TIME);
		// insertRelation never writes time, so SQLite fills it with local time as fixed-width text
		// "YYYY-MM-DD HH:MM:SS". Text order then equals time order, which the "desc" sort in
		// queryRelation relies on.
		push.append("  TIMESTAMP default (datetime('now', 'localtime'))  ");
		
		push.append(")");
		
		db.execSQL(push.toString());
	}
	
	/**
	 * 查询 - 推送消息表
	 * 
	 * @param where
	 * @param whereArgs
	 * @return
	 */
	public List<PushMessageModel> queryRelation(String where, String[] whereArgs) {
		// Every public method opens the database and closes it before returning.
		SQLiteDatabase db = getWritableDatabase();
		List<PushMessageModel> pushList = new ArrayList<PushMessageModel>();
		Cursor cursor = db.query(RELATION_TAB_NAME, new String[]{ID, PHONE, CONTENT, TIME, URL, TYPE, ISREAD}, 
				where, whereArgs, null, null, 
				TIME + " desc");
		if(cursor != null){
			// On an empty result moveToFirst finds no row. The count check returns an empty list
			// before the do-while reads from an invalid position.
			cursor.moveToFirst();
			int idCount = cursor.getCount();
			if(idCount == 0){
				cursor.close();
				db.close();
				return pushList;
			}
			do{
				PushMessageModel push = new PushMessageModel();
				int idIndex = cursor.getColumnIndex(ID);
				int phoneIndex = cursor.getColumnIndex(PHONE);
				int contentIndex = cursor.getColumnIndex(CONTENT);
				int timeIndex = cursor.getColumnIndex(TIME);
				int typeIndex = cursor.getColumnIndex(TYPE);
				int isReadIndex = cursor.getColumnIndex(ISREAD);
				push.setId(cursor.getInt(idIndex));
				push.setPhone(cursor.getString(phoneIndex));
				push.setContent(cursor.getString(contentIndex));
				push.setTime(cursor.getString(timeIndex));
				push.setType(cursor.getString(typeIndex));
				// isread is stored as the text "true" or "false". Any value other than "false"
				// reads as read.
				if(cursor.getString(isReadIndex).equals("false")){
					push.setIsRead(false);
				}else{
					push.setIsRead(true);
				}
				pushList.add(push);
			}while(cursor.moveToNext());
			if(!cursor.isClosed()){
				cursor.close();
			}
		}
		if(db.isOpen()){
			db.close();
		}
		return pushList;
	}
	/**
	 * 查询推送消息表
	 */
	public List<PushMessageModel> queryPushMsg() {
		return queryRelation(null, null);
	}
	/**
	 * 查询推送消息表
	 * @param MobileNo 用户手机号码
	 */
	public List<PushMessageModel> queryPushMsgByMobile(String MobileNo) {
		// This matches messages for this number plus messages saved with no phone, empty or null.
		// MobileNo must not be null, because SQLiteDatabase rejects a null bind argument.
		StringBuffer where = new StringBuffer();
		where.append(PHONE);
		where.append("=? or ");
		where.append(PHONE);
		where.append("=\"\" or ");
		where.append(PHONE);
		where.append(" is null");
		return queryRelation(where.toString(), new String[]{MobileNo});
	}
	
	/**
	 * 插入 - 推送消息表
	 */
	public void insertRelation(PushMessageModel info) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(PHONE, info.getPhone());
		values.put(CONTENT, info.getContent());
		values.put(TYPE, info.getType());
		values.put(ISREAD, info.getIsRead() ? "true" : "false");
		// insert returns the new row id, or -1 on failure. The result is only logged.
		long push = db.insert(RELATION_TAB_NAME, null, values);
		LogUtil.error("insert push msg="+push+";Type ="+info.getType());
		if(db.isOpen()){
			db.close();
		}
	}
	
	/**
	 * 更新 - 推送消息表
	 * @param info
	 */
	public void updateRelation(PushMessageModel info) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(ISREAD, info.getIsRead() ? "true" : "false");
		// Only isread is changed. The id is bound as its decimal text, and update returns the
		// number of rows changed.
		int update = db.update(RELATION_TAB_NAME, values, ID+"=?", new String[]{info.getId()+""});
		LogUtil.error("更新："+info.getType()+";update="+update);
		if(db.isOpen()){
			db.close();
		}
	}
	
	/**
	 * 删除 - 推送消息表
	 * @param id
	 */
	public void deleteRelation(String id) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(RELATION_TAB_NAME, ID+"=?", new String[]{id});
		if(db.isOpen()){
			db.close();
		}
	}
	/**
	 * 清空 - 推送消息表
	 * @param id
	 */
	public void clearRelation(String id) {
		SQLiteDatabase db = getWritableDatabase();
		// A null where clause deletes every row.
		db.delete(RELATION_TAB_NAME, null, null);
		if(db.isOpen()){
			db.close();
		}
	}
	
	/**
	 * 当新版本号大于当前版本号时执行，一般与数据迁移在一起;(迭代升级数据库用)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("ALTER TABLE ....");
		
		
	}


}
