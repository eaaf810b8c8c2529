/*
 * A serializable bean for one ringtone: its metadata, per-carrier support and pay-type strings,
 * and the progress of its download (completed size, total size, state, percent and an attached
 * HttpClient). All values are stored as given; the only conversion happens in getMusicPlayTime,
 * which parses the stored text when it is read. The carrier fields each have two accessor pairs
 * that differ only in capitalisation and share one field, so a value written through either pair
 * is read back through both.
 */
package com.talnevio.ring.model;

import com.talnevio.ring.http.HttpClient;
import com.talnevio.ring.util.ToolsUtil;

import java.io.Serializable;

public class DownloadRingtone implements Serializable {

	/**
	 * Fixed serialization id; changing it makes instances serialized under the old id fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long	serialVersionUID	= 832114684612182654L;

	/**
	 * Returns 0 when ToolsUtil.isStringNullOrEmpty accepts the stored text, otherwise
	 * Double.parseDouble's result, e.g. "215.5" gives 215.5; non-numeric text such as "abc" throws
	 * NumberFormatException here, not in the setter.
	 */
	public double getMusicPlayTime() {
		return (ToolsUtil.isStringNullOrEmpty(musicPlayTime)) ? 0 : Double.parseDouble(musicPlayTime);
	}

	public void setMusicPlayTime(String musicPlayTime) {
		this.musicPlayTime = musicPlayTime;
	}

	private String musicPlayTime;// 歌曲时长

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	private String	path;

	/**
	 * Starts as three false flags; nothing in this class derives them from the carrier strings,
	 * and the argument constructor swaps in a fresh all-false array.
	 */
	private boolean	types[]	= new boolean[3];											// 中国移动，中国联通，和中国电信三大运营商是否支持该铃声。true支持，false不支持

	/**
	 * Returns the live array, so writing an element through the result changes this object's
	 * flags.
	 */
	public boolean[] getTypes() {
		return types;
	}

	/**
	 * Keeps the caller's array reference without copying it or checking its length.
	 */
	public void setTypes(boolean[] types) {
		this.types = types;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/*
	 * 铃声头部基本信息
	 */
	private String	id;																				// ListView组
																										// 里面的索引
	private String	musicName;																		// 铃声名称
	private String	musicId;																		// 音乐id
	private String	chinatelecom;																	// 中国电信，空表示不支持，0表示支持但没有版权，非0是要支付的结算费用（1块钱是100）
	private String	chinamobile;																	// 中国移动，空表示不支持，1表示支持（支持定购或下载，具体由软件决定）
	private String	chinatelecomPayType;															// 中国电信-包月类型-支付
	private String	chinamobilePayType;															// 中国移动的支付类型
	private String	author;
	private String	url;
	/*
	 * 文件是否是收藏到铃声夹
	 */
	private boolean	isCollected;

	/*
	 * 下载任务当前大小
	 */
	private long	completeSize;

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/*
	 * 下载任务
	 */
	private HttpClient	finalHttp;

	/*
	 * 文件大小
	 */
	private long size;

	/*
	 * 任务的状态
	 */
	private int		state		= 0;
	/**
	 * Both start at 0; percent is not computed here from completeSize and size, and setPercent
	 * stores any int unclamped.
	 */
	private int		percent		= 0;

	/*
	 * 联通ID
	 */
	private String unicom;

	/*
	 * 缩略图
	 */
	private String icon;

	public DownloadRingtone() {

	}

	/**
	 * Leaves id, path, unicom, musicPlayTime and isCollected at their defaults (null or false) and
	 * resets types, percent, state and finalHttp so a new record starts with no download attached.
	 */
	public DownloadRingtone(String musicName,String musicId, String chinatelecom, String chinamobile,
			String chinatelecomPayType, String chinamobilePayType, String author, String url, long completeSize,
			long size, String icon) {

		this.musicName = musicName;
		this.musicId = musicId;
		this.chinatelecom = chinatelecom;
		this.chinamobile = chinamobile;
		this.chinatelecomPayType = chinatelecomPayType;
		this.chinamobilePayType = chinamobilePayType;
		this.author = author;
		this.url = url;
		this.completeSize = completeSize;
		this.size = size;

		this.types = new boolean[3];
		this.icon = icon;
		this.percent = 0;
		this.state = 0;
		this.finalHttp = null;
	}

	public String getMusicName() {
		return musicName;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public String getMusicId() {
		return musicId;
	}

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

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

	/**
	 * Null after either constructor until setFinalHttp supplies a client.
	 */
	public HttpClient getFinalHttp() {
		return finalHttp;
	}

	public void setFinalHttp(HttpClient finalHttp) {
		this.finalHttp = finalHttp;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public long getCompleteSize() {
		return completeSize;
	}

	public void setCompleteSize(long completeSize) {
		this.completeSize = completeSize;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUnicom() {
		return unicom;
	}

	public void setUnicom(String unicom) {
		this.unicom = unicom;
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
	 * Same field as getChinaTelecom; the lowercase pairs below mirror the camel-case pairs above
	 * for telecom, mobile and both pay types.
	 */
	public String getChinatelecom() {
		return chinatelecom;
	}

	public void setChinatelecom(String chinatelecom) {
		this.chinatelecom = chinatelecom;
	}

	public String getChinatelecomPayType() {
		return chinatelecomPayType;
	}

	public void setChinatelecomPayType(String chinatelecomPayType) {
		this.chinatelecomPayType = chinatelecomPayType;
	}

	public String getChinamobile() {
		return chinamobile;
	}

	public void setChinamobile(String chinamobile) {
		this.chinamobile = chinamobile;
	}

	public String getChinamobilePayType() {
		return chinamobilePayType;
	}

	public void setChinamobilePayType(String chinamobilePayType) {
		this.chinamobilePayType = chinamobilePayType;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isCollected() {
		return isCollected;
	}

	public void setCollected(boolean isCollected) {
		this.isCollected = isCollected;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
