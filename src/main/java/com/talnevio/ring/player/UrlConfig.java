package com.talnevio.ring.player;

public class UrlConfig {
    public static final String channelCode = "0000000002".replace("00000000", "");
	public static final String apkUrl = buildApkUrl(channelCode);
	public static final String versionUrl = buildVersionUrl(channelCode);
	
    private static String buildApkUrl(String channel) {
        if ("00".equals(channel)) {
            return "http://apk.ringbox.example/ringbox.apk";
        }
        return new StringBuilder().append("http://apk.ringbox.example/ringbox-").append(channel).append(".apk").toString();
    }
    
    private static String buildVersionUrl(String channel) {
        if ("00".equals(channel)) {
            return "http://iface.ringbox.example/android/version.json";
        }
        return new StringBuilder().append("http://iface.ringbox.example/android/version-").append(channel).append(".json").toString();
    }
}
