package com.talnevio.ring.http;

/** The same parameters as {@link RequestParams}, under the name some callers use. */
public class HttpRequestParams extends RequestParams {
}
