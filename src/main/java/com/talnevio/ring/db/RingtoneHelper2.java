/*
 * Keeps the download list as one JSON array of DownloadRingModelParent entries under a single key
 * in the appInfo preferences, converting to and from DownloadRingtone through
 * MusicModelConvertTool. Each call reads and parses the whole array, changes it in memory and, on
 * success, writes it all back with a synchronous commit. Entries are matched by music id, and a
 * missing key or unparsable JSON reads as no list.
 */
package com.talnevio.ring.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;
import com.talnevio.ring.model.DownloadRingtone;
import com.talnevio.ring.model.DownloadRingModelParent;
import com.talnevio.ring.util.MusicModelConvertTool;
import com.talnevio.ring.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载表结构管理
 */
public class RingtoneHelper2 {
	/**
	 * Opened in mode 0, the private mode; every method reads and writes the whole list under
	 * PREFERENCES_KEY.
	 */
	private SharedPreferences preferences;
	/** 本地保存的key **/
	private static final String PREFERENCES_KEY = "downloadRingList";
	private com.google.gson.Gson gson = new com.google.gson.Gson();

	public RingtoneHelper2(Context context) {
		preferences = context.getSharedPreferences("appInfo", 0);
	}

	/**
	 * 删除下载的数据
	 */
	public boolean deleteDownload(String musicId) {
		// Ids rejected by isStringNullOrEmpty return false without reading preferences.
		if (ToolsUtil.isStringNullOrEmpty(musicId))
			return false;

		String json = preferences.getString(PREFERENCES_KEY, "");
		List<DownloadRingModelParent> downloadList = null;
		try {
			// Gson returns null for the empty default string, so a missing key also leaves
			// downloadList null.
			downloadList = gson.fromJson(json, new DeleteByIdListType(this).getType());
		} catch (JsonSyntaxException e) {
			// 解析失败则按无数据处理
		}
		// If reading throws JsonSyntaxException, downloadList stays null and nothing is deleted.
		if (downloadList != null) {
			DownloadRingModelParent parent = null;
			for (DownloadRingModelParent ringtone : downloadList) {
				// Only the first entry with this id is removed, so duplicates left by
				// insertDownload stay; the argument is the receiver here, so stored entries with a
				// null id do not throw.
				if (musicId.equals(ringtone.getMusicId())) {
					parent = ringtone;
					break;
				}
			}
			if (parent != null) {
				downloadList.remove(parent);
				preferences.edit().putString(PREFERENCES_KEY, gson.toJson(downloadList)).commit();
				return true;
			} else
				return false;
		} else
			return false;
	}

	/**
	 * 删除下载的数据
	 */
	public boolean deleteDownload(DownloadRingtone ringtone) {
		if (ringtone == null)
			return false;

		String json = preferences.getString(PREFERENCES_KEY, "");
		List<DownloadRingModelParent> downloadList = null;
		try {
			downloadList = gson.fromJson(json, new DeleteListType(this).getType());
		} catch (JsonSyntaxException e) {
			// 解析失败则按无数据处理
		}
		if (downloadList != null) {
			DownloadRingModelParent parent = null;
			for (DownloadRingModelParent ringtoneParent : downloadList) {
				// Here the stored entry's id is the receiver, so every stored entry checked before
				// the match needs a non-null music id.
				if (ringtoneParent.getMusicId().equals(ringtone.getMusicId())) {
					parent = ringtoneParent;
					break;
				}
			}
			if (parent != null) {
				downloadList.remove(parent);
				preferences.edit().putString(PREFERENCES_KEY, gson.toJson(downloadList)).commit();
				return true;
			} else
				return false;
		} else
			return false;
	}

	/**
	 * 查询
	 */
	public List<DownloadRingtone> queryDownload() {

		String json = preferences.getString(PREFERENCES_KEY, "");
		List<DownloadRingModelParent> ringtoneList = null;
		List<DownloadRingtone> ringtoneModelList = new ArrayList<DownloadRingtone>();
		try {
			// Entries keep their stored order, which is insertion order because insertDownload
			// appends.
			ringtoneList = gson.fromJson(json, new QueryListType(this).getType());
		} catch (JsonSyntaxException e) {
			// 解析失败则按无数据处理
		}
		if (ringtoneList != null) {
			for (int i = 0; i < ringtoneList.size(); i++) {
				ringtoneModelList.add(MusicModelConvertTool.getDownloadRingModel(ringtoneList.get(i)));
			}
			// Both branches return the same list, which is empty when nothing is stored or parsing
			// fails.
			return ringtoneModelList;
		} else
			return ringtoneModelList;

	}

	/**
	 * 插入下载记录
	 */
	public boolean insertDownload(DownloadRingtone modelDownload) {
		if (modelDownload == null)
			return false;

		String json = preferences.getString(PREFERENCES_KEY, "");
		List<DownloadRingModelParent> downloadList = null;
		try {
			downloadList = gson.fromJson(json, new InsertListType(this).getType());
		} catch (JsonSyntaxException e) {
			// 解析失败则按无数据处理
		}
		// A missing or unparsable list starts a new one that overwrites the stored text, so insert
		// always returns true and may add a music id that is already present.
		if (downloadList == null) {
			downloadList = new ArrayList<DownloadRingModelParent>();
		}

		downloadList.add(MusicModelConvertTool.getDownloadRingModelParent(modelDownload));
		preferences.edit().putString(PREFERENCES_KEY, gson.toJson(downloadList)).commit();
		return true;

	}

	/**
	 * 更新下载数据，和本地保存的必须要一致
	 */
	public boolean updateDownload(DownloadRingtone downloadRingtone) {
		if (downloadRingtone == null)
			return false;

		String json = preferences.getString(PREFERENCES_KEY, "");
		List<DownloadRingModelParent> downloadList = null;
		try {
			downloadList = gson.fromJson(json, new UpdateListType(this).getType());
		} catch (JsonSyntaxException e) {
			// 解析失败则按无数据处理
		}
		if (downloadList != null) {
			int count = -1;
			for (int i = 0; i < downloadList.size(); i++) {
				if (downloadList.get(i).getMusicId().equals(downloadRingtone.getMusicId())) {
					count = i;
					break;
				}
			}

			if (count != -1) {
				// The first matching entry is replaced in place, keeping its position, by a full
				// conversion of the new model rather than only the changed fields.
				downloadList.set(count, MusicModelConvertTool.getDownloadRingModelParent(downloadRingtone));
				preferences.edit().putString(PREFERENCES_KEY, gson.toJson(downloadList)).commit();
				return true;
			} else
				return false;
		} else
			return false;

	}

}
