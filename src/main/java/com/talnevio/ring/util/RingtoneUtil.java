/*
 * Registers an audio file path in the MediaStore audio table and makes it the system default
 * ringtone, notification sound or alarm. It also reads those defaults back, maps a content URI to
 * its stored file path, and loads phone contacts. Each setRingtoneFor* method passes a type code
 * (0 ringtone, 1 notification, 2 alarm) to getRingtoneUri. That method first looks for an existing
 * row via queryRingtongUri and inserts a new one only when none is found. The Context given to the
 * constructor is the only shared state.
 */
package com.talnevio.ring.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.talnevio.ring.model.Contacts;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * Title:RingtoneUtil
 * </p>
 * <p>
 * Description:设置铃声，返回铃声文件对应在数据库中的uri
 * </P>
 */

public class RingtoneUtil {

	/**
	 * Supplies the content resolver for every query, insert and update, and is handed to
	 * RingtoneManager when a default is written.
	 */
	private Context context;
	
	public RingtoneUtil(Context context){
		this.context = context;
	}

	/**
	 * 设置来电铃声
	 * 
	 * @param filePath
	 *            用户选择的铃声文件路径
	 * @return true:设置成功 false:设置失败
	 */
	public boolean setRingtoneForPhone(String filePath) {
		boolean result = false;
		// A null URI means the file could neither be found nor inserted, so the current default is
		// left untouched and false is returned.
		Uri uri = getRingtoneUri(filePath, 0);
		if (uri != null) {
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_RINGTONE, uri);
			result = true;
			LogUtil.error("设置来电成功");
		} else {
			result = false;
			LogUtil.error("设置来电失败");
		}
		return result;
	}

	/**
	 * 设置短信铃声
	 * 
	 * @param filePath
	 *            用户选择的铃声文件路径
	 * @return true:设置成功 false:设置失败
	 */
	public boolean setRingtoneForNotification(String filePath) {
		boolean result = false;
		// Type 1 sets IS_NOTIFICATION on the row before it becomes the default notification sound.
		Uri uri = getRingtoneUri(filePath, 1);
		if (uri != null) {
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_NOTIFICATION, uri);
			result = true;
			LogUtil.error("设置短信成功");
		} else {
			result = false;
			LogUtil.error("设置短信失败");
		}
		return result;
	}

	/**
	 * 设置闹钟铃声
	 * 
	 * @param filePath
	 *            用户选择的铃声文件路径
	 * @return true:设置成功 false:设置失败
	 */
	public boolean setRingtoneForAlarm(String filePath) {
		boolean result = false;
		// Type 2 sets IS_ALARM; on a null URI the current alarm default stays in place.
		Uri uri = getRingtoneUri(filePath, 2);
		if (uri != null) {
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_ALARM, uri);
			result = true;
			LogUtil.error("设置闹铃成功");
		} else {
			result = false;
			LogUtil.error("设置闹铃失败");
		}
		return result;
	}

	/**
	 * 查询并设置铃声uri
	 * 
	 * @param filePath
	 *            文件路径
	 * @param ringtoneType
	 *            0:来电铃声 1:短信提示音 2:闹钟铃声
	 */
	public Uri getRingtoneUri(String filePath, int ringtoneType) {
		// Exactly one of these flags becomes true: types 0, 1 and 2 map to ringtone, notification
		// and alarm, and any other value, such as 5, falls to IS_MUSIC.
		boolean is_ringtone = false;
		boolean is_notification = false;
		boolean is_alarm = false;
		boolean is_music = false;
		// An existing row for the path is reused and has its flags updated there, so repeated
		// calls for the same file do not insert another row.
		Uri uri = queryRingtongUri(filePath, ringtoneType);
		if (uri != null) {
			LogUtil.info("查询到铃声库中存在 uri=" + uri.toString());
			return uri;
		} else {
			File sdfile = new File(filePath);
			ContentValues cv = new ContentValues();
			// The new row stores the absolute path, the bare file name as title (for
			// "/sdcard/a.mp3" the title is "a.mp3"), and a generic audio MIME type.
			cv.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
			cv.put(MediaStore.MediaColumns.TITLE, sdfile.getName());
			cv.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			switch (ringtoneType) {
			case 0:
				is_ringtone = true;
				break;
			case 1:
				is_notification = true;
				break;
			case 2:
				is_alarm = true;
				break;
			default:
				is_music = true;
				break;
			}
			cv.put(MediaStore.Audio.Media.IS_RINGTONE, is_ringtone);
			cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, is_notification);
			cv.put(MediaStore.Audio.Media.IS_ALARM, is_alarm);
			cv.put(MediaStore.Audio.Media.IS_MUSIC, is_music);
			// Picks the internal or external audio table according to where the path lives, the
			// same choice queryRingtongUri makes when searching.
			uri = MediaStore.Audio.Media.getContentUriForPath(sdfile
					.getAbsolutePath());
			if (uri != null) {// uri不为空
				try {
					// insert returns the new row's URI including its id; an
					// IllegalArgumentException from the provider becomes a null result.
					uri = this.context.getContentResolver().insert(uri, cv);
				} catch (IllegalArgumentException e) {
					LogUtil.info("新增到铃声库失败");
					return null;
				}
				LogUtil.info("新增到铃声库 uri=" + uri);
			}
		}
		return uri;
	}

	/**
	 * 查询铃声库并更新已存在的铃声
	 * 
	 * @param filePath
	 *            文件路径
	 * @param ringtoneType
	 *            0:来电铃声 1:短信提示音 2:闹钟铃声
	 */
	private Uri queryRingtongUri(String filePath, int ringtoneType) {
		Uri uri = null;
		boolean is_ringtone = false;
		boolean is_notification = false;
		boolean is_alarm = false;
		boolean is_music = false;
		ContentValues cv = new ContentValues();
		Uri newUri = MediaStore.Audio.Media.getContentUriForPath(filePath);
		// Rows are matched by an exact string comparison of the stored DATA path with filePath.
		Cursor cursor = this.context.getContentResolver().query(newUri, null,
				MediaStore.MediaColumns.DATA + "=?",
				new String[] { filePath }, null);
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			// With a null projection the first column of the first matching row is read as the id
			// and later parsed with Long.valueOf.
			String id = cursor.getString(0);
			switch (ringtoneType) {
			case 0:
				is_ringtone = true;
				break;
			case 1:
				is_notification = true;
				break;
			case 2:
				is_alarm = true;
				break;
			default:
				is_music = true;
				break;
			}
			cv.put(MediaStore.Audio.Media.IS_RINGTONE, is_ringtone);
			cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, is_notification);
			cv.put(MediaStore.Audio.Media.IS_ALARM, is_alarm);
			cv.put(MediaStore.Audio.Media.IS_MUSIC, is_music);
			try {
				// The flags are written to every row whose path matches, not only the row read
				// above.
				this.context.getContentResolver().update(newUri, cv,
						MediaStore.MediaColumns.DATA + "=?",
						new String[] { filePath });
			} catch (IllegalArgumentException e) {
				// On a rejected update null is returned, which makes getRingtoneUri fall through
				// to inserting a row.
				cursor.close();
				return uri;
			}
			cursor.close();
			uri = ContentUris.withAppendedId(newUri, Long.valueOf(id));
		} else if (cursor != null) {
			cursor.close();
		}
		return uri;
	}

	/**
	 * 获取来电铃声Uri
	 * 
	 * @return uri 铃声对应uri
	 */
	public Uri getPhoneUri() {
		// Returns the current system default, or null when none is set; the alarm and notification
		// getters below work the same way.
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_RINGTONE);
		if (uri != null)
			return uri;
		return null;
	}

	/**
	 * 获取闹钟铃声Uri
	 * 
	 * @return uri 铃声对应uri
	 */
	public Uri getAlarmUri() {
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_ALARM);
		if (uri != null)
			return uri;
		return null;
	}

	/**
	 * 获取通知铃声Uri
	 * 
	 * @return uri 铃声对应uri
	 */
	public Uri getNotificationUri() {
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context,
				RingtoneManager.TYPE_NOTIFICATION);
		if (uri != null)
			return uri;
		return null;
	}

	/**
	 * 返回铃声文件路径
	 * 
	 * @return 无:无铃声设置或不存在 未知:查询出错
	 */
	public String getRingtoneName(Uri uri) {
		Cursor cursor = null;
		String filePath = null;
		try {
			// Only the DATA column is requested, so the result is the stored file path rather than
			// a title.
			String column[] = { MediaStore.MediaColumns.DATA };
			cursor = this.context.getContentResolver().query(uri, column, null,
					null, null);
			// A null cursor or an empty result both give "无"; any exception, such as an
			// unsupported URI, gives "未知".
			if (cursor == null) {
				return "无";
			}
			if (cursor != null && cursor.getCount() < 1) {
				return "无";
			}
			int colunm = cursor.getColumnIndexOrThrow(column[0]);
			cursor.moveToFirst();
			filePath = cursor.getString(colunm);
			return filePath;
		} catch (Exception e) {
			return "未知";
		} finally {
			// Runs on every return path, including the early "无" returns, so the cursor is closed
			// whenever it was opened.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 读取通讯录：每个号码一行（只留数字，没有号码的跳过），按拼音排序。type 是调用页面的用途
	 * （-1 设置铃声，0 下载，1 赠送彩铃），三者读取的联系人相同。
	 */
	public List<Contacts> getContacts(int type) {
		List<Contacts> contacts = new ArrayList<Contacts>();
		// Queries the phone-number table, so a contact with several numbers yields one entry per
		// number, all sharing the same CONTACT_ID.
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String tel = cursor.getString(1);
				if (TextUtils.isEmpty(tel)) {
					continue;
				}
				Contacts contact = new Contacts();
				// Every non-digit is removed, e.g. "+1 (555) 010-2000" becomes "15550102000"; a
				// number made only of symbols is still added, with an empty string.
				contact.setTel(tel.replaceAll("[^0-9]", ""));
				contact.setId(cursor.getLong(2));
				contact.setName(TextUtils.isEmpty(cursor.getString(0)) ? "未知姓名" : cursor.getString(0));
				contact.setNameSpelling(PinyinCharacterParser.getInstance().getSpelling(contact.getName()));
				contacts.add(contact);
			}
			cursor.close();
		}
		// Sorting runs even when the query returned a null cursor, in which case the list is
		// simply empty.
		Collections.sort(contacts, new PinyinComparatorForContacts());
		return contacts;
	}
}
