/*
 * Holds one item's details as a serializable bean: upload time, author, description, per-carrier
 * chinamobile, chinatelecom and unicom strings with pay types, music and recording links, names
 * and timings, icon, play count, size and a collected flag. Most accessors only read or write a
 * field, but the two time getters and the String recordSize setter turn text into numbers, and
 * setDes also fills content. Two spellings of the chinamobile and chinatelecom accessors reach the
 * same fields.
 */
package com.talnevio.ring.model;

import java.io.Serializable;

/**
 * 菜单详情
 *
 */
public class MenuDetailModel implements Serializable {
	/**
	 * Keeping this value fixed lets Java serialization read instances written before fields
	 * changed; changing it makes those older forms fail to load.
	 */
	private static final long serialVersionUID = -2840801133783099576L;
	
	private String uploadTime;
	private String author;
	private String des;
	private String chinamobile;
	private String chinamobilePayType;
	private String chinatelecom;
	private String chinatelecomPayType;
	private String unicom;
	
	private String musicUrl;
	private String musicName;
	private String musicUUID;
	/**
	 * Stored as text and converted only in getMusicPlayTime, so any string can be set here.
	 */
	private String musicPlayTime;
	
	private String recordUrl;
	private String recordTime;
	private long recordSize;
	
	private String icon;

	private int playCount;// 播放次数
	
	private long size = 0;
	private String content;// 描述内容，调用setDes时同步赋值
	
	private boolean isCollected;
	
	/**
	 * 获取后台返回的作者的名字（属性“author”）
	 * @return
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * 获取后台返回的片段的china mobile字段
	 * @return
	 */
	public String getChinaMobile() {
		// getChinaMobile and getChinamobile return the same field, as do the matching setters, so
		// a value set through either spelling reads back through both.
		return chinamobile;
	}

	/**
	 * 获取后台返回的片段的china mobile支付方式字段
	 * @return
	 */
	public String getChinaMobilePayType() {
		return chinamobilePayType;
	}

	/**
	 * 获取后台返回的片段的china telecom字段
	 * @return
	 */
	public String getChinaTelecom() {
		return chinatelecom;
	}

	/**
	 * 获取后台返回的片段的china telecom支付方式字段
	 * @return
	 */
	public String getChinaTelecomPayType() {
		return chinatelecomPayType;
	}

	public String getChinamobile() {
		return chinamobile;
	}

	public String getChinamobilePayType() {
		return chinamobilePayType;
	}

	public String getChinatelecom() {
		return chinatelecom;
	}

	public String getChinatelecomPayType() {
		return chinatelecomPayType;
	}

	public String getContent() {
		return content;
	}
	
	public String getDes() {
		return des;
	}
	
	public String getIcon() {
		return icon;
	}

	/**
	 * 获取后台返回的片段的名字（属性musicName）
	 * @return
	 */
	public String getMusicName() {
		return musicName;
	}

	/**
	 * 获取后台返回的片段试听时长
	 * @return
	 */
	public double getMusicPlayTime() {
		// Null, empty or the literal text "null" give 0; any other text goes to
		// Double.parseDouble, so "12.5" returns 12.5 and a non-numeric string throws
		// NumberFormatException.
		if (musicPlayTime == null || musicPlayTime.equals("") || musicPlayTime.equals("null")){
			return 0;
		}else{
			return Double.parseDouble(musicPlayTime);
		}
	}

	/**
	 * 获取后台返回的片段uuid（属性musicUUID）
	 * @return
	 */
	public String getMusicUUID() {
		return musicUUID;
	}

	/**
	 * 获取后台返回的片段的链接（属性musicUrl）
	 * @return
	 */
	public String getMusicUrl() {
		return musicUrl;
	}
	
	public int getPlayCount() {
		return playCount;
	}
	
	public long getRecordSize() {
		return recordSize;
	}

	/**
	 * 获取后台返回的录音时长
	 * @return
	 */
	public double getRecordTime() {
		// Same rules as getMusicPlayTime, applied to recordTime, so "30" returns 30.0.
		if (recordTime == null || recordTime.equals("") || recordTime.equals("null")){
			return 0;
		}else{
			return Double.parseDouble(recordTime);
		}
	}

	/**
	 * 获取后台返回的录音链接
	 * @return
	 */
	public String getRecordUrl() {
		return recordUrl;
	}
	
	public long getSize() {
		return size;
	}

	public String getUnicom() {
		return unicom;
	}
	
	/**
	 * 获取后台返回的上传的时间（属性“uploadTime”）
	 * @return
	 */
	public String getUploadTime() {
		return uploadTime;
	}

	public boolean isCollected() {
		return isCollected;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setChinaMobile(String chinaMobile) {
		this.chinamobile = chinaMobile;
	}

	public void setChinaMobilePayType(String chinaMobilePayType) {
		this.chinamobilePayType = chinaMobilePayType;
	}

	public void setChinaTelecom(String chinaTelecom) {
		this.chinatelecom = chinaTelecom;
	}

	public void setChinaTelecomPayType(String chinaTelecomPayType) {
		this.chinatelecomPayType = chinaTelecomPayType;
	}

	public void setChinamobile(String chinamobile) {
		this.chinamobile = chinamobile;
	}

	public void setChinamobilePayType(String chinamobilePayType) {
		this.chinamobilePayType = chinamobilePayType;
	}

	public void setChinatelecom(String chinatelecom) {
		this.chinatelecom = chinatelecom;
	}

	public void setChinatelecomPayType(String chinatelecomPayType) {
		this.chinatelecomPayType = chinatelecomPayType;
	}

	public void setCollected(boolean isCollected) {
		this.isCollected = isCollected;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDes(String des) {
		this.des = des;
		// content mirrors des here, but setContent changes content alone, so the two differ when
		// content is set after des.
		this.content = des;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public void setMusicPlayTime(String musicPlayTime) {
		this.musicPlayTime = musicPlayTime;
	}

	public void setMusicUUID(String musicUUID) {
		this.musicUUID = musicUUID;
	}

	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}
	
	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}
	
	public void setRecordSize(long recordSize) {
		this.recordSize = recordSize;
	}
	
	public void setRecordSize(String recordSize) {
		// Long.parseLong turns "2048" into 2048; null, "" and "null" reset the size to 0, and a
		// decimal such as "1.5" throws NumberFormatException.
		if(recordSize != null && !recordSize.equals("") && !recordSize.equals("null")) {
			this.recordSize = Long.parseLong(recordSize);
		} else {
			// Resetting here means a blank value clears any size set earlier through the long
			// overload.
			this.recordSize = 0;
		}
	}
	
	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}
	
	public void setRecordUrl(String recordUrl) {
		this.recordUrl = recordUrl;
	}
	
	public void setSize(long size) {
		this.size = size;
	}
	
	public void setUnicom(String unicom) {
		this.unicom = unicom;
	}
	
	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}
}
