package com.talnevio.ring.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Form or query parameters of a request, in the order they were put. */
public class RequestParams {

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public RequestParams() {
	}

	public RequestParams(String key, String value) {
		put(key, value);
	}

	public void put(String key, String value) {
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	/** The parameters url-encoded in UTF-8, as k1=v1&k2=v2. */
	String encode() {
		return join(true);
	}

	@Override
	public String toString() {
		return join(false);
	}

	private String join(boolean encoded) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(encoded ? URLEncoder.encode(e.getKey(), "UTF-8") : e.getKey()).append('=')
						.append(encoded ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
