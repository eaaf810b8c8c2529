/*
 * Serializable bean for one editor-written magazine entry: author, title, subtitle, main image, a
 * list of music entries and a list of banner images. Both lists are held by reference, so the list
 * returned by getDetails or getImgs is the stored one and changes to it show in this model; they
 * stay null until set.
 */
package com.talnevio.ring.model;

import java.io.Serializable;
import java.util.List;

public class MagazineEditorModel implements Serializable {
	private static final long serialVersionUID = -6183875455225217475L;
	private String author;
	private List<MagazineEditorMusicModel> details;
	private List<MagazineEditorBannerModel> imgs;
	private String mainImg;
	private String title;
	private String titleSmall;

	public String getAuthor() {
		return author;
	}

	public List<MagazineEditorMusicModel> getDetails() {
		return details;
	}

	public List<MagazineEditorBannerModel> getImgs() {
		return imgs;
	}

	public String getMainImg() {
		return mainImg;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleSmall() {
		return titleSmall;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setDetails(List<MagazineEditorMusicModel> details) {
		this.details = details;
	}

	public void setImgs(List<MagazineEditorBannerModel> imgs) {
		this.imgs = imgs;
	}

	public void setMainImg(String mainImg) {
		this.mainImg = mainImg;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleSmall(String titleSmall) {
		this.titleSmall = titleSmall;
	}

}
