/*
 * Keeps a SQLite table of ring downloads, one row per download, keyed by an autoincrement _id and
 * matched by its url when inserting or updating. insertDownload first asks isHas whether the url
 * is already stored. It then either refreshes that row's progress fields through the private
 * update, or inserts a full row with the three "set as" flags stored as 1 or 0. queryDownload
 * reads rows newest first, rebuilds DownloadRingModel objects, returns only those whose file still
 * exists in the configured music folder, and passes the rest to DeleteDownloadTask on a new
 * thread. Every public method opens the helper's database and closes it before returning.
 */
package com.talnevio.ring.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 铃声下载关系对照表
 */
@Deprecated
public class RingHelper extends SQLiteOpenHelper {
    // 数据库名
    private static final String DATABASE_NAME = "talnevio_ring_ring.db";
    // 数据库版本
    private static final int DATABASE_VERSION = 1;
    // 关系表名
    private static final String RELATION_TAB_NAME = "ring_relation";
    // 主键
    private final String ID = "_id";
    // 歌曲名称
    private final String MUSIC_NAME = "musicname";
    // 歌曲ID
    private final String MUSIC_ID = "musicid";
    // URL
    private final String URL_ADDRESS = "url";
    // 作者
    private final String AUTHOR = "author";
    // 下载状态
    private final String STATE = "state";
    // 下载百分比
    private final String DOWNLOAD_PERCENT = "percent";
    // 中国电信
    private final String CHINATELECOM = "chinatelecom";
    // 中国移动
    private final String CHINAMOBILE = "chinamobile";
    // 中国联通
    private final String CHINAUNICOM = "chinaunicom";
    // 中国电信支付方式
    private final String CHINATELECOMPAYTYPE = "paytype_tele";
    // 中国移动支付方式
    private final String CHINAMOBILEPAYTYPE = "paytype_mobile";
    // 中国联通支付方式
    private final String CHINAUNICOMPAYTYPE = "paytype_unicom";
    // 设置为彩铃
    private final String SETRING = "setring";
    // 设置为闹铃
    private final String SETALARM = "setalarm";
    // 设置为通知
    private final String SETNOTIFICATION = "setnotification";
    // 文件大小
    private final String SIZE = "size";
    // 下载完成文件路径
    private final String PATH = "path";
    // 歌曲的播放时间
    private final String MUSIC_TIME = "musicPlayTime";

    /**
     * Used only for the "already exists" toast in insertDownload and for the
     * AppConfig.getMusicPath lookup when filtering query results.
     */
    private Context context;

    public RingHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Runs only when the database file is first created. Because musicname, musicid, url and
     * musicPlayTime are NOT NULL, an insert missing any of them fails, while the three set flags,
     * state, percent and size default to 0.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE IF NOT EXISTS ").append(RELATION_TAB_NAME)
                .append("( ").append(ID).append("\tINTEGER PRIMARY KEY AUTOINCREMENT,").append(MUSIC_NAME)
                .append(" VARCHAR NOT NULL,").append(MUSIC_ID).append(" VARCHAR NOT NULL,")
                .append(CHINATELECOM).append(" VARCHAR,")
                .append(CHINATELECOMPAYTYPE).append(" VARCHAR,").append(CHINAMOBILE)
                .append(" VARCHAR,").append(CHINAMOBILEPAYTYPE).append(" VARCHAR,")
                .append(CHINAUNICOM).append(" VARCHAR,").append(CHINAUNICOMPAYTYPE)
                .append(" VARCHAR,").append(SETRING).append(" INTEGER DEFAULT 0,")
                .append(SETALARM).append(" INTEGER DEFAULT 0,").append(SETNOTIFICATION)
                .append(" INTEGER DEFAULT 0,").append(URL_ADDRESS).append(" VARCHAR(500) NOT NULL ,")
                .append(PATH).append(" VARCHAR  ,").append(MUSIC_TIME).append(" VARCHAR NOT NULL,")
                .append(STATE).append(" INTEGER  DEFAULT 0,").append(DOWNLOAD_PERCENT)
                .append(" INT  DEFAULT 0,")
                .append(SIZE).append(" LONG  DEFAULT 0,").append(AUTHOR).append(" VARCHAR").append(")");
        // execSQL runs the single built statement and returns no result; the same string is then
        // written to the error log.
        db.execSQL(sql.toString());

