/*
 * Serializable holder for the same ring download fields as DownloadRingModel (track identity,
 * operator fields, URL, path, state, percent, completed size and the three-flag array) but without
 * an HTTP handle and with only the implicit no-arg constructor. DownloadRingModel does not extend
 * it, so values pass between the two by copying through the accessors. Every field starts at its
 * default and changes only through setters.
 */
package com.talnevio.ring.model;

import com.talnevio.ring.util.ToolsUtil;

import java.io.Serializable;

public class DownloadRingModelParent implements Serializable {
	/** 序列化 */
	private static final long serialVersionUID = 832114684612182654L;

	// Fields//
	/** key */
	private String id;
	/** 作者 */
	private String author;
	/** 中国移动 */
	private String chinamobile;
	/** 中国联通 */
	private String unicom;
	/** 音乐ID */
	private String musicId;
	/** 音乐名称 */
	private String musicName;
	/** 播放时长 */
	private String musicPlayTime;
	/** URL下载地址 */
	private String url;
	/** Path下载保存路径 */
    private String path;
	/** State状态值 */
    private int state = 0;
    /** Percent百分比 */
    private int percent = 0;
    /** 完成下载的文件大小 */
    private long completeSize = 0;
    
    /** 中国电信 */
    private String chinatelecom;
    /** 中国电信支付类型 */
    private String chinatelecomPayType;
    /** 中国移动支付类型 */
    private String chinamobilePayType;
    /**
     * Three flags, all false at creation; this class gives no meaning to any index.
     */
    private boolean[] types = new boolean[3];

	/**
	 * 获取key
	 * 
	 * @return String
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * 获取作者
	 * 
	 * @return String
	 */
	public String getAuthor() {
		return this.author;
	}

	/**
	 * 获取中国移动
	 * 
	 * @return String
	 */
	public String getChinaMobile() {
		return this.chinamobile;
	}

	/**
	 * 获取中国联通
	 * 
	 * @return String
	 */
	public String getUnicom() {
		return this.unicom;
	}

	/**
	 * 获取音乐ID
	 * 
	 * @return String
	 */
	public String getMusicId() {
		return this.musicId;
	}

	/**
	 * 获取音乐名称
	 * 
	 * @return String
	 */
	public String getMusicName() {
		return this.musicName;
	}

	/**
	 * 获取播放时长
	 * 
	 * @return double
	 */
	public double getMusicPlayTime() {
		// Text is parsed on every read: a value ToolsUtil reports null or empty yields 0, "30"
		// yields 30.0, and text that is not a number throws NumberFormatException.
		if (ToolsUtil.isStringNullOrEmpty(musicPlayTime))
			return 0;
		
		return Double.parseDouble(this.musicPlayTime);
	}

	/**
	 * 获取URL下载地址
	 * 
	 * @return String
	 */
	public String getUrl() {
		return this.url;
	}

	/**
	 * 获取Path下载保存路径
	 * 
	 * @return String
	 */
	public String getPath() {
		return this.path;
	}

	/**
	 * 获取State状态值
	 * 
	 * @return int
	 */
	public int getState() {
		return this.state;
	}

	/**
	 * 获取Percent百分比
	 * 
	 * @return int
	 */
	public int getPercent() {
		return this.percent;
	}

	/**
	 * 获取完成下载的文件大小
	 * 
	 * @return long
	 */
	public long getCompleteSize() {
		return this.completeSize;
	}

	/*
	 * Set methods for fields
	 */

	public void setId(String id) {
		this.id = id;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setChinaMobile(String chinamobile) {
		this.chinamobile = chinamobile;
	}

	public void setUnicom(String unicom) {
		this.unicom = unicom;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public void setMusicPlayTime(String musicPlayTime) {
		this.musicPlayTime = musicPlayTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * State and percent are plain ints with no range checks; any value, including a percent past
	 * 100, is kept as given.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	/**
	 * Accepts any long, negative included, and nothing ties it to percent.
	 */
	public void setCompleteSize(long completeSize) {
		this.completeSize = completeSize;
	}
	
	public String getChinaTelecom() {
		return chinatelecom;
	}

	public void setChinaTelecom(String chinaTelecom) {
		this.chinatelecom = chinaTelecom;
	}

	public String getChinaTelecomPayType() {
		return chinatelecomPayType;
	}

	public void setChinaTelecomPayType(String chinaTelecomPayType) {
		this.chinatelecomPayType = chinaTelecomPayType;
	}

	public String getChinaMobilePayType() {
		return chinamobilePayType;
	}

	public void setChinaMobilePayType(String chinaMobilePayType) {
		this.chinamobilePayType = chinaMobilePayType;
	}

	/**
	 * Hands out the internal array, so edits by the caller change this object's flags.
	 */
	public boolean[] getTypes() {
		return types;
	}

	/**
	 * Stores the reference without copying it or checking its length.
	 */
	public void setTypes(boolean[] types) {
		this.types = types;
	}
	
}
