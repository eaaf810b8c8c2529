package com.talnevio.ring.http;

/** {@link HttpClient2} under the name some callers use. */
public class RequestClient extends HttpClient2 {
}
