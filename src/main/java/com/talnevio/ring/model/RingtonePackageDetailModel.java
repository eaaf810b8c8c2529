/*
 * Holds the details of one ringtone package as a Serializable bean with no logic beyond getters,
 * setters and toString. Besides package-level data (uuid, title, images, name, creation time and a
 * list of MusicInfo), it carries three parallel field groups prefixed sms_, alarm_ and call_. Each
 * group has the same track attributes, per-carrier IDs, pay types and an upload time. Callers fill
 * it through the setters in any order, and nothing is validated, derived or kept consistent
 * between fields. Every reference field starts as null, and the size and play-count fields start
 * at 0.
 */
package com.talnevio.ring.model;

import java.io.Serializable;
import java.util.List;

public class RingtonePackageDetailModel implements Serializable{
	
	/**
	 * Fixed so that serialized instances still deserialize after the class is recompiled; changing
	 * this value makes previously serialized objects fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -7505017822962529506L;
	
	/**
	 * Package-level fields: these and musicInfo are the only values that toString prints.
	 */
	private String uuid;
	private String title;
	private String titleImg;
	private String imgUrl;
	
	private String name;
	
	 /**
	  * The sms_ group comes first; the alarm_ and call_ groups below repeat the same twelve
	  * attributes in the same order, from uuid through tag. Keeping them parallel means a new
	  * attribute needs a field and a getter/setter pair in all three groups.
	  */
	 private String   sms_uuid;		 	// 	短信彩铃 uuid
	 private String   sms_url;   		// 	短信彩铃MP3地址
	 private String   sms_chinamobile;  	//  	短信彩铃_中国移动 ID <
	 private String   sms_chinatelecom; 	//  	短信彩铃_中国电信 ID <
	 private String   sms_unicom;   	//  	短信彩铃_中国联通 ID <
	 private String   sms_musicName;	 	//  	短信彩铃名称	<
	 private String   sms_author;   	//  	短信彩铃作者	<
	 /**
	  * A primitive long, so it reads 0 when never set, and an unset size cannot be told apart from
	  * a real zero; the same holds for alarm_size and call_size.
	  */
	 private long   sms_size;   		//  	短信彩铃大小	<
	 /**
	  * Play time is kept as free text rather than a number, so any format or unit is whatever the
	  * setter was given.
	  */
	 private String   sms_musicPlayTime;	//  	短信彩铃时长
	 /**
	  * A primitive int that defaults to 0, which is indistinguishable from a real count of zero;
	  * the alarm_ and call_ counts behave the same way.
	  */
	 private int   sms_playCount;  		//  	短信彩铃数量	<
	 private String   sms_shortURL; 		//  	短信彩铃前链	<
	 private String   sms_tag;  			//  	短信彩铃标签
	 private String   alarm_uuid;   		//  	闹钟	uuid
	 private String   alarm_url;    		//  	闹钟彩铃MP3地址
	 private String   alarm_chinamobile;	//  	闹钟彩铃_中国移动 ID<
	 private String   alarm_chinatelecom; 	//	闹钟彩铃_中国电信 ID<
	 private String   alarm_unicom; 		//	闹钟彩铃_中国联通 ID<
	 private String   alarm_musicName;  	//	闹钟彩铃名称	<
	 private String   alarm_author; 		//	闹钟彩铃作者	<
	 private long   alarm_size; 			//	闹钟彩铃大小	<
	 private String   alarm_musicPlayTime;	//	闹钟彩铃时长
	 private int   alarm_playCount;		//	闹钟彩铃数量	<
	 private String   alarm_shortURL;  	 	//	闹钟彩铃前链	<
	 private String   alarm_tag; 		//	闹钟彩铃标签
	 private String   call_uuid;    	//	来电	uuid
	 private String   call_url;     	 	//	来电彩铃MP3地址
	 private String   call_chinamobile;  	//	来电彩铃_中国移动 ID<
	 private String   call_chinatelecom;  	//	来电彩铃_中国电信 ID<
	 private String   call_unicom;  	//	来电彩铃_中国联通 ID<
	 private String   call_musicName;   	//	来电彩铃名称	<
	 private String   call_author;  	 	//	来电彩铃作者	<
	 private long   call_size;  		//	来电彩铃大小	<
	 private String   call_musicPlayTime;	//	来电彩铃时长
	 private int   call_playCount; 		//	来电彩铃数量	<
	 private String   call_shortURL;  	//	来电彩铃前链	<
	 private String   call_tag; 		//	来电彩铃标签

	 
	 /**
	  * Pay types exist only for two of the three carriers in each group; there is no unicom
	  * pay-type field. They are stored as plain Strings rather than as the pay-type enum types, so
	  * any text is accepted.
	  */
	 private String   sms_chinatelecomPayType; //	短信彩铃_中国电信
    private String   sms_chinamobilePayType;  //	短信彩铃_中国移动
    private String   call_chinatelecomPayType;//	来电彩铃_中国电信
    private String   call_chinamobilePayType; //	来电彩铃_中国移动
    private String   alarm_chinatelecomPayType;//	闹钟彩铃_中国电信
    private String   alarm_chinamobilePayType;//	闹钟彩铃_中国移动
	/**
	 * Stored as text with no parsing or format check.
	 */
	private String createTime;
	
