/*
 * Keeps the logged-in user's phone, token, avatar and nickname in a one-table SQLite database.
 * insertRelation empties the table before inserting, and queryRelation treats more than one row as
 * invalid, clearing the table and returning null, so callers see at most one user. Every method
 * opens the writable database itself and closes it in finally, so no connection is held between
 * calls.
 */
package com.talnevio.ring.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevio.ring.model.UserInfo;
import com.talnevio.ring.util.LogUtil;

public class UserHelper extends SQLiteOpenHelper {

    private final static String DATABASE_NAME = "talnevio_ring_user.db";
    private final static String RELATION_TAB_NAME = "user_info";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases; onUpgrade only
     * handles the step from 1 to 2, which adds the nickname column.
     */
    private final static int DATABASE_VERSION = 2;
    private final String ID = "_id";
    private final String PHONE = "phone";
    private final String TOKEN = "token";
    private final String HEAD_IMG = "head";
    private final String NICKNAME = "nickname";

    /**
     * 构造方法*
     */
    public UserHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 执行创建语句*
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        // phone and token are declared NOT NULL, so SQLiteDatabase.insert returns -1 for a row
        // without them, which insertRelation just logs; head and nickname may be null.
        sb.append(RELATION_TAB_NAME).append("(").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(PHONE).append(" VARCHAR NOT NULL,");
        sb.append(TOKEN).append(" VARCHAR NOT NULL,");
        sb.append(HEAD_IMG).append(" VARCHAR(100),");
        sb.append(NICKNAME).append(" VARCHAR(20)");
        sb.append(")");
        db.execSQL(sb.toString());
    }

    /**
     * 执行更新语句*
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 使用ALTER语句来增加
        if (oldVersion == 1 && newVersion == 2) {
            StringBuffer sb = new StringBuffer();
            sb.append("ALTER TABLE ").append(RELATION_TAB_NAME)
                    .append(" ADD ").append(UserHelper.this.NICKNAME)
                    .append(" VARCHAR(20)");
            db.execSQL(sb.toString());
        }
    }

    /**
     * 插入一个数据
     */
    public void insertRelation(UserInfo userInfo) {
        // Clearing first keeps the table to a single user; clearUserInfo opens and closes its own
        // connection before this method opens another.
        clearUserInfo();
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            LogUtil.error(userInfo.getMobile());
            LogUtil.error(userInfo.getHeadImg());
            values.put("phone", userInfo.getMobile());
            values.put("token", userInfo.getToken());
            values.put("head", userInfo.getHeadImg());
            values.put("nickname",userInfo.getNickname());
            // insert returns the new row id, or -1 if the row could not be stored.
            long i = db.insert(RELATION_TAB_NAME, null, values);
            LogUtil.error("insert success:" + i);
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        } finally {
            if (db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 查询用户信息
     */
    public UserInfo queryUserInfo() {
        // A null selection reads the whole table, so this returns the one stored user, or null
        // when there is none or more than one.
        return queryRelation(null, null);
    }

    /**
     * 根据条件查询信息
     */
    public UserInfo queryRelation(String selection, String[] selectionArgs) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = null;
        UserInfo model = null;
        try {
            c = db.query(RELATION_TAB_NAME, new String[]{ID, PHONE, TOKEN,
                    HEAD_IMG,NICKNAME}, selection, selectionArgs, null, null, null);
            boolean hasRows;
            try {
                // A cursor that is null, closed or fails to report its count is treated as empty,
                // leaving model null.
                hasRows = c != null && !c.isClosed() && c.getCount() != 0;
            } catch (Exception e) {
                LogUtil.error(e.getMessage());
                hasRows = false;
            }
            if (hasRows) {
                c.moveToFirst();
                // Two or more rows break the single-user rule; the table is emptied and null is
                // returned instead of picking one row.
                if (c.getCount() > 1) {
                    // 多条记录时清空表
                    clearUserInfo();
                } else {
                    model = new UserInfo();
                    // Each column is found by name from the projection above, so the order of that
                    // array does not matter here.
                    model.setMobile(c.getString(c.getColumnIndex(PHONE)));
                    model.setToken(c.getString(c.getColumnIndex(TOKEN)));
                    model.setHeadImg(c.getString(c.getColumnIndex(HEAD_IMG)));
                    model.setNickname(c.getString(c.getColumnIndex(NICKNAME)));
                }
            }
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
            if (db.isOpen()) {
                db.close();
            }
        }
        return model;
    }

    public void deleteRelation(String caller) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            String whereClause = ID + "=?";
            // The value is matched against the _id primary key, so at most one row is deleted.
            String[] whereArgs = {caller};
            db.delete(RELATION_TAB_NAME, whereClause, whereArgs);
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        } finally {
            if (db.isOpen()) {
                db.close();
            }
        }
    }

    public void updateRelation(UserInfo info) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // Only the avatar column changes, on rows whose phone equals the info's mobile; a
            // logged count of 0 means no row had that phone.
            String whereClause = PHONE + "=?";
            ContentValues values = new ContentValues();
            values.put(HEAD_IMG, info.getHeadImg());
            String[] whereArgs = {info.getMobile()};
            int count = db.update(RELATION_TAB_NAME, values, whereClause,
                    whereArgs);
            LogUtil.error("执行更新操作:" + info.getHeadImg() + ";影响行数：" + count);
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        } finally {
            if (db.isOpen()) {
                db.close();
            }
        }
    }
    
    public void update(UserInfo info) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(TOKEN, info.getToken());
            values.put(HEAD_IMG, info.getHeadImg());
            values.put(NICKNAME, info.getNickname());
            // Unlike updateRelation this also rewrites token and nickname; appending an empty
            // string turns a null mobile into the text null, so the argument itself is never null.
            int co = db.update(RELATION_TAB_NAME, values, "phone=?", new String[]{info.getMobile()+""});
            LogUtil.error("执行更新操作:" + info.getMobile() + ";影响行数：" + co);
            db.close();
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        } finally {
        	if (db.isOpen()) {
    			db.close();
    		}
        }
    }


    /**
     * 清空表
     */
    public int clearUserInfo() {
        int count = 0;
        SQLiteDatabase db = getWritableDatabase();
        try {
            // A null where clause deletes every row and returns how many were removed; after an
            // exception 0 is returned.
            count = db.delete(RELATION_TAB_NAME, null, null);
            LogUtil.error("执行delete操作:" + ";影响行数：" + count);
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
            count = 0;
        } finally {
            if (db.isOpen()) {
                db.close();
            }
        }
        return count;
    }
}
