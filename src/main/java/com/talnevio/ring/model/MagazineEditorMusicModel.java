/*
 * Serializable bean for one song in a magazine entry: author, short description, name, play time,
 * audio URL and rank. Play time is held directly as a double, unlike the text-parsed play times in
 * the other models here, and nothing validates it.
 */
package com.talnevio.ring.model;

import java.io.Serializable;

public class MagazineEditorMusicModel implements Serializable {
	private static final long serialVersionUID = -1049970459139222915L;
	private String author; // 作者
	private String des; // 简单的评论 细致
	private String musicName; // 歌曲名称
	private double musicPlayTime; // 音乐播放时长
	private String musicUrl; // 音乐Url
	/**
	 * Defaults to 0 when unset; nothing in this class orders entries by it.
	 */
	private int sort; // 歌曲排名

	public String getAuthor() {
		return author;
	}

	public String getDes() {
		return des;
	}

	public String getMusicName() {
		return musicName;
	}

	public double getMusicPlayTime() {
		return musicPlayTime;
	}

	public String getMusicUrl() {
		return musicUrl;
	}

	public int getSort() {
		return sort;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public void setMusicPlayTime(double musicPlayTime) {
		this.musicPlayTime = musicPlayTime;
	}

	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

}
