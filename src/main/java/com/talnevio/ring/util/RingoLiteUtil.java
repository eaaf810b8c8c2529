/*
 * Registers an audio file with MediaStore as ringtone, notification, alarm and music, then makes
 * it the system default for one or all of those sound types. Each Ring*Change method calls
 * setMyRingtone, which replaces any MediaStore row for the path and returns the new row's Uri, and
 * sets defaults only when that Uri is non-null. The get*Uri methods read back current defaults,
 * and getRingName resolves such a Uri to its stored file path.
 */
package com.talnevio.ring.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class RingoLiteUtil {
	private Context context;

	public RingoLiteUtil(Context context) {
		this.context = context;
	}

	public void RingAlarmChange(String path) {
		Uri setMyRingtone = setMyRingtone(path);
		if (setMyRingtone != null) {
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_ALARM,
					setMyRingtone);
		}
	}

	/**
	 * Sets the same Uri for ringtone, notification and alarm in that order; nothing here catches a
	 * failure, so a later call throwing leaves the earlier defaults applied.
	 */
	public void RingAllChange(String path) {
		Uri setMyRingtone = setMyRingtone(path);
		if (setMyRingtone != null) {
			LogUtil.error(path);
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_RINGTONE,
					setMyRingtone);
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_NOTIFICATION,
					setMyRingtone);
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_ALARM,
					setMyRingtone);
		}
	}

	public void RingNotificationChange(String path) {
		Uri setMyRingtone = setMyRingtone(path);
		if (setMyRingtone != null) {
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_NOTIFICATION,
					setMyRingtone);
		}
	}

	public void RingtoneChange(String path) {
		Uri setMyRingtone = setMyRingtone(path);
		if (setMyRingtone != null) {
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_RINGTONE,
					setMyRingtone);
		}
		LogUtil.error("设置来电成功");
	}

	public Uri getAlarmUri() {
		Uri mUri = RingtoneManager.getActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_ALARM);
		// The null check only skips the log line; the value returned is the platform's either way,
		// as in getNotificationUri and getRingtoneUri.
		if (mUri == null) {
			return null;
		}
		else {
			LogUtil.info("RingoLiteUtil.getAlarm(): "+mUri.toString());
			return mUri;
		}
	}

	public Uri getNotificationUri() {
		Uri mUri = RingtoneManager.getActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_NOTIFICATION);
		if (mUri == null) {
			return null;
		}
		else {
			LogUtil.info("RingoLiteUtil.getNotification(): "+mUri.toString());
			return mUri;
		}
	}

	public String getRingName(Uri pUri) {
		Cursor mCursor = null;
		try {
			String[] mediaData = { MediaStore.Audio.Media.DATA };
			mCursor = context.getContentResolver().query(pUri, mediaData,
					null, null, null);
			// A missing cursor or zero rows gives the literal "无", and any exception, including a
			// missing DATA column, gives "未知"; a path comes only from the first row.
			if (mCursor != null && (mCursor.getCount() > 0)) {
				int mFieldId = mCursor.getColumnIndexOrThrow(
						MediaStore.Audio.Media.DATA);
				mCursor.moveToFirst();
				String path = mCursor.getString(mFieldId);
				return path;
			} else {
				return "无";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "未知";
		} finally {
			// Runs after each return above, so the cursor is closed whichever branch produced the
			// result.
			if (mCursor != null) {
				mCursor.close();
			}
		}
	}

	public Uri getRingtoneUri() {
		Uri mUri = RingtoneManager.getActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_RINGTONE);
		if (mUri == null) {
			return null;
		}
		else {
			LogUtil.info("RingoLiteUtil.getRingtone(): "+mUri.toString());
			return mUri;
		}
	}

	public Uri setMyRingtone(String ringName){
		Uri uri = null;
		try {
			File sdfile = new File(ringName);
			// 配置要插入的新铃声信息
			ContentValues values = new ContentValues();
			// 设置 _DATA 字段，存储对应的文件绝对路径
			values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
			// 配置 MediaStore.MediaColumns.TITLE 字段，存储文件名
			values.put(MediaStore.MediaColumns.TITLE, sdfile.getName());
			//配置  MediaStore.MediaColumns.MIME_TYPE 字段，存储文件 Mime-Type
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			// All four flags are set, so the same row qualifies as ringtone, notification, alarm
			// and music whichever Ring*Change method called.
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);//是否为来电铃声
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);//是否为通知声音
			values.put(MediaStore.Audio.Media.IS_ALARM, true);//是否为闹钟铃声
			values.put(MediaStore.Audio.Media.IS_MUSIC, true);//是否为音乐
			// A null table Uri skips both delete and insert, so the method returns null.
			Uri ringUri = MediaStore.Audio.Media.getContentUriForPath(sdfile.getAbsolutePath());
			// Deleting rows whose DATA equals the path string as passed, before inserting, keeps
			// repeated calls for one file from piling up rows; insert returns the new row's Uri or
			// null, and that is what callers set as default.
			if (ringUri != null) {
				// 数据库删除旧铃声
				context.getContentResolver().delete(ringUri, MediaStore.MediaColumns.DATA + "=?", new String[] { ringName });
				// 将铃声的数据导入数据库
				uri = context.getContentResolver().insert(ringUri, values);
			}
		} catch (Exception e) {
			// Errors are only logged, leaving uri null so callers skip setting defaults.
			LogUtil.error(e.getMessage());
		}
		return uri;

	}
}
