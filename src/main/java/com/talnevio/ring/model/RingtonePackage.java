/*
 * Holds one ringtone package as a plain serializable data object. It has package-level header
 * fields and a list of MusicInfo entries, then three flat groups of per-slot fields whose names
 * start with call_, sms_ and alarm_. Each group carries the same fifteen attributes in the same
 * order, and each slot also has its own icon field, declared at the end. No method checks or
 * derives anything: every getter returns the field as stored and every setter overwrites it, so
 * callers may fill the object field by field in any order and read it back unchanged. Only
 * toString reads more than one field.
 */
package com.talnevio.ring.model;

import java.io.Serializable;
import java.util.List;

/**
 * 套餐铃声包详情Model
 */
public class RingtonePackage implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible edits to the class;
	 * changing the value makes data serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -7505017822962529506L;
	/**
	 * Like every String field here, this stays null until its setter is called, and nothing checks
	 * its format or uniqueness.
	 */
	private String uuid; // 唯一标识
	private String title; // 显示标题
	private String titleImg; // 头条图片
	private String imgUrl; // 配图
	private String name; // 铃声包名称
	/**
	 * Times here and in the upload-time fields are kept as plain strings and never parsed, so any
	 * ordering or comparison of them is left to the caller.
	 */
	private String createTime; // 创建时间

	/**
	 * Serializing the package succeeds only if the list object and every element in it are
	 * serializable, because Java writes the list as part of this object.
	 */
	private List<MusicInfo> musicInfo; // 套餐铃声Model

	/**
	 * Start of the call_ group. The sms_ and alarm_ groups below mirror it name for name, so an
	 * attribute added to one slot needs a matching field, getter and setter in the other two to
	 * keep the groups parallel.
	 */
	private String call_uuid; // 唯一标识
	private String call_musicName; // 铃音名
	private String call_uploadTime; // 上传时间
	private String call_url; // 铃音长链接地址
	private String call_shortURL; // 铃音短链接
	private String call_chinatelecom; // 中国电信
	private String call_chinamobile; // 中国移动
	/**
	 * A primitive long that defaults to 0, so an unset size cannot be told apart from an explicit
	 * zero; this code fixes no unit.
	 */
	private long call_size; // 铃音大小
	private String call_author; // 作者
	/**
	 * Stored as int, so counts above 2147483647 cannot be held; it reads 0 when never set.
	 */
	private int call_playCount; // 下载次数
	private String call_unicom; // 中国联通
	private String call_musicPlayTime; // 铃音试听时长
	private String call_chinatelecomPayType; // 中国电信提示信息
	private String call_chinamobilePayType; // 中国移动提示信息
	private String call_tag; // 铃音标签

	/**
	 * The same fifteen attributes as the call_ group, in the same order, for the sms_ slot; none
	 * of them falls back to the call_ value when left unset.
	 */
	private String sms_uuid; // 唯一标识
	private String sms_musicName; // 铃音名
	private String sms_uploadTime; // 上传时间
	private String sms_url; // 铃音长链接地址
	private String sms_shortURL; // 铃音短链接
	private String sms_chinatelecom; // 中国电信
	private String sms_chinamobile; // 中国移动
	private long sms_size; // 铃音大小
	private String sms_author; // 作者
	private int sms_playCount; // 下载次数
	private String sms_unicom; // 中国联通
	private String sms_musicPlayTime; // 铃音试听时长
	private String sms_chinatelecomPayType; // 中国电信提示信息
	private String sms_chinamobilePayType; // 中国移动提示信息
	private String sms_tag; // 铃音标签

	/**
	 * Third copy of the attribute set, for the alarm_ slot; as with sms_, nothing copies values
	 * between groups, so each group must be filled separately.
	 */
	private String alarm_uuid; // 唯一标识
	private String alarm_musicName; // 铃音名
	private String alarm_uploadTime; // 上传时间
	private String alarm_url; // 铃音长链接地址
	private String alarm_shortURL; // 铃音短链接
	private String alarm_chinatelecom; // 中国电信
	private String alarm_chinamobile; // 中国移动
	private long alarm_size; // 铃音大小
	private String alarm_author; // 作者
	private int alarm_playCount; // 下载次数
	private String alarm_unicom; // 中国联通
	private String alarm_musicPlayTime; // 铃音试听时长
	private String alarm_chinatelecomPayType; // 中国电信提示信息
	private String alarm_chinamobilePayType; // 中国移动提示信息
	private String alarm_tag; // 铃音标签
	/**
	 * The three icon fields sit apart from their groups but belong one to each slot; toString does
	 * not print them.
	 */
	private String call_icon; // 来电铃声图标
	private String sms_icon; // 短信铃声图标
	private String alarm_icon; // 闹铃图标

	/**
	 * Returns the stored list reference itself, so changes a caller makes through it alter this
	 * package's contents.
	 */
	public List<MusicInfo> getMusicInfo() {
		return musicInfo;
	}

	/**
	 * Keeps the caller's list reference rather than a copy; a null argument is stored as is, and
	 * getMusicInfo then returns null.
	 */
	public void setMusicInfo(List<MusicInfo> musicInfo) {
		this.musicInfo = musicInfo;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * The call_, sms_ and alarm_ accessors that follow are plain field reads and writes with no
	 * validation, one getter and one setter per field.
	 */
	public String getCall_uuid() {
		return call_uuid;
	}

	public void setCall_uuid(String call_uuid) {
		this.call_uuid = call_uuid;
	}

	public String getCall_musicName() {
		return call_musicName;
	}

	public void setCall_musicName(String call_musicName) {
		this.call_musicName = call_musicName;
	}

	public String getCall_uploadTime() {
		return call_uploadTime;
	}

	public void setCall_uploadTime(String call_uploadTime) {
		this.call_uploadTime = call_uploadTime;
	}

	public String getCall_url() {
		return call_url;
	}

	public void setCall_url(String call_url) {
		this.call_url = call_url;
	}

	public String getCall_shortURL() {
		return call_shortURL;
	}

	public void setCall_shortURL(String call_shortURL) {
		this.call_shortURL = call_shortURL;
	}

	public String getCall_chinatelecom() {
		return call_chinatelecom;
	}

	public void setCall_chinatelecom(String call_chinatelecom) {
		this.call_chinatelecom = call_chinatelecom;
	}

	public String getCall_chinamobile() {
		return call_chinamobile;
	}

	public void setCall_chinamobile(String call_chinamobile) {
		this.call_chinamobile = call_chinamobile;
	}

	/**
	 * Returns 0 when setCall_size was never called.
	 */
	public long getCall_size() {
		return call_size;
	}

	/**
	 * Accepts any long, including negative values, because no range check is made.
	 */
	public void setCall_size(long call_size) {
		this.call_size = call_size;
	}

	public String getCall_author() {
		return call_author;
	}

	public void setCall_author(String call_author) {
		this.call_author = call_author;
	}

	public int getCall_playCount() {
		return call_playCount;
	}

	public void setCall_playCount(int call_playCount) {
		this.call_playCount = call_playCount;
	}

	public String getCall_unicom() {
		return call_unicom;
	}

	public void setCall_unicom(String call_unicom) {
		this.call_unicom = call_unicom;
	}

	public String getCall_musicPlayTime() {
		return call_musicPlayTime;
	}

	public void setCall_musicPlayTime(String call_musicPlayTime) {
		this.call_musicPlayTime = call_musicPlayTime;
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

	public String getCall_tag() {
		return call_tag;
	}

	public void setCall_tag(String call_tag) {
		this.call_tag = call_tag;
	}

	/**
	 * The sms_ accessors repeat the call_ pattern and touch only sms_ fields.
	 */
	public String getSms_uuid() {
		return sms_uuid;
	}

	public void setSms_uuid(String sms_uuid) {
		this.sms_uuid = sms_uuid;
	}

	public String getSms_musicName() {
		return sms_musicName;
	}

	public void setSms_musicName(String sms_musicName) {
		this.sms_musicName = sms_musicName;
	}

	public String getSms_uploadTime() {
		return sms_uploadTime;
	}

	public void setSms_uploadTime(String sms_uploadTime) {
		this.sms_uploadTime = sms_uploadTime;
	}

	public String getSms_url() {
		return sms_url;
	}

	public void setSms_url(String sms_url) {
		this.sms_url = sms_url;
	}

	public String getSms_shortURL() {
		return sms_shortURL;
	}

	public void setSms_shortURL(String sms_shortURL) {
		this.sms_shortURL = sms_shortURL;
	}

	public String getSms_chinatelecom() {
		return sms_chinatelecom;
	}

	public void setSms_chinatelecom(String sms_chinatelecom) {
		this.sms_chinatelecom = sms_chinatelecom;
	}

	public String getSms_chinamobile() {
		return sms_chinamobile;
	}

	public void setSms_chinamobile(String sms_chinamobile) {
		this.sms_chinamobile = sms_chinamobile;
	}

	public long getSms_size() {
		return sms_size;
	}

	public void setSms_size(long sms_size) {
		this.sms_size = sms_size;
	}

	public String getSms_author() {
		return sms_author;
	}

	public void setSms_author(String sms_author) {
		this.sms_author = sms_author;
	}

	public int getSms_playCount() {
		return sms_playCount;
	}

	public void setSms_playCount(int sms_playCount) {
		this.sms_playCount = sms_playCount;
	}

	public String getSms_unicom() {
		return sms_unicom;
	}

	public void setSms_unicom(String sms_unicom) {
		this.sms_unicom = sms_unicom;
	}

	public String getSms_musicPlayTime() {
		return sms_musicPlayTime;
	}

	public void setSms_musicPlayTime(String sms_musicPlayTime) {
		this.sms_musicPlayTime = sms_musicPlayTime;
	}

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

	public String getSms_tag() {
		return sms_tag;
	}

	public void setSms_tag(String sms_tag) {
		this.sms_tag = sms_tag;
	}

	/**
	 * The alarm_ accessors repeat the same pattern and touch only alarm_ fields.
	 */
	public String getAlarm_uuid() {
		return alarm_uuid;
	}

	public void setAlarm_uuid(String alarm_uuid) {
		this.alarm_uuid = alarm_uuid;
	}

	public String getAlarm_musicName() {
		return alarm_musicName;
	}

	public void setAlarm_musicName(String alarm_musicName) {
		this.alarm_musicName = alarm_musicName;
	}

	public String getAlarm_uploadTime() {
		return alarm_uploadTime;
	}

	public void setAlarm_uploadTime(String alarm_uploadTime) {
		this.alarm_uploadTime = alarm_uploadTime;
	}

	public String getAlarm_url() {
		return alarm_url;
	}

	public void setAlarm_url(String alarm_url) {
		this.alarm_url = alarm_url;
	}

	public String getAlarm_shortURL() {
		return alarm_shortURL;
	}

	public void setAlarm_shortURL(String alarm_shortURL) {
		this.alarm_shortURL = alarm_shortURL;
	}

	public String getAlarm_chinatelecom() {
		return alarm_chinatelecom;
	}

	public void setAlarm_chinatelecom(String alarm_chinatelecom) {
		this.alarm_chinatelecom = alarm_chinatelecom;
	}

	public String getAlarm_chinamobile() {
		return alarm_chinamobile;
	}

	public void setAlarm_chinamobile(String alarm_chinamobile) {
		this.alarm_chinamobile = alarm_chinamobile;
	}

	public long getAlarm_size() {
		return alarm_size;
	}

	public void setAlarm_size(long alarm_size) {
		this.alarm_size = alarm_size;
	}

	public String getAlarm_author() {
		return alarm_author;
	}

	public void setAlarm_author(String alarm_author) {
		this.alarm_author = alarm_author;
	}

	public int getAlarm_playCount() {
		return alarm_playCount;
	}

	public void setAlarm_playCount(int alarm_playCount) {
		this.alarm_playCount = alarm_playCount;
	}

	public String getAlarm_unicom() {
		return alarm_unicom;
	}

	public void setAlarm_unicom(String alarm_unicom) {
		this.alarm_unicom = alarm_unicom;
	}

	public String getAlarm_musicPlayTime() {
		return alarm_musicPlayTime;
	}

	public void setAlarm_musicPlayTime(String alarm_musicPlayTime) {
		this.alarm_musicPlayTime = alarm_musicPlayTime;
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

	public String getAlarm_tag() {
		return alarm_tag;
	}

	public void setAlarm_tag(String alarm_tag) {
		this.alarm_tag = alarm_tag;
	}

	/**
	 * Icon accessors, one pair per slot, store and return the given string unchanged.
	 */
	public String getCall_icon() {
		return call_icon;
	}

	public void setCall_icon(String call_icon) {
		this.call_icon = call_icon;
	}

	public String getSms_icon() {
		return sms_icon;
	}

	public void setSms_icon(String sms_icon) {
		this.sms_icon = sms_icon;
	}

	public String getAlarm_icon() {
		return alarm_icon;
	}

	public void setAlarm_icon(String alarm_icon) {
		this.alarm_icon = alarm_icon;
	}

	/**
	 * Prints only the header fields and the MusicInfo list; none of the call_, sms_, alarm_ or
	 * icon values appear, so output from this method shows no slot details.
	 */
	@Override
	public String toString() {
		// Null fields print as "null" through string concatenation, and the list is rendered by
		// its own toString, which calls toString on each entry. For example, a package with only
		// uuid "a1" set prints "RingtonePackageDetailModel [uuid=a1, title=null, titleImg=null,
		// imgUrl=null, name=null, createTime=null, musicInfo=null]". The label is not the class
		// name, which matters when searching logs.
		return "RingtonePackageDetailModel [uuid=" + uuid + ", title=" + title
				+ ", titleImg=" + titleImg + ", imgUrl=" + imgUrl + ", name="
				+ name + ", createTime=" + createTime + ", musicInfo="
				+ musicInfo + "]";
	}

}
