package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's shareable media type (not served on Maven Central).
 */
public interface UMediaObject {
}
