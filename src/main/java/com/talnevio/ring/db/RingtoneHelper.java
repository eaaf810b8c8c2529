/*
 * Keeps a SQLite table of ringtone download records in its own database file and offers insert,
 * update, delete and query calls on it. Every public call opens the writable database, does its
 * work and closes the handle before returning, so no connection is held between calls.
 * insertDownload first looks for a row with the same URL and updates that row instead of adding a
 * second one. queryDownload reads the matching rows newest first, returns only those whose file
 * still exists in the app's music folder, and hands the rest to DeleteDownloadsRunnable on a new
 * thread.
 */
package com.talnevio.ring.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.model.DownloadRingtone;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载表结构管理
 */
@Deprecated
public class RingtoneHelper extends SQLiteOpenHelper {

    // 数据库名
    private static final String DATABASE_NAME = "talnevio_ring_ring.db";
    // 表名
    private static final String RELATION_TAB_NAME = "ring_relation";
    // 数据库版本
    private static final int DATABASE_VERSION = 1;
    /**
     * Used for the music folder path in queryDownload and for the toast in insertDownload.
     */
    private Context context;

    public RingtoneHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // DATABASE_VERSION is the constant 1, so this branch always runs; the framework calls
        // onCreate only when the database file does not yet exist, and IF NOT EXISTS keeps the
        // statement harmless if the table is already there.
        if (DATABASE_VERSION == 1) {
            StringBuffer sqlBuffer = new StringBuffer();
            sqlBuffer.append("CREATE TABLE IF NOT EXISTS ");
            sqlBuffer.append(RELATION_TAB_NAME);
            sqlBuffer.append("( ");
            sqlBuffer.append(ID);
            // _id is the autoincrement key that queryDownload sorts on and that deleteRelation and
            // deleteDownload match against.
            sqlBuffer.append("\tINTEGER PRIMARY KEY AUTOINCREMENT,");
            sqlBuffer.append(MUSIC_NAME);
            sqlBuffer.append(" VARCHAR NOT NULL,");
            sqlBuffer.append(MUSIC_ID);
            sqlBuffer.append(" VARCHAR NOT NULL,");
            sqlBuffer.append(CHINATELECOM);
            sqlBuffer.append(" VARCHAR,");
            sqlBuffer.append(CHINATELECOMPAYTYPE);
            sqlBuffer.append(" VARCHAR,");
            sqlBuffer.append(CHINAMOBILE);
            sqlBuffer.append(" VARCHAR,");
            sqlBuffer.append(CHINAMOBILEPAYTYPE);
            sqlBuffer.append(" VARCHAR,");
            sqlBuffer.append(CHINAUNICOM);
            sqlBuffer.append(" VARCHAR,");
            sqlBuffer.append(CHINAUNICOMPAYTYPE);
            sqlBuffer.append(" VARCHAR,");
            sqlBuffer.append(SETRING);
            // The three flag columns hold 0 or 1 and default to 0; queryDownload turns any
            // non-zero value into true.
            sqlBuffer.append(" INTEGER DEFAULT 0,");
            sqlBuffer.append(SETALARM);
            sqlBuffer.append(" INTEGER DEFAULT 0,");
            sqlBuffer.append(SETNOTIFICATION);
            sqlBuffer.append(" INTEGER DEFAULT 0,");
            sqlBuffer.append(URL_ADDRESS);
            // Under SQLite type affinity VARCHAR columns are text and the length 500 is not
            // enforced; url is the column that update and isHas match rows by.
            sqlBuffer.append(" VARCHAR(500) NOT NULL ,");
            sqlBuffer.append(PATH);
            sqlBuffer.append(" VARCHAR  ,");
            sqlBuffer.append(MUSIC_TIME);
            sqlBuffer.append(" VARCHAR NOT NULL,");
            sqlBuffer.append(STATE);
            sqlBuffer.append(" INTEGER  DEFAULT 0,");
            sqlBuffer.append(DOWNLOAD_PERCENT);
            sqlBuffer.append(" INT  DEFAULT 0,");
            sqlBuffer.append(SIZE);
            // LONG does not contain INT, so SQLite gives this column numeric rather than integer
            // affinity.
            sqlBuffer.append(" LONG  DEFAULT 0,");
            sqlBuffer.append(AUTHOR);
            sqlBuffer.append(" VARCHAR");
            sqlBuffer.append(")");

            db.execSQL(sqlBuffer.toString());
            LogUtil.error("RingHelper onCreate=" + sqlBuffer.toString());
        }
    }


    /**
     * Column names shared by the schema, the ContentValues writes and the query projection; a
     * rename has to be made in all three places, and onUpgrade does nothing to migrate an existing
     * table.
     */
    private final String ID = "_id";
    private final String MUSIC_NAME = "musicname";
    private final String MUSIC_ID = "musicid";
    private final String URL_ADDRESS = "url";
    private final String AUTHOR = "author";
    private final String STATE = "state";
    private final String DOWNLOAD_PERCENT = "percent";
    private final String CHINATELECOM = "chinatelecom";
    private final String CHINAMOBILE = "chinamobile";
    private final String CHINAUNICOM = "chinaunicom";
    private final String CHINATELECOMPAYTYPE = "paytype_tele";
    private final String CHINAMOBILEPAYTYPE = "paytype_mobile";
    private final String CHINAUNICOMPAYTYPE = "paytype_unicom";

    private final String SETRING = "setring";

    private final String SETALARM = "setalarm";

    private final String SETNOTIFICATION = "setnotification";

    private final String SIZE = "size";

    private final String PATH = "path";

    private final String MUSIC_TIME = "musicPlayTime";

    /**
     * Deletes the row whose _id equals the given string; the argument is matched against the _id
     * column, not musicid, and zero matching rows is not an error.
     */
    public void deleteRelation(String musicId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(RELATION_TAB_NAME, "_id=?", new String[]{musicId});
        if (db.isOpen()) {
            db.close();
        }
    }

    /**
     * 更新数据
     */
    public void update(DownloadRingtone model) {
        // A null model is ignored without opening the database.
        if (model != null) {
            SQLiteDatabase db = this.getWritableDatabase();
            update(model, db);
            if (db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * Shared by the public update and by insertDownload, which passes in its own open handle; this
     * method never closes db and leaves that to the caller.
     */
    private void update(DownloadRingtone model, SQLiteDatabase db) {
        if (model != null) {
            // ContentValues修改字段
            ContentValues values = new ContentValues();
            // Only percent, state, path and play time are rewritten; names, flags, operator fields
            // and size keep their stored values.
            values.put(DOWNLOAD_PERCENT, model.getPercent()); // 设置当前下载百分数
            values.put(STATE, model.getState()); // 是否正在下载的状态
            values.put(PATH, model.getPath()); // 设置当前下载路径
            values.put(MUSIC_TIME, String.valueOf(model.getMusicPlayTime()));
            // 设置where约束
            StringBuffer whereClause = new StringBuffer();
            whereClause.append(URL_ADDRESS);
            whereClause.append("=? ");
            LogUtil.error("whereClause.toString()=" + whereClause.toString());
            LogUtil.error("model.getUrl()=" + model.getUrl());
            // Every row with this URL is updated, so rows with the same URL all change; the + ""
            // turns a null URL into the text null, which matches only a row stored with that text.
            // The affected-row count is only logged, so zero matches is not reported to the
            // caller.
            int update = db.update(RELATION_TAB_NAME, values,
                    whereClause.toString(), new String[]{model.getUrl() + ""});
            LogUtil.error("update=" + update);
        }
    }

    /**
     * 删除数据
     */
    public void deleteDownload(DownloadRingtone model) {
        // Matches on the record's _id from getId(); the model must not be null.
        SQLiteDatabase db = this.getWritableDatabase();
        int delete = db.delete(RELATION_TAB_NAME, "_id=?",
                new String[]{model.getId()});
        LogUtil.error("删除下载关系,name:" + model.getMusicName() + ",影响行数：" + delete);
        if (db.isOpen()) {
            db.close();
        }
    }

    /**
     * 查询数据库,如果已删除则在删除列表中
     */
    public List<DownloadRingtone> queryDownload(String selection, String[] selectionArgs) {
        // selection and selectionArgs go straight into the query; queryDown passes null for both
        // to read every row.
        SQLiteDatabase db = this.getWritableDatabase();
        List<DownloadRingtone> list = new ArrayList<DownloadRingtone>();

        Cursor cursor = db.query(RELATION_TAB_NAME, new String[]{
                        ID, MUSIC_NAME, MUSIC_ID, AUTHOR, SIZE,
                        CHINAMOBILE, CHINATELECOM, CHINAUNICOM, CHINATELECOMPAYTYPE,
                        CHINAMOBILEPAYTYPE, CHINAUNICOMPAYTYPE, DOWNLOAD_PERCENT, URL_ADDRESS,
                        STATE, SETRING, SETALARM, SETNOTIFICATION, PATH, MUSIC_TIME},
                selection,
                selectionArgs, null, null,
                "_id  desc");// 以id降序

        if (cursor != null) {
            LogUtil.error("查询的下载列表数量=" + cursor.getCount());
            // With no rows the method returns the empty list at once, closing cursor and database
            // and starting no cleanup thread.
            if (cursor.getCount() <= 0) {
                cursor.close();
                db.close();
                return list;// 没数据就返回
            }
            // The cursor has at least one row here, so moveToFirst succeeds and the do-while reads
            // that row before advancing.
            cursor.moveToFirst();
            do {
                DownloadRingtone model = new DownloadRingtone();
                model.setId(cursor.getString(cursor.getColumnIndex(ID)));
                model.setMusicId(cursor.getString(cursor
                        .getColumnIndex(MUSIC_ID)));
                model.setMusicName(cursor.getString(cursor
                        .getColumnIndex(MUSIC_NAME)));

                model.setChinaTelecom(cursor.getString(cursor
                        .getColumnIndex(CHINATELECOM)));
                model.setChinaMobile(cursor.getString(cursor
                        .getColumnIndex(CHINAMOBILE)));
                model.setChinaMobilePayType(cursor.getString(cursor
                        .getColumnIndex(CHINAMOBILEPAYTYPE)));
                model.setChinaTelecomPayType(cursor.getString(cursor
                        .getColumnIndex(CHINATELECOMPAYTYPE)));

                model.setPercent(cursor.getInt(cursor
                        .getColumnIndex(DOWNLOAD_PERCENT)));
                model.setUrl(cursor.getString(cursor.getColumnIndex(URL_ADDRESS)));
                model.setAuthor(cursor.getString(cursor.getColumnIndex(AUTHOR)));
                model.setState(cursor.getInt(cursor.getColumnIndex(STATE)));

                model.setCompleteSize(cursor.getLong(cursor.getColumnIndex(SIZE)));

                model.setPath(cursor.getString(cursor.getColumnIndex(PATH)));

                model.setMusicPlayTime(cursor.getString(cursor.getColumnIndex(MUSIC_TIME)));


                // Index 0 is ring, 1 alarm and 2 notification, the same order insertDownload reads
                // from getTypes(); any non-zero column value becomes true.
                boolean[] typeM = new boolean[3];

                if (cursor.getInt(cursor.getColumnIndex(SETRING)) == 0) {
                    typeM[0] = false;
                } else {
                    typeM[0] = true;
                }
                if (cursor.getInt(cursor.getColumnIndex(SETALARM)) == 0) {
                    typeM[1] = false;
                } else {
                    typeM[1] = true;
                }
                if (cursor.getInt(cursor.getColumnIndex(SETNOTIFICATION)) == 0) {
                    typeM[2] = false;
                } else {
                    typeM[2] = true;
                }
                model.setTypes(typeM);
                list.add(model);
            } while (cursor.moveToNext());
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        // The file checks below do not use the database, so it is closed before they run.
        if (db.isOpen()) {
            db.close();
        }
        // listTemp collects the records returned to the caller; listDelete collects the ones to be
        // removed.
        List<DownloadRingtone> listTemp = new ArrayList<DownloadRingtone>();
        /*
         * 排除已删除的
		 */
        List<DownloadRingtone> listDelete = new ArrayList<DownloadRingtone>();
        for (DownloadRingtone model : list) {
            String path = model.getPath();

			/*
             * 检查是否已经存在于列表中
			 */
            if (path != null) {
                File file = new File(path);
                LogUtil.error("文件存储路径：" + file.getPath());
                LogUtil.error("file.getParent()=" + file.getParent());
                LogUtil.error("SimpleConstants.MusicPath(context="
                        + AppConfig.getMusicPath(context));
                // A record is kept only if its file's parent folder, with a separator appended,
                // equals the configured music path exactly and the file exists. For example a path
                // of musicdir/a.mp3 gives parent musicdir, plus File.separator, and that must
                // match getMusicPath character for character, including its trailing separator.
                if ((file.getParent() + File.separator).equals(AppConfig
                        .getMusicPath(context))) {
                    if (file.exists()) {
                        LogUtil.error("下载列表中的文件存在：" + model.getMusicName() + ";加入已存在列表");
                        listTemp.add(model);
                    } else {
                        LogUtil.error("下载列表中的文件不存在：" + model.getMusicName() + ";加入删除列表");
                        listDelete.add(model);
                    }
                } else {
                    listDelete.add(model);
                    LogUtil.error("不是下载音乐列表中的文件：" + model.getMusicName());
                }

            } else {
                // Records with no stored path are dropped from the result and queued for deletion
                // as well.
                listDelete.add(model);
                LogUtil.error("路径不存在：" + model.getMusicName());
            }
        }

        // 在后台删除无效的下载记录
        (new Thread(new DeleteDownloadsRunnable(this, listDelete))).start();
        // Returned in the same newest-first order as the query, minus dropped records; the
        // background thread may still be running when the caller gets this list.
        return listTemp;
    }

    /**
     * 检查下载的音乐是否已存在
     *
     * @param modelDownload
     * @return
     */
    private boolean isHas(DownloadRingtone modelDownload) {
        // The helper caches one connection, so closing it here also closes the handle the caller
        // got from getWritableDatabase, which is why insertDownload fetches the database again
        // afterwards.
        SQLiteDatabase db = this.getWritableDatabase();
        boolean isHas = false;
        String[] selectionArgs = {modelDownload.getUrl()};
        Cursor cursor = db.query(RELATION_TAB_NAME, new String[]{ID}, URL_ADDRESS
                + "=?", selectionArgs, null, null, null);
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            if (db.isOpen()) {
                db.close();
            }
            // One or more rows with this URL counts as present; a null cursor counts as absent.
            if (count == 0) {
                return false;
            } else {
                return true;
            }
        } else {
            if (db.isOpen()) {
                db.close();
            }
            return false;
        }
    }

    /**
     * 查询数据库
     */
    public List<DownloadRingtone> queryDown() {
        // No filter, so every row is read and then filtered by file presence in queryDownload.
        return queryDownload(null, null);
    }

    /**
     * 插入下载记录到数据库
     *
     * @param modelDownload
     */
    public void insertDownload(DownloadRingtone modelDownload) {
        // A null record is ignored.
        if (modelDownload != null) {

            SQLiteDatabase db = this.getWritableDatabase();

			/*
             * 检查是否已存在
			 */
            boolean isHas = isHas(modelDownload);
            // isHas closed the shared connection, so a fresh handle is needed before writing.
            db = this.getWritableDatabase();
            LogUtil.error("检查数据库是否已存在：" + isHas);
            // For a URL already stored the user gets a toast and only the progress fields are
            // refreshed through update; no new row is added.
            if (isHas) {
                ToolsUtil.makeToast(context, "文件已存在于本地，跳过下载");
                update(modelDownload, db);
            } else {
                ContentValues cValues = new ContentValues();
                cValues.put(MUSIC_ID, modelDownload.getMusicId());

                cValues.put(MUSIC_NAME, modelDownload.getMusicName());
                cValues.put(MUSIC_NAME, modelDownload.getMusicName());

                cValues.put(CHINATELECOM, modelDownload.getChinaTelecom());
                cValues.put(CHINAMOBILE, modelDownload.getChinaMobile());
                cValues.put(CHINATELECOMPAYTYPE,
                        modelDownload.getChinaTelecomPayType());
                cValues.put(CHINAMOBILEPAYTYPE,
                        modelDownload.getChinaMobilePayType());

                cValues.put(AUTHOR, modelDownload.getAuthor());

                cValues.put(SIZE, modelDownload.getCompleteSize());

                // New rows start at 0 percent and state 0 whatever the model holds; size, path and
                // play time are taken from the model.
                cValues.put(DOWNLOAD_PERCENT, 0); // 设置当前下载百分数
                cValues.put(STATE, 0); // 是否正在下载的状态
                cValues.put(PATH, modelDownload.getPath()); // 设置当前下载路径
                // A play time of 30 becomes the Double 30.0 and, because the column has text
                // affinity, is kept as the text 30.0, while update writes the value with
                // String.valueOf.
                cValues.put(MUSIC_TIME, Double.valueOf(modelDownload.getMusicPlayTime())); // 播放时长

                cValues.put(URL_ADDRESS, modelDownload.getUrl());

                // getTypes() must have at least three entries; each true flag is written as 1 and
                // each false one as 0.
                if (modelDownload.getTypes()[0]) {
                    cValues.put(SETRING, 1);
                } else {
                    cValues.put(SETRING, 0);
                }
                if (modelDownload.getTypes()[1]) {
                    cValues.put(SETALARM, 1);
                } else {
                    cValues.put(SETALARM, 0);
                }
                if (modelDownload.getTypes()[2]) {
                    cValues.put(SETNOTIFICATION, 1);
                } else {
                    cValues.put(SETNOTIFICATION, 0);
                }
                LogUtil.error("准备插入数据库");

                // insert returns -1 on failure instead of throwing, and that result only shows in
                // the log.
                long insert = db.insert(
                        RELATION_TAB_NAME, null, cValues);
                LogUtil.error("准备插入数据库2");
                LogUtil.error(modelDownload.getMusicName()
                        + "插入数据库insert=" + insert
                        + (insert != -1 ? "完成" : "失败"));

            }
            if (db != null) {
                if (db.isOpen()) {
                    LogUtil.error("关闭close");
                    db.close();
                }
            }

        }
    }

    /**
     * Empty, and with the version fixed at 1 the framework never calls it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
