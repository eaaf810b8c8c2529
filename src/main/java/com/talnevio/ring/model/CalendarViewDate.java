package com.talnevio.ring.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * 该类是用于CalendarView类的使用的model
 * 
 */
public class CalendarViewDate implements Serializable {
	/**
	 * Changing this breaks reading instances serialized with the old value.
	 */
	private static final long serialVersionUID = -4891667374445588992L;
	private int year;
	private int month;
	/**
	 * month is kept zero-based like Calendar.MONTH, but the constructor, setMonth and getMonth use
	 * 1 to 12. For example, passing 3 stores 2, and getMonth returns 3.
	 */
	private int date;
	
	public CalendarViewDate(int year, int month, int date) {
		this.year = year;
		this.month = month - 1;
		this.date = date;
	}
	
	public CalendarViewDate(Calendar ca) {
		this.year = ca.get(Calendar.YEAR);
		this.month = ca.get(Calendar.MONTH);
		this.date = ca.get(Calendar.DATE);
	}
	
	public CalendarViewDate(Date d) {
		// Date counts years from 1900 and months from 0, so this matches the Calendar constructor.
		this.year = d.getYear() + 1900;
		this.month = d.getMonth();
		this.date = d.getDate();
	}
	
	public int getDate() {
		return date;
	}

	public int getMonth() {
		return month + 1;
	}

	public int getYear() {
		return year;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public void setMonth(int month) {
		this.month = month - 1;
	}
	
	public void setYear(int year) {
		this.year = year;
	}
	
	@Override
	public String toString() {
		// Month and day are zero-padded, so month 3, day 5 prints as "-03-05".
		return year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", date);
	}
}
