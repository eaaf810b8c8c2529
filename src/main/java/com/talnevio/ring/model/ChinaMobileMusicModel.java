/*
 * Plain mutable bean holding one tone record's type, ID, price, names with their letter forms,
 * singer and validity, read and written through matching getters and setters. All eight fields are
 * Strings and nothing parses or checks them, so a caller reading price or toneValidDay must
 * convert the text itself. Unlike most models in this package it does not implement Serializable.
 */
package com.talnevio.ring.model;

public class ChinaMobileMusicModel {
	private String toneType;
	private String toneID;
	private String price;
	private String toneName;
	/**
	 * Each name has a parallel Letter field that is set on its own; nothing keeps the two in step.
	 */
	private String toneNameLetter;
	private String singerName;
	private String singerNameLetter;
	private String toneValidDay;

	public String getPrice() {
		return price;
	}

	public String getSingerName() {
		return singerName;
	}

	public String getSingerNameLetter() {
		return singerNameLetter;
	}

	public String getToneID() {
		return toneID;
	}

	public String getToneName() {
		return toneName;
	}

	public String getToneNameLetter() {
		return toneNameLetter;
	}

	public String getToneType() {
		return toneType;
	}

	public String getToneValidDay() {
		return toneValidDay;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSingerName(String singerName) {
		this.singerName = singerName;
	}

	public void setSingerNameLetter(String singerNameLetter) {
		this.singerNameLetter = singerNameLetter;
	}

	public void setToneID(String toneID) {
		this.toneID = toneID;
	}

	public void setToneName(String toneName) {
		this.toneName = toneName;
	}

	public void setToneNameLetter(String toneNameLetter) {
		this.toneNameLetter = toneNameLetter;
	}

	public void setToneType(String toneType) {
		this.toneType = toneType;
	}

	public void setToneValidDay(String toneValidDay) {
		this.toneValidDay = toneValidDay;
	}

}