        LogUtil.error("RingHelper onCreate=" + sql.toString());
    }

    /**
     * Nothing is migrated here, so raising DATABASE_VERSION would leave an existing table with its
     * current columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Reports whether any row has the model's url. It opens its own handle and closes it in
     * finally, which also runs after the early return for zero rows. A query failure, for example
     * from a null url, is logged and reported as false.
     */
    private boolean isHas(DownloadRingModel model) {
        boolean result = false;
        Cursor cursor = null;
        SQLiteDatabase db = getWritableDatabase();
        try {
            String selection = URL_ADDRESS + "=?";
            String[] args = {
                model.getUrl()
            };
            cursor = db.query(RELATION_TAB_NAME, new String[] {
                ID
            }, selection, args, null, null, null);
            // A count of 0 means no stored row has this url; one or more matching rows make the
            // result true.
            if (cursor.getCount() == 0) {
                return result;
            }
            result = true;
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db.isOpen()) {
                db.close();
            }
        }
        return result;
    }

    /**
     * 添加数据
     */
    public void insertDownload(DownloadRingModel model) {
        // A null model returns before any database work. db stays null until after isHas, so
        // finally only closes a handle this method opened.
        SQLiteDatabase db = null;
        if (model == null) {
            return;
        }
        try {
            // isHas must run before db is fetched, because isHas closes the database it obtains;
            // fetching first could leave this method holding that closed handle.
            boolean has = isHas(model);
            db = getWritableDatabase();
            LogUtil.error("检查数据库是否已存在：" + has);
            // An existing url is not inserted again: the user sees a toast, and only the percent,
            // state, path and play time of matching rows are overwritten from the model.
            if (has) {
                // 若数据库中已经存在,则跳过并且进行更新操作
                ToolsUtil.makeToast(context, "文件已存在于本地，跳过下载");
                update(model, db);
            } else {
                ContentValues values = new ContentValues();
                values.put(MUSIC_ID, model.getMusicId());
                values.put(MUSIC_NAME, model.getMusicName());

                values.put(MUSIC_NAME, model.getMusicName());

                values.put(CHINATELECOM, model.getChinaTelecom());
                values.put(CHINAMOBILE, model.getChinaMobile());

                values.put(CHINATELECOMPAYTYPE, model.getChinaTelecomPayType());
                values.put(CHINAMOBILEPAYTYPE, model.getChinaMobilePayType());
                values.put(AUTHOR, model.getAuthor());
                values.put(SIZE, model.getCompleteSize());
                // New rows always start at percent 0 and state 0, whatever the model holds.
                values.put(DOWNLOAD_PERCENT, 0);
                values.put(STATE, 0);
                values.put(PATH, model.getPath());
                values.put(MUSIC_TIME, model.getMusicPlayTime());
                values.put(URL_ADDRESS, model.getUrl());
                // getTypes() is read as three flags: index 0 for setring, 1 for setalarm and 2 for
                // setnotification. An array shorter than three throws, the exception is logged
                // below, and nothing is inserted.
                if (model.getTypes()[0]) {
                    values.put(SETRING, 1);
                } else {
                    values.put(SETRING, 0);
                }
                if (model.getTypes()[1]) {
                    values.put(SETALARM, 1);
                } else {
                    values.put(SETALARM, 0);
                }
                if (model.getTypes()[2]) {
                    values.put(SETNOTIFICATION, 1);
                } else {
                    values.put(SETNOTIFICATION, 0);
                }
                LogUtil.error("准备插入数据库");
                // insert returns the new row id, or -1 when the row could not be written, for
                // instance when a NOT NULL column such as url is null.
                long insert = db.insert(RELATION_TAB_NAME, null, values);
                LogUtil.error("准备插入数据库2");
                LogUtil.error(model.getMusicName() + "插入数据库insert=" + insert + (insert != -1 ? "完成" : "失败"));
            }
        } catch (Exception e) {
            LogUtil.error("insert " + e.getMessage());
        } finally {
            if (db != null && db.isOpen()) {
                LogUtil.error("关闭close");
                db.close();
            }
        }
    }

    /**
     * Reads every row, unfiltered, newest first, with the same file check as queryDownload.
     */
    public List<DownloadRingModel> queryDown() {
        return queryDownload(null, null);
    }

    /**
     * selection and selectionArgs go straight into the query as a WHERE clause and its ? values;
     * null for both reads every row. The rows read are then checked against files on disk before
     * returning.
     */
    public List<DownloadRingModel> queryDownload(String selection, String[] selectionArgs) {
        SQLiteDatabase db = getWritableDatabase();

        List<DownloadRingModel> mList = new ArrayList<DownloadRingModel>();
        Cursor cursor = null;
        try {
            cursor = db.query(RELATION_TAB_NAME, new String[] {
                    ID,
                    MUSIC_NAME, // 铃声名称
                    MUSIC_ID, // 铃声ID
                    AUTHOR,
                    SIZE,
                    CHINAMOBILE, // 中国移动价格
                    CHINATELECOM, // 电信价格
                    CHINAUNICOM, // 联通价格
                    CHINATELECOMPAYTYPE, // 电信支付方式
                    CHINAMOBILEPAYTYPE, // 移动支付方式
                    CHINAUNICOMPAYTYPE, // 联通支付方式
                    DOWNLOAD_PERCENT, // 下载百分比
                    URL_ADDRESS, // 铃声网络地址
                    STATE, SETRING, // 是否设置为彩铃
                    SETALARM, // 是否设置为闹铃
                    SETNOTIFICATION, // 是否设置为通知
                    PATH,
                    MUSIC_TIME
            }, selection, selectionArgs, null, null, ID + "  desc");
            LogUtil.error("查询的下载列表数量=" + cursor.getCount());
            // With no rows the method returns the empty list from inside try. finally still closes
            // the cursor and database, but no file check runs and no DeleteDownloadTask thread
            // starts.
            if (cursor.getCount() <= 0) {
                return mList;

            }
            cursor.moveToFirst();
            do {

                DownloadRingModel model = new DownloadRingModel();
                model.setId(cursor.getString(cursor.getColumnIndex(ID)));
                model.setMusicId(cursor.getString(cursor.getColumnIndex(MUSIC_ID)));
                model.setMusicName(cursor.getString(cursor.getColumnIndex(MUSIC_NAME)));
                model.setChinaTelecom(cursor.getString(cursor.getColumnIndex(CHINATELECOM)));
                model.setChinaMobile(cursor.getString(cursor.getColumnIndex(CHINAMOBILE)));
                model.setChinaMobilePayType(cursor.getString(cursor.getColumnIndex(CHINAMOBILEPAYTYPE)));
                model.setChinaTelecomPayType(cursor.getString(cursor.getColumnIndex(CHINATELECOMPAYTYPE)));
                model.setPercent(cursor.getInt(cursor.getColumnIndex(DOWNLOAD_PERCENT)));
                model.setUrl(cursor.getString(cursor.getColumnIndex(URL_ADDRESS)));
                model.setAuthor(cursor.getString(cursor.getColumnIndex(AUTHOR)));
                model.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
                model.setCompleteSize(cursor.getLong(cursor.getColumnIndex(SIZE)));
                model.setPath(cursor.getString(cursor.getColumnIndex(PATH)));
                model.setMusicPlayTime(cursor.getString(cursor.getColumnIndex(MUSIC_TIME)));
                // The stored 0/1 columns become a three-element flag array in the order
                // insertDownload wrote them, and any non-zero value reads as true.
                boolean[] types = new boolean[3];
                if (cursor.getInt(cursor.getColumnIndex(SETRING)) == 0) {
                    // 彩铃是否设置过
                    types[0] = false;
                } else {
                    types[0] = true;
                }
                if (cursor.getInt(cursor.getColumnIndex(SETALARM)) == 0) {
                    // 闹铃是否设置过
                    types[1] = false;
                } else {
                    types[1] = true;
                }
                if (cursor.getInt(cursor.getColumnIndex(SETNOTIFICATION)) == 0) {
                    // 通知是否设置过
                    types[2] = false;
                } else {
                    types[2] = true;
                }
                model.setTypes(types);
                // 查询到的铃声数据
                mList.add(model);
            } while (cursor.moveToNext());
        } catch (Exception e) {
            // If reading fails midway, the rows already built are kept and still go through the
            // file check below.
            LogUtil.error("ex:" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db.isOpen()) {
                db.close();
            }
        }
        // Collects rows that fail the file check; it is final because it is handed to
        // DeleteDownloadTask.
        final List<DownloadRingModel> deleteList = new ArrayList<DownloadRingModel>();

        List<DownloadRingModel> hasFile = new ArrayList<DownloadRingModel>();
        for (DownloadRingModel ringModel : mList) {
            // 判断文件是否存在
            if (ringModel.getPath() != null) {
                File file = new File(ringModel.getPath());
                LogUtil.error("文件存储路径：" + file.getPath());
                // 判断文件的上一级目录是否是这样保存的
                LogUtil.error("file.getParent()=" + file.getParent());
                LogUtil.error("SimpleConstants.MusicPath(context=" + AppConfig.getMusicPath(context));

                // 跟现在设置中下载的路径一致时，才做判断
                if ((file.getParent() + File.separator).equals(AppConfig.getMusicPath(context))) {
                    // Only rows whose file is present are returned; missing files, other folders
                    // and null paths all go to deleteList.
                    if (file.exists()) {
                        LogUtil.error("下载列表中的文件存在：" + ringModel.getMusicName() + ";加入已存在列表");
                        hasFile.add(ringModel);
                    } else {
                        LogUtil.error("下载列表中的文件不存在：" + ringModel.getMusicName() + ";加入删除列表");
                        deleteList.add(ringModel);
                    }
                } else {
                    deleteList.add(ringModel);
                    LogUtil.error("不是下载音乐列表中的文件：" + ringModel.getMusicName());
                }

            } else {
                deleteList.add(ringModel);
                LogUtil.error("路径不存在：" + ringModel.getMusicName());
            }
        }
        // A new thread starts on every call that reaches here, even when deleteList is empty. The
        // returned list already excludes these rows, whatever the task does.
        new Thread(new DeleteDownloadTask(this, deleteList)).start();
        mList = null;

        return hasFile;
    }

    /**
     * 更新数据
     */
    public void update(DownloadRingModel model) {
        // A null model does nothing; otherwise the progress columns of rows with the model's url
        // are rewritten.
        if (model == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        try {
            update(model, db);
            // db is closed here on success, and finally closes it only if it is still open, so the
            // handle is released on both paths.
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
     * 真正地update操作，其实是交给这一个方法来做的
     */
    private void update(DownloadRingModel model, SQLiteDatabase db) {
        // Only percent, state, path and musicPlayTime change; name, prices, flags and size keep
        // their stored values. The caller supplies db and is responsible for closing it.
        if (model == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(DOWNLOAD_PERCENT, model.getPercent());
        values.put(STATE, model.getState());
        values.put(PATH, model.getPath());
        values.put(MUSIC_TIME, String.valueOf(model.getMusicPlayTime()));
        StringBuffer whereClause = new StringBuffer();
        whereClause.append(URL_ADDRESS).append("=? ");
        LogUtil.error("whereClause.toString()=" + whereClause.toString());
        LogUtil.error("model.getUrl()=" + model.getUrl());
        // The url is concatenated with "" so a null url binds as the text "null" instead of
        // throwing, which matches no ordinary row. The logged number is the count of rows changed,
        // 0 when no url matched.
        LogUtil.error("update=" + db.update(RELATION_TAB_NAME, values, whereClause.toString(), new String[] {
            model.getUrl() + ""
        }));
    }

    /**
     * 删除下载数据
     */
    public void deleteDownload(DownloadRingModel model) {
        // Deletes by the model's _id, not its url. A null model or null id throws inside try and
        // is only logged.
        SQLiteDatabase db = getWritableDatabase();
        try {
            int delete = db.delete(RELATION_TAB_NAME, ID + "=?", new String[] {
                model.getId()
            });
            LogUtil.error("删除下载关系,name:" + model.getMusicName() + ",影响行数：" + delete);
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        } finally {
            if (db.isOpen()) {
                db.close();
            }
        }
    }

    // 根据id 删除关系表
    public void deleteRelation(String musicId) {
        // The argument is compared with the _id primary key column, so it must be the row id
        // string that queryDownload put into the model.
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete(RELATION_TAB_NAME, ID + "=?", new String[] {
                    musicId
            });
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        } finally {
            if (db.isOpen()) {
                db.close();
            }
        }
    }
}