	/**
	 * Java serialization of this object also writes this list, so the list object and each
	 * MusicInfo element in it must be serializable at runtime; otherwise writeObject throws
	 * NotSerializableException.
	 */
	private List<MusicInfo> musicInfo;

    /**
     * Upload times are the thirteenth per-group attribute, declared apart from the three groups
     * above; like the other times they are plain Strings.
     */
    private String   sms_uploadTime; //	短信彩铃上传时间
    private String   call_uploadTime;  //	来电彩铃上传时间
    private String   alarm_uploadTime;  //	 闹钟彩铃上传时间
	
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitleImg() {
		return titleImg;
	}
	public void setTitleImg(String titleImg) {
		this.titleImg = titleImg;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through the returned list alter
	 * this object's state. The result is null when the list was never set.
	 */
	public List<MusicInfo> getMusicInfo() {
		return musicInfo;
	}
	/**
	 * Keeps the caller's list reference as is, so later changes the caller makes to that list show
	 * up here and in toString.
	 */
	public void setMusicInfo(List<MusicInfo> musicInfo) {
		this.musicInfo = musicInfo;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getSms_uuid() {
		return sms_uuid;
	}
	public void setSms_uuid(String sms_uuid) {
		this.sms_uuid = sms_uuid;
	}
	public String getSms_url() {
		return sms_url;
	}
	public void setSms_url(String sms_url) {
		this.sms_url = sms_url;
	}
	public String getSms_chinamobile() {
		return sms_chinamobile;
	}
	public void setSms_chinamobile(String sms_chinamobile) {
		this.sms_chinamobile = sms_chinamobile;
	}
	public String getSms_chinatelecom() {
		return sms_chinatelecom;
	}
	public void setSms_chinatelecom(String sms_chinatelecom) {
		this.sms_chinatelecom = sms_chinatelecom;
	}
	public String getSms_unicom() {
		return sms_unicom;
	}
	public void setSms_unicom(String sms_unicom) {
		this.sms_unicom = sms_unicom;
	}
	public String getSms_musicName() {
		return sms_musicName;
	}
	public void setSms_musicName(String sms_musicName) {
		this.sms_musicName = sms_musicName;
	}
	public String getSms_author() {
		return sms_author;
	}
	public void setSms_author(String sms_author) {
		this.sms_author = sms_author;
	}
	/**
	 * Returns 0 when the size was never set.
	 */
	public long getSms_size() {
		return sms_size;
	}
	public void setSms_size(long sms_size) {
		this.sms_size = sms_size;
	}
	public String getSms_musicPlayTime() {
		return sms_musicPlayTime;
	}
	public void setSms_musicPlayTime(String sms_musicPlayTime) {
		this.sms_musicPlayTime = sms_musicPlayTime;
	}
	public int getSms_playCount() {
		return sms_playCount;
	}
	public void setSms_playCount(int sms_playCount) {
		this.sms_playCount = sms_playCount;
	}
	public String getSms_shortURL() {
		return sms_shortURL;
	}
	public void setSms_shortURL(String sms_shortURL) {
		this.sms_shortURL = sms_shortURL;
	}
	public String getSms_tag() {
		return sms_tag;
	}
	public void setSms_tag(String sms_tag) {
		this.sms_tag = sms_tag;
	}
	public String getAlarm_uuid() {
		return alarm_uuid;
	}
	public void setAlarm_uuid(String alarm_uuid) {
		this.alarm_uuid = alarm_uuid;
	}
	public String getAlarm_url() {
		return alarm_url;
	}
	public void setAlarm_url(String alarm_url) {
		this.alarm_url = alarm_url;
	}
	public String getAlarm_chinamobile() {
		return alarm_chinamobile;
	}
	public void setAlarm_chinamobile(String alarm_chinamobile) {
		this.alarm_chinamobile = alarm_chinamobile;
	}
	public String getAlarm_chinatelecom() {
		return alarm_chinatelecom;
	}
	public void setAlarm_chinatelecom(String alarm_chinatelecom) {
		this.alarm_chinatelecom = alarm_chinatelecom;
	}
	public String getAlarm_unicom() {
		return alarm_unicom;
	}
	public void setAlarm_unicom(String alarm_unicom) {
		this.alarm_unicom = alarm_unicom;
	}
	public String getAlarm_musicName() {
		return alarm_musicName;
	}
	public void setAlarm_musicName(String alarm_musicName) {
		this.alarm_musicName = alarm_musicName;
	}
	public String getAlarm_author() {
		return alarm_author;
	}
	public void setAlarm_author(String alarm_author) {
		this.alarm_author = alarm_author;
	}
	public long getAlarm_size() {
		return alarm_size;
	}
	public void setAlarm_size(long alarm_size) {
		this.alarm_size = alarm_size;
	}
	public String getAlarm_musicPlayTime() {
		return alarm_musicPlayTime;
	}
	public void setAlarm_musicPlayTime(String alarm_musicPlayTime) {
		this.alarm_musicPlayTime = alarm_musicPlayTime;
	}
	public int getAlarm_playCount() {
		return alarm_playCount;
	}
	public void setAlarm_playCount(int alarm_playCount) {
		this.alarm_playCount = alarm_playCount;
	}
	public String getAlarm_shortURL() {
		return alarm_shortURL;
	}
	public void setAlarm_shortURL(String alarm_shortURL) {
		this.alarm_shortURL = alarm_shortURL;
	}
	public String getAlarm_tag() {
		return alarm_tag;
	}
	public void setAlarm_tag(String alarm_tag) {
		this.alarm_tag = alarm_tag;
	}
	
	public String getCall_uuid() {
		return call_uuid;
	}
	public void setCall_uuid(String call_uuid) {
		this.call_uuid = call_uuid;
	}
	public String getCall_url() {
		return call_url;
	}
	public void setCall_url(String call_url) {
		this.call_url = call_url;
	}
	public String getCall_chinamobile() {
		return call_chinamobile;
	}
	public void setCall_chinamobile(String call_chinamobile) {
		this.call_chinamobile = call_chinamobile;
	}
	public String getCall_chinatelecom() {
		return call_chinatelecom;
	}
	public void setCall_chinatelecom(String call_chinatelecom) {
		this.call_chinatelecom = call_chinatelecom;
	}
	public String getCall_unicom() {
		return call_unicom;
	}
	public void setCall_unicom(String call_unicom) {
		this.call_unicom = call_unicom;
	}
	public String getCall_musicName() {
		return call_musicName;
	}
	public void setCall_musicName(String call_musicName) {
		this.call_musicName = call_musicName;
	}
	public String getCall_author() {
		return call_author;
	}
	public void setCall_author(String call_author) {
		this.call_author = call_author;
	}
	public long getCall_size() {
		return call_size;
	}
	public void setCall_size(long call_size) {
		this.call_size = call_size;
	}
	public String getCall_musicPlayTime() {
		return call_musicPlayTime;
	}
	public void setCall_musicPlayTime(String call_musicPlayTime) {
		this.call_musicPlayTime = call_musicPlayTime;
	}
	public int getCall_playCount() {
		return call_playCount;
	}
	public void setCall_playCount(int call_playCount) {
		this.call_playCount = call_playCount;
	}
	public String getCall_shortURL() {
		return call_shortURL;
	}
	public void setCall_shortURL(String call_shortURL) {
		this.call_shortURL = call_shortURL;
	}
	public String getCall_tag() {
		return call_tag;
	}
	public void setCall_tag(String call_tag) {
		this.call_tag = call_tag;
	}
	/**
	 * The pay-type getters return the raw String as it was set, or null if it was never set; no
	 * conversion to the pay-type enums happens here.
	 */
	public String getSms_chinatelecomPayType() {
		return sms_chinatelecomPayType;
	}
	public void setSms_chinatelecomPayType(String sms_chinatelecomPayType) {
		this.sms_chinatelecomPayType = sms_chinatelecomPayType;
	}
	public String getSms_chinamobilePayType() {
		return sms_chinamobilePayType;
	}
	public void setSms_chinamobilePayType(String sms_chinamobilePayType) {
		this.sms_chinamobilePayType = sms_chinamobilePayType;
	}
	public String getCall_chinatelecomPayType() {
		return call_chinatelecomPayType;
	}
	public void setCall_chinatelecomPayType(String call_chinatelecomPayType) {
		this.call_chinatelecomPayType = call_chinatelecomPayType;
	}
	public String getCall_chinamobilePayType() {
		return call_chinamobilePayType;
	}
	public void setCall_chinamobilePayType(String call_chinamobilePayType) {
		this.call_chinamobilePayType = call_chinamobilePayType;
	}
	public String getAlarm_chinatelecomPayType() {
		return alarm_chinatelecomPayType;
	}
	public void setAlarm_chinatelecomPayType(String alarm_chinatelecomPayType) {
		this.alarm_chinatelecomPayType = alarm_chinatelecomPayType;
	}
	public String getAlarm_chinamobilePayType() {
		return alarm_chinamobilePayType;
	}
	public void setAlarm_chinamobilePayType(String alarm_chinamobilePayType) {
		this.alarm_chinamobilePayType = alarm_chinamobilePayType;
	}
	
	
	public String getSms_uploadTime() {
		return sms_uploadTime;
	}
	public void setSms_uploadTime(String sms_uploadTime) {
		this.sms_uploadTime = sms_uploadTime;
	}
	public String getCall_uploadTime() {
		return call_uploadTime;
	}
	public void setCall_uploadTime(String call_uploadTime) {
		this.call_uploadTime = call_uploadTime;
	}
	public String getAlarm_uploadTime() {
		return alarm_uploadTime;
	}
	public void setAlarm_uploadTime(String alarm_uploadTime) {
		this.alarm_uploadTime = alarm_uploadTime;
	}
	
	/**
	 * Prints only the package-level fields and musicInfo; none of the sms_, alarm_ or call_ values
	 * appear. Null fields print as "null", and the list is rendered through its own toString,
	 * which calls each element's toString.
	 */
	@Override
	public String toString() {
		return "RingtonePackageDetailModel [uuid=" + uuid + ", title=" + title
				+ ", titleImg=" + titleImg + ", imgUrl=" + imgUrl + ", name="
				+ name + ", createTime=" + createTime + ", musicInfo="
				+ musicInfo + "]";
	}

}
