/*
 * Holds one music item for a push message: its own generated id, name, upload time, storage URLs,
 * per-carrier types and pay modes, size, singer, play count, unicom pay mode, play time, category
 * tag, content and description. It repeats MusicInfo's track fields, but it is keyed by musicId
 * instead of uuid, keeps tag as a String in both directions, adds des and is not Serializable.
 * Only getMusicPlayTime does any work: it turns the stored text into a number on each call.
 */
package com.talnevio.ring.model;

import com.talnevio.ring.util.ToolsUtil;

/**
 * 推送音乐的model
 *
 */
public class PushMusicModel {
	/** 自己本身生成的id */
	private String musicId;
	/** 音乐名 */
	private String musicName;
	/** 上传时间 */
	private String uploadTime;
	/** 音乐存放URL */
	private String url;
	/** 音乐存放的短地址 */
	private String shortURL;
	/** 电信类型（曲库、铃音库） */
	private String chinatelecom;
	/** 电信的支付方式 */
	private String chinatelecomPayType;
	/** 移动类型 */
	private String chinamobile;
	/** 移动支付方式 */
	private String chinamobilePayType;
	/** 文件大小 */
	private long size;
	/** 歌手名 */
	private String author;
	/** 音乐被播放的次数 */
	private int playCount;
	/** 连通支付方式（包年、包月） */
	private String unicom;
	/** 音乐播放时间 */
	private String musicPlayTime;
	/** 音乐分类（日韩、流行） */
	private String tag;
	/** 内容 */
	private String content;
	/** 描述 */
	private String des;
	
	public String getAuthor() {
		return author;
	}

	/**
	 * The accessor names use chinaMobile and chinaTelecom, while the fields are chinamobile and
	 * chinatelecom, so bean property names differ in case from the field names.
	 */
	public String getChinaMobile() {
		return chinamobile;
	}

	public String getChinaMobilePayType() {
		return chinamobilePayType;
	}

	public String getChinaTelecom() {
		return chinatelecom;
	}

	public String getChinaTelecomPayType() {
		return chinatelecomPayType;
	}

	/**获取文章主题内容*/
	public String getContent() {
		return content;
	}
	/**获取描述*/
	public String getDes() {
		return des;
	}
	/**
	 * This id is the item's own generated one; the class has no uuid field to keep in step with
	 * it.
	 */
	public String getMusicId() {
		return musicId;
	}

	public String getMusicName() {
		return musicName;
	}

	/**
	 * When ToolsUtil.isStringNullOrEmpty reports the text as missing, this returns 0. Otherwise it
	 * parses the text, so "185" gives 185.0 and "3:05" throws NumberFormatException.
	 */
	public double getMusicPlayTime() {
		double time;
		if (ToolsUtil.isStringNullOrEmpty(musicPlayTime)) {
			time = 0;
		} else {
			time = Double.parseDouble(musicPlayTime);
		}
		return time;
	}

	public int getPlayCount() {
		return playCount;
	}

	public String getShortURL() {
		return shortURL;
	}

	public long getSize() {
		return size;
	}

	/**
	 * Returns the tag text unchanged, null included. MusicInfo.getTag instead converts to int and
	 * maps null or empty to -1.
	 */
	public String getTag() {
		return tag;
	}

	public String getUnicom() {
		return unicom;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public String getUrl() {
		return url;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setChinaMobile(String chinamobile) {
		this.chinamobile = chinamobile;
	}

	public void setChinaMobilePayType(String chinamobilePayType) {
		this.chinamobilePayType = chinamobilePayType;
	}

	public void setChinaTelecom(String chinatelecom) {
		this.chinatelecom = chinatelecom;
	}

	public void setChinaTelecomPayType(String chinatelecomPayType) {
		this.chinatelecomPayType = chinatelecomPayType;
	}
	/**设置文章主题内容*/
	public void setContent(String content) {
		this.content = content;
	}
	/**设置描述*/
	public void setDes(String des) {
		this.des = des;
	}
	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	/**
	 * Takes text, while getMusicPlayTime returns a double, so the two accessors have different
	 * types.
	 */
	public void setMusicPlayTime(String musicPlayTime) {
		this.musicPlayTime = musicPlayTime;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public void setShortURL(String shortURL) {
		this.shortURL = shortURL;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setUnicom(String unicom) {
		this.unicom = unicom;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
