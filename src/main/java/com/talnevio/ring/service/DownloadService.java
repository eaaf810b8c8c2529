/*
 * Runs a background download queue for ringtone files and applies each finished file as a
 * ringtone. onStartCommand takes a requested DownloadRingModel, records it once per URL in the
 * shared DownloadQueue lists and the database, then either reuses an existing local file or calls
 * processQueue to start transfers. startDownload hands each transfer to HttpClient2 with a
 * MusicDownloadCallback. finishDownload copies the cache file into place, frees the queue slot,
 * resumes the queue and calls applyRingtone. applyRingtone uses contact ids and MusicInfo saved by
 * the latest start request, so those fields act as shared state between calls.
 */
package com.talnevio.ring.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;

import com.talnevio.ring.R;
import com.talnevio.ring.db.RingHelper2;
import com.talnevio.ring.dialog.ShareDialog2;
import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.model.MusicInfo;
import com.talnevio.ring.model.ShareModel;
import com.talnevio.ring.model.enumModel.ShareTypeEnum;
import com.talnevio.ring.player.AppConfig;
import com.talnevio.ring.player.DownloadQueue;
import com.talnevio.ring.util.FileUtil;
import com.talnevio.ring.util.LogUtil;
import com.talnevio.ring.util.RingoLiteUtil;
import com.talnevio.ring.util.ToolsUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class DownloadService extends Service {
	/**
	 * Limit on parallel transfers, taken from AppConfig.retryCount; processQueue compares the
	 * active queue size against it.
	 */
	private int maxConcurrent = AppConfig.retryCount;
	/**
	 * Contact ids from the latest start request; when non-null, applyRingtone sets per-contact
	 * ringtones instead of defaults, then resets it to null.
	 */
	private String[] selectedContactIds;
	RingHelper2 dbHelper;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();

		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

		dbHelper = new RingHelper2(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Used when a start request carries no bean: it restores the in-memory list from the database
	 * if needed, then starts the queue on Wi-Fi or mobile data, or pauses everything with no
	 * network.
	 */
	private void dispatchByNetwork() {

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		// Reloads only when the in-memory list is empty, so saved records are not added to it
		// twice.
		if (DownloadQueue.getAllDownloads().size() == 0) {
			List<DownloadRingModel> downloadBeans = dbHelper.queryDown();
			DownloadQueue.getAllDownloads().addAll(downloadBeans);
			LogUtil.error("DownloadMsg.getAllDownload()="
					+ downloadBeans.size());
		}

		// Connected types other than Wi-Fi and mobile fall through without starting or pausing
		// anything.
		if (networkInfo != null && networkInfo.isAvailable()) { //有可用网络
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {//WIFI状态
				LogUtil.error("WIFI状态下，自动下载");

				processQueue();

			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				LogUtil.error("3G");

				processQueue();
			}
		} else {
			LogUtil.error("没有可用网络,全部暂停");
			pauseAll();
		}
	}

	/**
	 * Marks every record in state 0 or 1 as state 2, so the next processQueue pass, which only
	 * starts states 0, 1 and 4, skips them.
	 */
	private void pauseAll() {

		for (DownloadRingModel bean : DownloadQueue.getAllDownloads()) {
			if (bean.getState() == 0
					|| bean.getState() == 1) {
				LogUtil.error(bean.getMusicName() + "设置state为2");

				bean.setState(2);
			}
		}

		// Emptying the active queue lets processQueue treat it as having no running downloads.
		DownloadQueue.getDownloadQueue().clear();

	}

	/**
	 * Starts eligible downloads in two passes: first entries already in the active queue, then any
	 * record in the full list that is not yet queued.
	 */
	private void processQueue() {
		// Entries in the active queue that are in state 0 or 4 are restarted.
		if (DownloadQueue.getDownloadQueue().size() != 0) {
			for (DownloadRingModel bean : DownloadQueue.getDownloadQueue()) {
				if (bean.getState() == 0
						|| bean.getState() == 4) {
					LogUtil.error("开始下载：" + bean.getMusicName());
					startDownload(bean);
				}
			}

		}

		LogUtil.error("总下载列表总数="
				+ DownloadQueue.getAllDownloads().size());
		// In the full list, states 0, 1 and 4 count as downloadable; an empty active queue always
		// admits the record.
		for (int i = 0; i < DownloadQueue.getAllDownloads().size(); i++) {

			DownloadRingModel downloadBean = DownloadQueue.getAllDownloads()
					.get(i);
			LogUtil.error("downloadBean.getState()="
					+ downloadBean.getState()
					+ ";"
					+ (ToolsUtil.isStringNullOrEmpty(downloadBean
							.getMusicName()) ? "未知歌曲"
							: downloadBean.getMusicName()));
			if (downloadBean.getState() == 1
					|| downloadBean.getState() == 0
					|| downloadBean.getState() == 4) {

				// 如果目前没有程序下载，则开始下载
				if (DownloadQueue.getDownloadQueue().size() == 0) {
					LogUtil.error("开始队列无下载,下载："
							+ (ToolsUtil.isStringNullOrEmpty(downloadBean
									.getMusicName()) ? "未知歌曲" : downloadBean
									.getMusicName()));

					startDownload(downloadBean);
				} else {
					// A record already in the active queue is not started a second time.
					if (DownloadQueue.getDownloadQueue()
							.contains(downloadBean)) {
						LogUtil.error(downloadBean.getMusicName()
								+ "已存在下载列表");
					} else {
						// 当前下载数目超过最大下载数时，不再加入下载
						if (DownloadQueue.getDownloadQueue().size() > maxConcurrent) {
							// The check runs before adding, so with maxConcurrent 3 a queue of 3
							// still admits one more (size 4), and the next candidate makes the
							// method return, leaving later records unscanned.
							LogUtil.error("下载总数已达最大值");
							return;
						}

						LogUtil.error("开始下载："
								+ (ToolsUtil.isStringNullOrEmpty(downloadBean
										.getMusicName()) ? "未知歌曲"
										: downloadBean.getMusicName()));

						startDownload(downloadBean);

					}

				}

			} else {
				LogUtil.error(downloadBean.getMusicName() + "状态为不可下载");
			}
		}
	}

	/**
	 * Track info from the latest start request; applyRingtone builds the share dialog from it.
	 */
	private MusicInfo musicInfo;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.error("onStartCommand");
		if (intent != null) {
			musicInfo = (MusicInfo) intent.getSerializableExtra("musicInfo");
			final DownloadRingModel mDownloadRingModel = (DownloadRingModel) intent
					.getSerializableExtra("bean");

			// 获取选人页面传递的联系人id
			String contactIdsStr = (String) intent
					.getStringExtra("ids");
			// A list such as "12,15" becomes {"12","15"}; an empty or missing extra leaves any
			// earlier selection in place.
			if (!ToolsUtil.isStringNullOrEmpty(contactIdsStr)) {
				String[] ids = contactIdsStr.split(",");
				selectedContactIds = new String[ids.length];
				for (int i = 0; i < ids.length; i++) {
					selectedContactIds[i] = ids[i];
				}
			}

			// 如果有新下载推送进入
			if (mDownloadRingModel != null) {

				// Records are matched by URL, so requesting the same URL again does not add a
				// second list entry or database row.
				boolean isExist = false;

				for (int i = 0; i < DownloadQueue.getAllDownloads().size(); i++) {

					DownloadRingModel downloadBean = DownloadQueue
							.getAllDownloads().get(i);
					if (downloadBean.getUrl().equals(
							mDownloadRingModel.getUrl())) {
						isExist = true;
						break;
					}

				}

				if (!isExist) {
					LogUtil.error(mDownloadRingModel.getMusicName()
							+ "在总下载列表中不存在，加入");
					DownloadQueue.addToAll(mDownloadRingModel);
					dbHelper.insertDownload(mDownloadRingModel);
				} else {

					LogUtil.error(mDownloadRingModel.getMusicName()
							+ "在总下载列表中已存在");

				}

				// A local file with content skips the network; an empty or missing file goes
				// through the queue instead.
				File musicFile = getMusicFile(mDownloadRingModel);

				// 如果本地音乐音乐已存在，则不需要重复下载，直接设置铃声
				if (musicFile.exists() && musicFile.length() > 0) {
					LogUtil.error("文件已存在，无需重复下载");
					// The player is used only to read the track length, and it is released in
					// every case; on any caught error the duration stays 0.
					MediaPlayer mp = new MediaPlayer();
					int duration = 0;
					try {
						mp.setDataSource(musicFile.getPath());
						mp.prepare();
						mp.start();
						mp.start();
						mp.pause();
						duration = mp.getDuration();
					} catch (IllegalArgumentException e) {
					} catch (SecurityException e) {
					} catch (IllegalStateException e) {
					} catch (IOException e) {
					} finally {
						mp.release();
					}
					mDownloadRingModel
							.setState(3);
					mDownloadRingModel.setPath(musicFile.getPath());
					// Float division keeps fractions: 125400 ms is stored as "125.4".
					mDownloadRingModel.setMusicPlayTime(duration / 1000.0F + "");
					dbHelper.update(mDownloadRingModel);

					mDownloadRingModel.setPath(musicFile.getPath());
					applyRingtone(mDownloadRingModel);

				} else {
					// Nothing is downloaded here directly; the new record is started only if
					// processQueue finds a free slot for it.
					processQueue();
				}
			} else {
				LogUtil.error("无参数获取所有");
				// Requests with an intent but no bean resume the saved queue.
				dispatchByNetwork();
			}
		}
		return super.onStartCommand(intent, Service.START_STICKY, startId);

	}

	/**
	 * Handler created with the service and passed to the share dialog.
	 */
	private Handler handler = new Handler();

	/**
	 * Marks the record as running (state 1) and adds it to the active queue before starting the
	 * transfer, so concurrent processQueue passes count it and skip it.
	 */
	public void startDownload(DownloadRingModel downloadBean) {

		// The transfer writes to a ".dat" file in the cache folder; the final music file is
		// produced only after the download finishes.
		File cacheFile = new File(AppConfig.getMusicDownloadCachePath(this)
				+ toFileName(downloadBean.getMusicName() + ".dat"));

		File musicFile = getMusicFile(downloadBean);

		LogUtil.error("downloadUrl=" + downloadBean.getUrl());
		LogUtil.error("musicFile=" + musicFile.getPath());

		HttpClient2 httpclient = new HttpClient2();
		// 下载列表的“取消下载”经由它停止传输
		downloadBean.setFinalHttp(httpclient);

		downloadBean.setState(1);
		DownloadQueue.addToQueue(downloadBean);

		LogUtil.error("downloadBean.getUrl()" + downloadBean.getUrl());

		httpclient.downloadFile(downloadBean.getUrl(), cacheFile.getPath(), false,
				new MusicDownloadCallback(this, cacheFile, musicFile,
						downloadBean));
	}

	/**
	 * 根据歌曲名获取音乐文件
	 */
	private File getMusicFile(DownloadRingModel bean) {
		// The name is the music name plus "." plus the suffix ToolsUtil derives from the URL,
		// placed in the music folder.
		return new File(AppConfig.getMusicPath(this) + toFileName(bean.getMusicName() + "."
				+ ToolsUtil.getFileSuffixFromUrl(bean.getUrl())));
	}

	/**
	 * 将名称中的路径分隔符替换为下划线，使其只作为单个文件名
	 */
	private static String toFileName(String name) {
		// Keeps the name inside the target folder: "AC/DC" becomes "AC_DC".
		return name.replace('/', '_').replace('\\', '_');
	}

	/**
	 * 下载完成后，保存至本地
	 */
	final void finishDownload(File downloadedFile, File localMusicFile,
			DownloadRingModel bean) {

		// 复制文件
		FileUtil.writeMusic(downloadedFile, localMusicFile);

		// After the copy, state 3 and the final path are set, and the record leaves the active
		// queue before processQueue runs, so the freed slot can go to the next download.
		bean.setState(3);

		bean.setPath(localMusicFile.getPath());

		// 更新下载状态
		DownloadQueue.removeFromQueue(bean);
		MediaPlayer mp = new MediaPlayer();
		int duration = 0;
		try {
			mp.setDataSource(localMusicFile.getPath());
			mp.prepare();
			mp.start();
			mp.pause();
			duration = mp.getDuration();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			mp.release();
		}
		// Integer division drops the fraction: 125400 ms is stored as "125".
		bean.setMusicPlayTime(duration / 1000 + "");
		// Persisting state 3 and the path means a later reload from the database sees this record
		// as finished.
		dbHelper.update(bean);
		// 检查队列中的剩余记录
		processQueue();

		// The ringtone is applied after the queue has been advanced, so later downloads start
		// without waiting for it.
		applyRingtone(bean);

		downloadedFile.deleteOnExit();

	}

	/**
	 * 下载完成之后，设置不同铃声类型的列表
	 */
	private void applyRingtone(DownloadRingModel downloadBean) {
		// Uses the contact ids and MusicInfo saved by the most recent start request, not values
		// stored on the record.
		RingoLiteUtil ringoUtil = new RingoLiteUtil(this);

		String str = downloadBean.getPath();

		// 如果不为空：代表是选人设置
		if (selectedContactIds != null) {

			// The path is first passed through setMyRingtone, and the string form of its result is
			// what each contact receives.
			str = ringoUtil.setMyRingtone(str).toString();

			LogUtil.error("str=" + str);
			// 给选择的联系人用户设置铃声
			for (int i = 0; i < selectedContactIds.length; i++) {
				ContentValues values = new ContentValues();
				values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, str);
				// Each selected contact row is matched by _ID; a null id is sent as an empty
				// string.
				getContentResolver().update(
						ContactsContract.Contacts.CONTENT_URI,
						values,
						ContactsContract.Contacts._ID + "=?",
						new String[] { selectedContactIds[i] == null ? ""
								: selectedContactIds[i] });
			}
			// Clearing the selection makes later downloads fall back to the default-ringtone
			// branch.
			selectedContactIds = null;

			ToolsUtil.makeToast(DownloadService.this, "“"
					+ (ToolsUtil.isStringNullOrEmpty(downloadBean
							.getMusicName()) ? "未知歌曲" : downloadBean
							.getMusicName()) + "” 设置完成");

		} else {
			// Reads indexes 0 to 2, so the types array needs at least three entries.
			boolean[] types = downloadBean.getTypes();

			LogUtil.error("path=" + str);
			if (types[0]) {
				// 设置默认来电铃声
				ringoUtil.RingtoneChange(str);
			}
			if (types[1]) {
				// 设置默认闹钟铃声
				ringoUtil.RingAlarmChange(str);
			}
			if (types[2]) {
				// 设置默认通知铃声
				ringoUtil.RingNotificationChange(str);
			}

			// At least one default type was set, so the message says the ringtone was set and
			// sharing is offered.
			if (types[0] || types[1] || types[2]) {
				ToolsUtil.makeToast(DownloadService.this, "“"
						+ (ToolsUtil.isStringNullOrEmpty(downloadBean
								.getMusicName()) ? "未知歌曲" : downloadBean
								.getMusicName()) + "” 设置完成");
				
				// Sharing is offered only when the start request included MusicInfo.
				if(musicInfo!=null){
					ShareModel shareModel = new ShareModel();
					shareModel.setContent(getString(R.string.share_music));
					shareModel.setUrl("http://iface.app.example/service/music/share/" + musicInfo.getUuid());
					shareModel.setTitle(musicInfo.getMusicName());
					shareModel.setTypeEnum(ShareTypeEnum.MUSIC);
					shareModel.setUuid(musicInfo.getUuid());
					shareModel.setImage("http://iface.app.example/resources/wap/music/images/logo.png");
					String title = "分享歌曲 “"+(ToolsUtil.isStringNullOrEmpty(musicInfo.getMusicName()) ? "未知歌曲" : musicInfo
							.getMusicName()) +"” 至";
					new ShareDialog2(this, title,shareModel, handler, null).show("歌曲分享");
				}
					
			} else {
					// No type was chosen, so the file is only reported as downloaded.
					ToolsUtil.makeToast(DownloadService.this, "“"
							+ (ToolsUtil.isStringNullOrEmpty(downloadBean
									.getMusicName()) ? "未知歌曲" : downloadBean
									.getMusicName()) + "” 下载完成");
				
			}

		}
	}
}
