/*
 * Keeps the download list as one Gson JSON array of DownloadRingModelParent, stored under key
 * "downloadRingList" in the private "appInfo" SharedPreferences. Each method reads the whole
 * string, parses it, changes the list in memory and writes the full list back with commit.
 * Conversion between DownloadRingModel and DownloadRingModelParent copies fields one by one.
 * Entries are matched by musicId: insertDownload appends without checking for duplicates, and
 * delete and update act only on the first match. Parse failures are swallowed, so write methods
 * return false and leave the stored string untouched, and queryDown returns what it has.
 */
package com.talnevio.ring.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.model.DownloadRingModelParent;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class RingHelper2 {
    /**
     * Holds the whole serialized list under one key; every method reads it and the write methods
     * rewrite it in full.
     */
    private static final String PREFERENCES_KEY = "downloadRingList";
    private SharedPreferences preferences;
    private Gson gson = new Gson();

    public RingHelper2(Context mContext) {
        preferences = mContext.getSharedPreferences("appInfo", Context.MODE_PRIVATE);
    }

    /**
     * Rebuilds a model from a stored entry. finalHttp is always cleared because it is not copied
     * into stored entries, and the play time is turned into text with String.valueOf.
     */
    private DownloadRingModel getDownloadRingModel(DownloadRingModelParent parent) {
        DownloadRingModel downloadRingModel = new DownloadRingModel();
        downloadRingModel.setAuthor(parent.getAuthor());
        downloadRingModel.setChinaMobile(parent.getChinaMobile());
        downloadRingModel.setChinaMobilePayType(parent.getChinaMobilePayType());
        downloadRingModel.setChinaTelecom(parent.getChinaTelecom());
        downloadRingModel.setChinaTelecomPayType(parent.getChinaTelecomPayType());
        downloadRingModel.setCompleteSize(parent.getCompleteSize());
        downloadRingModel.setFinalHttp(null);
        downloadRingModel.setId(parent.getId());
        downloadRingModel.setMusicId(parent.getMusicId());
        downloadRingModel.setMusicName(parent.getMusicName());
        downloadRingModel.setMusicPlayTime(String.valueOf(parent.getMusicPlayTime()));
        downloadRingModel.setPath(parent.getPath());
        downloadRingModel.setPercent(parent.getPercent());
        downloadRingModel.setState(parent.getState());
        downloadRingModel.setTypes(parent.getTypes());
        downloadRingModel.setUnicom(parent.getUnicom());
        downloadRingModel.setUrl(parent.getUrl());
        return downloadRingModel;
    }

    /**
     * Copies the fields written to preferences, leaving out finalHttp; the play time is stored as
     * its String.valueOf text.
     */
    private DownloadRingModelParent getDownloadRingModelParent(DownloadRingModel downloadRingModel) {
        DownloadRingModelParent downloadRingModelParent = new DownloadRingModelParent();
        downloadRingModelParent.setAuthor(downloadRingModel.getAuthor());
        downloadRingModelParent.setChinaMobile(downloadRingModel.getChinaMobile());
        downloadRingModelParent.setChinaMobilePayType(downloadRingModel.getChinaMobilePayType());
        downloadRingModelParent.setChinaTelecom(downloadRingModel.getChinaTelecom());
        downloadRingModelParent.setChinaTelecomPayType(downloadRingModel.getChinaTelecomPayType());
        downloadRingModelParent.setCompleteSize(downloadRingModel.getCompleteSize());
        downloadRingModelParent.setId(downloadRingModel.getId());
        downloadRingModelParent.setMusicId(downloadRingModel.getMusicId());
        downloadRingModelParent.setMusicName(downloadRingModel.getMusicName());
        downloadRingModelParent.setMusicPlayTime(String.valueOf(downloadRingModel.getMusicPlayTime()));
        downloadRingModelParent.setPath(downloadRingModel.getPath());
        downloadRingModelParent.setPercent(downloadRingModel.getPercent());
        downloadRingModelParent.setState(downloadRingModel.getState());
        downloadRingModelParent.setTypes(downloadRingModel.getTypes());
        downloadRingModelParent.setUnicom(downloadRingModel.getUnicom());
        downloadRingModelParent.setUrl(downloadRingModel.getUrl());
        return downloadRingModelParent;
    }

    @SuppressWarnings("unchecked")
    public boolean deleteDownload(DownloadRingModel model) {
        if (model == null) {
            return false;
        }
        // A missing key reads as "", and Gson parses an empty string to null, so with nothing
        // stored this method falls through and returns false.
        String downloadRingList = preferences.getString(PREFERENCES_KEY, "");
        try {
            List<DownloadRingModelParent> ringModelParents = gson.fromJson(downloadRingList,
                    new DeleteDownloadTypeToken(this).getType());
            if (ringModelParents != null) {
                // 删除的某一个值
                DownloadRingModelParent modelParent = null;
                for (DownloadRingModelParent parent : ringModelParents) {
                    // equals is called on the stored musicId, so a stored entry with a null
                    // musicId throws, and the catch turns that into false. deleteRelation compares
                    // the other way round and so skips such entries.
                    if (parent.getMusicId().equals(model.getMusicId())) {
                        modelParent = parent;
                        break;
                    }
                }
                if (modelParent != null) {
                    ringModelParents.remove(modelParent);
                    // commit writes synchronously; its result is ignored, and true is returned
                    // once the entry is removed from the list.
                    preferences.edit().putString(PREFERENCES_KEY, gson.toJson(ringModelParents)).commit();
                    return true;
                } else {
                    // 响应的RingId不存在
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    @SuppressWarnings("unchecked")
    public boolean deleteRelation(String musicId) {
        // A null or empty id returns false without reading preferences.
        if (ToolsUtil.isStringNullOrEmpty(musicId)) {
            return false;
        }

        String downloadRingList = preferences.getString(PREFERENCES_KEY, "");
        try {
            List<DownloadRingModelParent> ringModelParents = gson.fromJson(downloadRingList,
                    new DeleteRelationTypeToken(this).getType());
            if (ringModelParents != null) {
                // 删除的某一个值
                DownloadRingModelParent modelParent = null;
                for (DownloadRingModelParent parent : ringModelParents) {
                    // Only the first entry with this musicId is removed; later duplicates stay
                    // stored.
                    if (musicId.equals(parent.getMusicId())) {
                        modelParent = parent;
                        break;
                    }
                }
                if (modelParent != null) {
                    ringModelParents.remove(modelParent);
                    preferences.edit().putString(PREFERENCES_KEY, gson.toJson(ringModelParents)).commit();
                    return true;
                } else {
                    // 响应的RingId不存在
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    @SuppressWarnings("unchecked")
    public boolean insertDownload(DownloadRingModel model) {
        if (model == null) {
            return false;
        }

        String downloadRingList = preferences.getString(PREFERENCES_KEY, "");
        // An empty or missing value skips parsing and starts a new one-element list.
        if (!ToolsUtil.isStringNullOrEmpty(downloadRingList)) {
            List<DownloadRingModelParent> ringModelParents;
            try {
                // If the stored text cannot be parsed, the catch returns false, the existing
                // string is left as it was, and the new entry is not saved.
                ringModelParents = gson.fromJson(downloadRingList,
                        new InsertDownloadTypeToken(this).getType());
                if (ringModelParents == null) {
                    ringModelParents = new ArrayList<DownloadRingModelParent>();
                }
                // The entry is appended at the end with no musicId check, so inserting the same
                // ring twice stores two entries.
                ringModelParents.add(getDownloadRingModelParent(model));
                preferences.edit().putString(PREFERENCES_KEY, gson.toJson(ringModelParents)).commit();
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            List<DownloadRingModelParent> ringModelParents = new ArrayList<DownloadRingModelParent>();
            ringModelParents.add(getDownloadRingModelParent(model));
            LogUtil.info("json=" + gson.toJson(ringModelParents));
            preferences.edit().putString(PREFERENCES_KEY, gson.toJson(ringModelParents)).commit();
            return true;
        }
    }

    @SuppressWarnings("unchecked")
    public List<DownloadRingModel> queryDown() {
        // Entries come back in stored order, which is insertion order because inserts append.
        String downloadRingList = preferences.getString(PREFERENCES_KEY, "");
        // 最终需要返回的List
        List<DownloadRingModel> ringModels = new ArrayList<DownloadRingModel>();
        try {
            List<DownloadRingModelParent> ringModelParents = gson.fromJson(downloadRingList,
                    new QueryDownTypeToken(this).getType());
            if (ringModelParents != null) {
                for (int i = 0; i < ringModelParents.size(); i++) {
                    ringModels.add(getDownloadRingModel(ringModelParents.get(i)));
                }
            }
        } catch (Exception e) {
            // On a parse or conversion failure, the entries converted so far are returned.
            return ringModels;
        }
        return ringModels;
    }

    @SuppressWarnings("unchecked")
    public boolean update(DownloadRingModel model) {
        if (model == null) {
            return false;
        }

        String downloadRingList = preferences.getString(PREFERENCES_KEY, "");
        try {
            List<DownloadRingModelParent> ringModelParents = gson.fromJson(downloadRingList,
                    new UpdateTypeToken(this).getType());
            if (ringModelParents != null) {
                // 在列表中得位置
                int index = -1;
                // Finds the first index whose musicId equals the model's. As in deleteDownload, a
                // stored null musicId throws and yields false.
                for (int i = 0; i < ringModelParents.size(); i++) {
                    if (ringModelParents.get(i).getMusicId().equals(model.getMusicId())) {
                        index = i;
                        break;
                    }
                }

                if (index != -1) {
                    // The whole entry is replaced with a fresh copy of the model at the same
                    // position, so every stored field takes the model's values.
                    ringModelParents.set(index, getDownloadRingModelParent(model));
                    preferences.edit().putString(PREFERENCES_KEY, gson.toJson(ringModelParents)).commit();
                    return true;
                } else {
                    // 响应的RingId不存在
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }
}
