package com.talnevio.ring.model;

import java.io.Serializable;

/**
 * 上传凭证 (payload of /iface/token/aliyun): where and how FileUploader puts a file.
 */
public class UploadMsgModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String host;
	private String key;
	private String accessKeyId;
	private String accessKeySecret;
	private String bucket;
	private String contentType;

	public String getHost() {
		return host;
	}

	public String getKey() {
		return key;
	}

	public String getAccessKeyId() {
		return accessKeyId;
	}

	public String getAccessKeySecret() {
		return accessKeySecret;
	}

	public String getBucket() {
		return bucket;
	}

	public String getContentType() {
		return contentType;
	}
}
