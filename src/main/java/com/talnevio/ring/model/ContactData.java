package com.talnevio.ring.model;

import java.io.Serializable;

/**
 * 联系人的一条号码数据.
 */
public class ContactData implements Serializable {
	private static final long serialVersionUID = 1L;
}
