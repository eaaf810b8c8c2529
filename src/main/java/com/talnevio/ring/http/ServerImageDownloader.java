package com.talnevio.ring.http;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/** Universal Image Loader's downloader, sending pictures on *.example hosts where HttpClient2 sends requests. */
public class ServerImageDownloader extends BaseImageDownloader {

	public ServerImageDownloader(Context context, int connectTimeout, int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}

	@Override
	protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
		return super.getStreamFromNetwork(HttpClient2.resolve(imageUri), extra);
	}
}
