package com.talnevio.ring.model;

import com.talnevio.ring.util.ToolsUtil;

/**
 * 推送铃声model
 */
public class PushMusic {

	/**
	 * Only the implicit no-arg constructor exists, so every String starts null and size and
	 * playCount start at 0 until set.
	 */
	private String		musicId;				// ID
	private String		musicName;
	private String		uploadTime;
	private String		url;					// 原wav地址
	private String		shortURL;
	private String		chinatelecom;
	private String		chinamobile;
	private long		size;					// 文件大小
	private int			playCount;				// 歌路播放次数
	private String		musicPlayTime;			// 歌曲时长
	/**
	 * Pay types are kept as strings, so the codes in these comments must be compared as text, e.g.
	 * "0".equals(value), not as numbers.
	 */
	private String		chinatelecomPayType;	// 中国电信支付类型（0随意点播，无版权；1优先选择不包月的，其次选择包月类型）
	private String		chinamobilePayType;		// 中国移动支付类型（只提供一个月包月功能）
	private String		tag;
	private String		content;
	private String		des;					// 分享语
	private String		unicom;
	private String		author;					// 歌曲作者名字
	private String		icon;					// 缩略图路径

	/**
	 * @return the musicId
	 */
	public String getMusicId() {
		return musicId;
	}

	/**
	 * @param musicId
	 *            the musicId to set
	 */
	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	/**
	 * @return the musicName
	 */
	public String getMusicName() {
		return musicName;
	}

	/**
	 * @param musicName
	 *            the musicName to set
	 */
	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	/**
	 * @return the uploadTime
	 */
	public String getUploadTime() {
		return uploadTime;
	}

	/**
	 * @param uploadTime
	 *            the uploadTime to set
	 */
	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the shortURL
	 */
	public String getShortURL() {
		return shortURL;
	}

	/**
	 * @param shortURL
	 *            the shortURL to set
	 */
	public void setShortURL(String shortURL) {
		this.shortURL = shortURL;
	}

	/**
	 * @return the chinatelecom
	 */
	public String getChinaTelecom() {
		return chinatelecom;
	}

	/**
	 * @param chinatelecom
	 *            the chinatelecom to set
	 */
	public void setChinaTelecom(String chinatelecom) {
		this.chinatelecom = chinatelecom;
	}

	/**
	 * @return the chinamobile
	 */
	public String getChinaMobile() {
		return chinamobile;
	}

	/**
	 * @param chinamobile
	 *            the chinamobile to set
	 */
	public void setChinaMobile(String chinamobile) {
		this.chinamobile = chinamobile;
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
	 * @return the musicPlayTime
	 */
	public double getMusicPlayTime() {
		// Returns 0 when ToolsUtil.isStringNullOrEmpty reports the raw text as absent. Otherwise
		// the text is parsed on every call, e.g. "3.5" gives 3.5, and non-numeric text throws
		// NumberFormatException.
		return (ToolsUtil.isStringNullOrEmpty(musicPlayTime)) ? 0 : Double.parseDouble(musicPlayTime);
	}

	/**
	 * @param musicPlayTime
	 *            the musicPlayTime to set
	 */
	public void setMusicPlayTime(String musicPlayTime) {
		this.musicPlayTime = musicPlayTime;
	}

	/**
	 * @return the chinatelecomPayType
	 */
	public String getChinaTelecomPayType() {
		return chinatelecomPayType;
	}

	/**
	 * @param chinatelecomPayType
	 *            the chinatelecomPayType to set
	 */
	public void setChinaTelecomPayType(String chinatelecomPayType) {
		this.chinatelecomPayType = chinatelecomPayType;
	}

	/**
	 * @return the chinamobilePayType
	 */
	public String getChinaMobilePayType() {
		return chinamobilePayType;
	}

	/**
	 * @param chinamobilePayType
	 *            the chinamobilePayType to set
	 */
	public void setChinaMobilePayType(String chinamobilePayType) {
		this.chinamobilePayType = chinamobilePayType;
	}

	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * @param tag
	 *            the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the des
	 */
	public String getDes() {
		return des;
	}

	/**
	 * @param des
	 *            the des to set
	 */
	public void setDes(String des) {
		// Only des changes here. Unlike MenuDetail.setDes, content is left as it was.
		this.des = des;
	}

	/**
	 * @return the unicom
	 */
	public String getUnicom() {
		return unicom;
	}

	/**
	 * @param unicom
	 *            the unicom to set
	 */
	public void setUnicom(String unicom) {
		this.unicom = unicom;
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
	 * @return the chinatelecom
	 */
	public String getChinatelecom() {
		// This pair and getChinaTelecom/setChinaTelecom share the chinatelecom field, so a write
		// through either spelling is seen by both.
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
		// Shares the chinamobile field with getChinaMobile/setChinaMobile.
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
		// Shares the chinatelecomPayType field with getChinaTelecomPayType/setChinaTelecomPayType.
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
		// Shares the chinamobilePayType field with getChinaMobilePayType/setChinaMobilePayType.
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
}
