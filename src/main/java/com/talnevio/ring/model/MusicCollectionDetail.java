/*
 * Serializable bean for one track within a collection: identity, name, artist, comment text,
 * upload time, URL, play count, size, operator fields and a recorded audio clip with its URL, size
 * and duration. Play time and record time are stored as text and parsed into doubles on each read,
 * with null, empty and the literal "null" treated as 0. Record size is set only from text, while
 * size is set from a long.
 */
package com.talnevio.ring.model;

import java.io.Serializable;

public class MusicCollectionDetail implements Serializable{

	private static final long serialVersionUID = -2840801133783099576L;
	
	private String musicUUID;		//音乐ID
	private String author;			//歌手
	private String musicName;		//音乐名称
	private String musicPlayTime;	//音乐播放时长
	private String content;         //音乐评论
	private String des;				//评论简单描述
	private String uploadTime;		// 上传时间
	private String musicUrl;		//音乐Url
	private int playCount;			//播放次数
	/**
	 * Starts at 0 and changes only through setSize.
	 */
	private long size = 0;				//大小
	private String chinamobile;		//中国移动
	private String unicom;		//中国联通
	private String chinamobilePayType;//中国移动支付类型
	private String chinatelecom;		//中国电信
	private String chinatelecomPayType;//电信支付类型
	private String recordUrl;       // 录制的音频地址
	private long recordSize;       //录制的音频大小
	private String recordTime;      //录制的音频时长
	
	public String getAuthor() {
		return author;
	}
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
	public String getContent() {
		return content;
	}
	public String getDes() {
		return des;
	}
	public String getMusicName() {
		return musicName;
	}
	/**
	 * For example "240" returns 240.0; text that is not a number throws NumberFormatException on
	 * every call, not when it is stored.
	 */
	public double getMusicPlayTime() {
		if(musicPlayTime == null || musicPlayTime.equals("") || musicPlayTime.equals("null"))
			return 0;
		
		return Double.parseDouble(musicPlayTime);
	}
	public String getMusicUUID() {
		return musicUUID;
	}
	public String getMusicUrl() {
		return musicUrl;
	}
	public int getPlayCount() {
		return playCount;
	}
	/**
	 * There is no long setter; the value comes only from setRecordSize's parsed text.
	 */
	public long getRecordSize() {
		return recordSize;
	}
	/**
	 * Same parsing as getMusicPlayTime, applied to the recorded clip's duration.
	 */
	public double getRecordTime() {
		if(recordTime == null || recordTime.equals("") || recordTime.equals("null"))
			return 0;

		return Double.parseDouble(recordTime);
	}
	public String getRecordUrl() {
		return recordUrl;
	}
	public long getSize() {
		return size;
	}
	public String getUnicom() {
		return unicom;
	}
	public String getUploadTime()
    {
        return uploadTime;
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
	/**
	 * Writes the value into both des and content, so calling setContent before setDes loses that
	 * content; call setContent afterwards to keep a separate value.
	 */
	public void setDes(String des) {
		this.content = des;
		this.des = des;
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
	/**
	 * "4096" becomes 4096, null-like text becomes 0, and non-integer text throws
	 * NumberFormatException before the field changes.
	 */
	public void setRecordSize(String recordSize) {
		if(recordSize == null || recordSize.equals("") || recordSize.equals("null"))
			this.recordSize = 0;
		else
			this.recordSize = Long.parseLong(recordSize);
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
	public void setUploadTime(String uploadTime)
    {
        this.uploadTime = uploadTime;
    }
}
