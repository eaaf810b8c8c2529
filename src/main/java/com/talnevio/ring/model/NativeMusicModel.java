/*
 * Describes one song found on local storage: name, singer, absolute path, size, play time, a
 * last-modified value and the first pinyin letter used for sorting. Play time is stored directly
 * as a double, so, unlike MusicInfo, no accessor parses text. The class is not Serializable.
 */
package com.talnevio.ring.model;

/**
 * 本地音乐model
 * 
 */
public class NativeMusicModel {
	private String name;
	private String author;
	private String absolutePath;// 本地歌曲路径
	private long size;
	private double playTime;
	private long lastModified;
	private String sortLetter;// 拼音第一个字母

	public String getAbsolutePath() {
		return absolutePath;
	}

	public String getAuthor() {
		return author;
	}

	public long getLastModified() {
		return lastModified;
	}

	public String getName() {
		return name;
	}

	public double getPlayTime() {
		return playTime;
	}

	public long getSize() {
		return size;
	}

	/**
	 * Returns null until setSortLetter is called; nothing here derives the letter from the name.
	 */
	public String getSortLetter() {
		return sortLetter;
	}

	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlayTime(double playTime) {
		this.playTime = playTime;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}
}
