package com.talnevio.ring.model;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录联系人: one phone row of a contact, with its pinyin spelling for sorting.
 */
public class Contacts implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	private String nameSpelling;
	private String tel;
	private String currentRingtone;
	private boolean selected;
	private boolean appInstalled;
	private boolean right;
	private List<ContactData> contactDataList;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The name shown in the list, which the contact search matches. */
	public String getDisplayName() {
		return name;
	}

	public String getNameSpelling() {
		return nameSpelling;
	}

	public void setNameSpelling(String nameSpelling) {
		this.nameSpelling = nameSpelling;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCurrentRingtone() {
		return currentRingtone;
	}

	public void setCurrentRingtone(String currentRingtone) {
		this.currentRingtone = currentRingtone;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isAppInstalled() {
		return appInstalled;
	}

	public void setAppInstalled(boolean appInstalled) {
		this.appInstalled = appInstalled;
	}

	public boolean getRight() {
		return right;
	}

	public List<ContactData> getContactDataList() {
		return contactDataList;
	}

	public boolean hasContactData() {
		return contactDataList != null && !contactDataList.isEmpty();
	}
}
