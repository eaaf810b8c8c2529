/*
 * A serializable record for one menu-detail entry, filled through setters with text fields such as
 * names, links, carrier flags and pay types. Three numeric values are read from loosely formatted
 * text: getRecordTime and getMusicPlayTime parse their stored strings on every read, while
 * setRecordSize(String) parses once at write time and keeps a long. Each of these treats null, an
 * empty string and the literal text "null" as 0. setDes also overwrites content, so the order of
 * setDes and setContent calls decides which text content ends up holding.
 */
package com.talnevio.ring.model;

import java.io.Serializable;

/**
 * 成为铃声主人，后台提交主页菜单详情json解析软件代码
 */
public class MenuDetail implements Serializable {

	/**
	 * Fixed serialization id; changing it breaks deserialization of instances stored under the old
	 * id.
	 */
	private static final long	serialVersionUID		= -2840801133783099576L;

	public MenuDetail() {
	}

	public String getDes() {
		return des;
	}

	/**
	 * Copies the share text into content as well; calling setContent afterwards replaces only
	 * content, while calling setDes later overwrites whatever setContent stored.
	 */
	public void setDes(String des) {
		this.des = des;
		this.content = des;
	}

	public String getChinaTelecomPayType() {
		return chinatelecomPayType;
	}

	public void setChinaTelecomPayType(String chinatelecomPayType) {
		this.chinatelecomPayType = chinatelecomPayType;
	}

	public String getChinaMobilePayType() {
		return chinamobilePayType;
	}

	public void setChinaMobilePayType(String chinamobilePayType) {
		this.chinamobilePayType = chinamobilePayType;
	}

	/**
	 * Parses on each call: "12.5" gives 12.5, while null, "" or "null" give 0; any other
	 * non-numeric text throws NumberFormatException here.
	 */
	public double getRecordTime() {
		if (recordTime != null && !recordTime.equals("") && !recordTime.equals("null")) {
			return Double.parseDouble(recordTime);
		}
		return 0;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public long getRecordSize() {
		return recordSize;
	}

	/**
	 * Parses eagerly with Long.parseLong: "2048" stores 2048 and null, "" or "null" store 0, but a
	 * decimal such as "12.5" or other non-integer text throws NumberFormatException and leaves the
	 * old value in place.
	 */
	public void setRecordSize(String recordSize) {
		if (recordSize != null && !recordSize.equals("") && !recordSize.equals("null")) {
			this.recordSize = Long.parseLong(recordSize);
		} else {
			this.recordSize = 0;
		}
	}

	/**
	 * Set both directly by setContent and as a side effect of setDes.
	 */
	private String	content;
	private String	recordUrl;
	private String	musicUrl;						// 铃音链接
	private String	musicUUID;
	private String	musicName;						// 铃音名称
	private String	uploadTime;
	private String	des;							// 分享语
	private String	recordTime;						// 原wav录制时长
	private long	recordSize;						// 原wav文件长度
	private String	musicPlayTime;					// 歌曲时长
	private String	chinatelecomPayType;			// 中国电信支付类型（0随意点播，无版权；1优先选择不包月的，其次选择包月类型）
	private String	chinamobilePayType;				// 中国移动支付类型（只提供一个月包月功能）
	private String	author;							// 歌曲作者名字
	private String	chinatelecom;
	private String	chinamobile;
	private String	unicom;
	/**
	 * Explicit 0 matches the long default; no setter here derives it from recordSize.
	 */
	private long	size	= 0;
	private int		playCount;						// 歌路播放次数

	private String	icon;							// 缩略图路径

	private boolean	isCollected;					// 是否收藏

	/**
	 * @return the playCount
	 */
	public int getPlayCount() {
		return playCount;
	}

	/**
	 * @param playCount
	 *            the playCount to set
	 */
	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	/**
	 * @return the author
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * @param author
	 *            the author to set
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * @return the musicPlayTime
	 */
	public double getMusicPlayTime() {
		// Same rule as getRecordTime: null, "" or "null" yield 0, anything else goes through
		// Double.parseDouble.
		if (musicPlayTime != null && !musicPlayTime.equals("") && !musicPlayTime.equals("null")) {
			return Double.parseDouble(musicPlayTime);
		}
		return 0;
	}

	/**
	 * @param musicPlayTime
	 *            the musicPlayTime to set
	 */
	public void setMusicPlayTime(String musicPlayTime) {
		this.musicPlayTime = musicPlayTime;
	}

	/**
	 * @return the chinatelecom
	 */
	public String getChinatelecom() {
		return chinatelecom;
	}

	/**
	 * @param chinatelecom
	 *            the chinatelecom to set
	 */
	public void setChinatelecom(String chinatelecom) {
		this.chinatelecom = chinatelecom;
	}

	/**
	 * @return the chinamobile
	 */
	public String getChinamobile() {
		return chinamobile;
	}

	/**
	 * @param chinamobile
	 *            the chinamobile to set
	 */
	public void setChinamobile(String chinamobile) {
		this.chinamobile = chinamobile;
	}

	/**
	 * @return the chinatelecomPayType
	 */
	public String getChinatelecomPayType() {
		return chinatelecomPayType;
	}

	/**
	 * @param chinatelecomPayType
	 *            the chinatelecomPayType to set
	 */
	public void setChinatelecomPayType(String chinatelecomPayType) {
		this.chinatelecomPayType = chinatelecomPayType;
	}

	/**
	 * @return the chinamobilePayType
	 */
	public String getChinamobilePayType() {
		return chinamobilePayType;
	}

	/**
	 * @param chinamobilePayType
	 *            the chinamobilePayType to set
	 */
	public void setChinamobilePayType(String chinamobilePayType) {
		this.chinamobilePayType = chinamobilePayType;
	}

	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * @param icon
	 *            the icon to set
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRecordUrl() {
		return recordUrl;
	}

	public void setRecordUrl(String recordUrl) {
		this.recordUrl = recordUrl;
	}

	public String getMusicUrl() {
		return musicUrl;
	}

	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}

	public String getMusicUUID() {
		return musicUUID;
	}

	public void setMusicUUID(String musicUUID) {
		this.musicUUID = musicUUID;
	}

	public String getMusicName() {
		return musicName;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	/**
	 * Alias of getChinatelecom above; the camel-case and lowercase pairs for telecom and mobile
	 * share one field each.
	 */
	public String getChinaTelecom() {
		return chinatelecom;
	}

	public void setChinaTelecom(String chinatelecom) {
		this.chinatelecom = chinatelecom;
	}

	public String getChinaMobile() {
		return chinamobile;
	}

	public void setChinaMobile(String chinamobile) {
		this.chinamobile = chinamobile;
	}

	public String getUnicom() {
		return unicom;
	}

	public void setUnicom(String unicom) {
		this.unicom = unicom;
	}

	/**
	 * Overload that stores the long directly, skipping the text checks of setRecordSize(String).
	 */
	public void setRecordSize(long recordSize) {
		this.recordSize = recordSize;
	}

	/**
	 * @return the size
	 */
	public long getSize() {
		return size;
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(long size) {
		this.size = size;
	}

	public boolean isCollected() {
		return isCollected;
	}

	public void setCollected(boolean isCollected) {
		this.isCollected = isCollected;
	}
}
