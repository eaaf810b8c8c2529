/*
 * Holds one music track's catalogue data: id, name, upload time, storage URLs, per-carrier types
 * and pay modes, size, singer, play count, play time, tag and category, plus an article title
 * type, body and large image address. Most accessors return the stored value unchanged.
 * getMusicPlayTime and getTag instead parse their String fields into numbers on every call, so
 * values stored as text come back numeric. The class is Serializable with a fixed id, and toString
 * prints most fields on one line.
 */
package com.talnevio.ring.model;

import com.talnevio.ring.util.ToolsUtil;

import java.io.Serializable;

/**
 * 音乐类
 * 
 */
public class MusicInfo implements Serializable {
	/**
	 * Fixed serialization id; changing it makes instances serialized under the old value
	 * unreadable.
	 */
	private static final long serialVersionUID = 5233667115518369376L;

	/** 音乐id */
	private String uuid;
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
	/** 是否热音（1:热门；2:推荐） */
	private String tag;
	/** 音乐分类（日韩、流行） */
	private String type;

	/** 标题的类型 */
	private String titleE;
	/** 文章主题内容 */
	private String content;
	/** 大图的地址 */
	private String imgUrl;
	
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
	
	/**获取大图的地址*/
	public String getImgUrl() {
		return imgUrl;
	}

	public String getMusicName() {
		return musicName;
	}

	/**
	 * When ToolsUtil.isStringNullOrEmpty reports the stored text as missing, this returns 0.
	 * Otherwise it parses the text, so "185" gives 185.0 and non-numeric text such as "3:05"
	 * throws NumberFormatException. The setter takes a String, so the two accessors have different
	 * types.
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

	// 原来是string,转int
	public int getTag() {
		// Null and "" both map to -1. Any other text goes through Integer.parseInt, so "2" gives
		// 2, while " 1" or "hot" throws NumberFormatException. The field stays text, and this
		// conversion runs again on each call.
		int inttag;
		if (tag != null) {
			if (tag.equals("")) {
				inttag = -1;
			} else {
				inttag = Integer.parseInt(tag);
			}
		} else {
			inttag = -1;
		}
		return inttag;
	}

	/**获取标题的类型*/
	public String getTitleE() {
		return titleE;
	}

	public String getType() {
		return type;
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

	public String getUuid() {
		return uuid;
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
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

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
	
	public void setTitleE(String titleE) {
		this.titleE = titleE;
	}

	public void setType(String type) {
		this.type = type;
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

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Covers every field through type but leaves out titleE, content and imgUrl. It prints tag as
	 * its raw text, not the int that getTag returns.
	 */
	@Override
	public String toString() {
		return "MusicInfo [uuid=" + uuid + ", musicName=" + musicName
				+ ", uploadTime=" + uploadTime + ", url=" + url + ", shortURL="
				+ shortURL + ", chinatelecom=" + chinatelecom
				+ ", chinatelecomPayType=" + chinatelecomPayType
				+ ", chinamobile=" + chinamobile + ", chinamobilePayType="
				+ chinamobilePayType + ", size=" + size + ", author=" + author
				+ ", playCount=" + playCount + ", unicom=" + unicom
				+ ", musicPlayTime=" + musicPlayTime + ", tag=" + tag
				+ ", type=" + type + "]";
	}
}
