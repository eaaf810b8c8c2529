package com.talnevio.ring.callback;

public interface DownloadListener {
	/**
	 * 下载开始
	 */
	void onPlayStart();
	/**
	 * A variant of onPlayStart that also receives a url string.
	 */
	void onStartUrl(String url);

	/**
	 * 下载完成
	 */
	void onFinish();

	/**
	 * 当前进度在更新
	 */
	void onProgress(int progress);
}
