package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's share platforms (not served on Maven Central): the ones the
 * app names.
 */
public enum SHARE_MEDIA {
	RENREN, DOUBAN
}
