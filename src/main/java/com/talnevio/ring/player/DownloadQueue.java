package com.talnevio.ring.player;

import com.talnevio.ring.model.DownloadRingModel;
import com.talnevio.ring.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadQueue {
	/** 全部下载列表 */
	private static List<DownloadRingModel> allDownloads = new ArrayList<DownloadRingModel>();

	/** 下载队列 */
	private static List<DownloadRingModel> downloadQueue = new ArrayList<DownloadRingModel>();

	public static List<DownloadRingModel> getAllDownloads() {
		if (allDownloads == null) {
			allDownloads = new ArrayList<DownloadRingModel>();
		}
		return allDownloads;
	}

	public static void removeFromQueue(DownloadRingModel msg) {
		downloadQueue.remove(msg);
		LogUtil.error("移除队列 DownloadMsg.download=" + downloadQueue.size());
	}

	public static List<DownloadRingModel> getDownloadQueue() {
		if (downloadQueue == null) {
			downloadQueue = new ArrayList<DownloadRingModel>();
		}
		return downloadQueue;
	}

	public static void addToQueue(DownloadRingModel msg) {
		boolean flag = false;
		//去掉重复的下载
		Iterator<DownloadRingModel> it = downloadQueue.iterator();
		while (it.hasNext()) {
			DownloadRingModel ringModel = it.next();
			LogUtil.error("下载列表中的musicId："+ringModel.getMusicId());
			LogUtil.error("准备下载列表中的musicId："+msg.getMusicId());
			if (ringModel.getMusicId().equals(msg.getMusicId())) {
				flag = true;
				break;
			}
		}

		if (!flag) {
			LogUtil.error("下载列表中不存在："+msg.getMusicName());
			downloadQueue.add(msg);
		} else {
			LogUtil.error("下载列表中已存在："+msg.getMusicName());
		}
		LogUtil.error("DownloadMsg.download.size()=" + downloadQueue.size());
	}

	public static void removeFromAll(DownloadRingModel msg) {
		allDownloads.remove(msg);
	}

	public static void addToAll(DownloadRingModel msg) {
		allDownloads.add(msg);
		LogUtil.error("allDownload.size()=" + allDownloads.size());
	}

}
