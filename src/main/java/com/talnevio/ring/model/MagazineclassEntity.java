/*
 * Groups a list of MusicCollection items under one type name and type ID; a plain mutable bean,
 * not Serializable, with the list stored by reference.
 */
package com.talnevio.ring.model;

import java.util.List;

public class MagazineclassEntity {
	private String type;
	private List<MusicCollection> top;
	private String typeId;
	public List<MusicCollection> getTop() {
		return top;
	}
	public String getType() {
		return type;
	}
	public String getTypeId() {
		return typeId;
	}
	public void setTop(List<MusicCollection> top) {
		this.top = top;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	
}
