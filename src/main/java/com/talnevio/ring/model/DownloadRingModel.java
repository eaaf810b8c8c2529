/*
 * Serializable record of one ring download: the track's name, ID, author and operator-specific
 * fields, plus the download URL, save path, state, percent, completed byte size and the
 * HttpClient2 used to fetch it. The full constructor fills the track and URL fields and resets
 * progress, state and handle, while the empty constructor leaves every field at its default.
 * Progress values change only through their setters; the class itself never updates them. Play
 * time is kept as text and parsed on each read.
 */
package com.talnevio.ring.model;

import com.talnevio.ring.http.HttpClient2;
import com.talnevio.ring.util.ToolsUtil;

import java.io.Serializable;

public class DownloadRingModel implements Serializable {
	/** 序列化 */
	private static final long serialVersionUID = 832114684612182654L;

	/**
	 * Leaves all fields at defaults: strings null, state, percent and completeSize 0, and types a
	 * fresh all-false array of three.
	 */
	public DownloadRingModel() {
	}

	/**
	 * 构造函数，实始化下载信息
	 *
	 * @param musicName  音乐名称
	 * @param musicId  音乐ID
	 * @param chinaTelecom  中国电信
	 * @param chinaMobile  中国移动
	 * @param chinaTelecomPayType  中国电信支付类型
	 * @param chinaMobilePayType  中国移动支付类型
	 * @param author   歌手
	 * @param url  下载url
	 * @param completeSize  完成下载的文件大小
	 */
	public DownloadRingModel(String musicName, String musicId, String chinaTelecom, String chinaMobile,
			String chinaTelecomPayType, String chinaMobilePayType, String author, String url, long completeSize) {
		super();
		this.musicName = musicName;
		this.musicId = musicId;
		this.chinatelecom = chinaTelecom;
		this.chinamobile = chinaMobile;
		this.chinatelecomPayType = chinaTelecomPayType;
		this.chinamobilePayType = chinaMobilePayType;
		this.author = author;
		this.url = url;
		this.completeSize = completeSize;
		// Progress starts at zero and no HTTP handle is attached; id, unicom, musicPlayTime and
		// path are not parameters and stay null until their setters run.
		percent = 0;
		state = 0;
		finalHttp = null;
	}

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
     * Holds three flags, all false on creation; this class assigns no meaning to any index.
     */
    private boolean[] types = new boolean[3];

	/** Path下载保存路径 */
    private String path;

    /** HTTP处理对象 */
	private HttpClient2 finalHttp;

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
		// Returns 0 when ToolsUtil reports the stored text null or empty; otherwise
		// Double.parseDouble converts it, so "185.5" gives 185.5, and non-numeric text throws
		// NumberFormatException.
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

	/**
	 * 获取HTTP处理对象
	 * 
	 * @return HttpClient2
	 */
	public HttpClient2 getFinalHttp() {
		return finalHttp;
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

	public void setState(int state) {
		this.state = state;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public void setCompleteSize(long completeSize) {
		this.completeSize = completeSize;
	}

	/**
	 * Attaches the HTTP handle; the full constructor clears it, so it has to be set after
	 * construction to be read back.
	 */
	public void setFinalHttp(HttpClient2 finalHttp) {
		this.finalHttp = finalHttp;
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
	 * Returns the stored array itself, so writes through it change this model's flags.
	 */
	public boolean[] getTypes() {
		return types;
	}

	/**
	 * Keeps the caller's array by reference, and its length is not checked, so it may differ from
	 * three.
	 */
	public void setTypes(boolean[] types) {
		this.types = types;
	}
	
}
