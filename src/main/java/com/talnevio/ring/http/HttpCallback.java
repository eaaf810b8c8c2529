package com.talnevio.ring.http;

/**
 * Answer of a request made through {@link HttpClient2}. Every method runs on the main Looper.
 * onFailure gets the HTTP status as errorNo (0 when no answer came), the body (or the error's
 * text) as the first argument and a readable message as the last.
 */
public abstract class HttpCallback<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(String content, int errorNo, String strMsg) {
	}

	/** Downloads only: count is the total length in bytes, current the bytes held so far. */
	public void onProgress(String url, long count, long current) {
	}
}
