package com.talnevio.ring.d;

import com.talnevio.ring.http.RequestParams;

/** {@link RequestParams} under its obfuscated name; a is put. */
public class b extends RequestParams {

	public void a(String key, String value) {
		put(key, value);
	}
}
