/*
 * Renders a month grid inside a ViewFlipper. drawFrame builds one page holding a weekday title row
 * (Sunday first) and a body of six rows by seven columns of day cells. setCalendarDate fills those
 * cells with the month held in startDay, padding with greyed days from the previous and next
 * months. Marks and highlight backgrounds live in two maps keyed by each date's toString(), and
 * the add and remove methods redraw immediately. A tap on a cell is resolved back to its row,
 * column and date and forwarded to OnCalendarClickListener.
 */
package com.talnevio.ring.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talnevio.ring.R;
import com.talnevio.ring.model.CalendarViewDate;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CalendarView extends ViewFlipper implements
		GestureDetector.OnGestureListener {
	/** 每页行数 */
	private int ROWS_TOTAL = 6;
	/** 每页列数 */
	private int COLS_TOTAL = 7;
	/** 标题背景色 */
	public static final int COLOR_BG_WEEK_TITLE = Color.parseColor("#FCFCFC");
	/** 标题字色 */
	public static final int COLOR_TX_WEEK_TITLE = Color.parseColor("#ffcc3333");
	/** 当月日期字色 */
	public static final int COLOR_TX_THIS_MONTH_DAY = Color.parseColor("#aa564b4b");
	/** 非当月日期字色 */
	public static final int COLOR_TX_OTHER_MONTH_DAY = Color.parseColor("#ffcccccc");// 淡灰
	/** 今日日期字色 */
	public static final int COLOR_TX_THIS_DAY = Color.parseColor("#ff008000");// 绿
	/** 今日日期背景色 */
	public static final int COLOR_BG_THIS_DAY = Color.parseColor("#ffcccccc");// 淡灰
	/** 日历背景色 */
	public static final int COLOR_BG_CALENDAR = Color.parseColor("#FCFCFC");

	/**
	 * Read from the historyscore_tb dimension in drawFrame, then scaled by 1.2 for the gap under
	 * the title row and by 1.3 for the marker size in setMarker; init calls drawFrame before
	 * setCalendarDate, so it is set before any marker is drawn.
	 */
	private float tb;
	/** 星期标题 */
	private String[] weekday = { "日", "一", "二", "三", "四", "五", "六" };

	/** 记号图片 */
	private Map<String, Integer> marksMap = new HashMap<String, Integer>();
	/** 日期背景色 */
	private Map<String, Integer> dayBgColorMap = new HashMap<String, Integer>();

	/**
	 * The page getDateView walks: child 0 is the title row and child 1 the body; init points it at
	 * firstCalendar.
	 */
	private LinearLayout currentCalendar;
	private LinearLayout firstCalendar;
	/**
	 * thisDay is the day labelled "今天" and the source of the getCalendar* getters; startDay is set
	 * to day 1 of the displayed month wherever it is assigned and drives setCalendarDate.
	 */
	private Calendar thisDay;
	private Calendar startDay;

	/** 当前月中的日历 */
	private int calendarYear;
	/**
	 * Zero-based like Calendar.MONTH; these three fields are written only by
	 * showCalendar(CalendarViewDate).
	 */
	private int calendarMonth;
	private int calendarDay;

	/**
	 * Sized from ROWS_TOTAL and COLS_TOTAL, which are declared above because instance initialisers
	 * run in textual order; setCalendarDate fills every cell, including days borrowed from
	 * adjacent months.
	 */
	CalendarViewDate dates[][] = new CalendarViewDate[ROWS_TOTAL][COLS_TOTAL];

	public CalendarView(Context context) {
		super(context);
		init();
	}

	public CalendarView(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	/** 初始化日历 */
	private void init() {
		this.setBackgroundColor(COLOR_BG_CALENDAR);
		thisDay = Calendar.getInstance(Locale.getDefault());// 获取当前日期

		firstCalendar = new LinearLayout(getContext());// 第一页
		firstCalendar.setOrientation(LinearLayout.VERTICAL);
		firstCalendar.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// The page must be added and its cells built before setCalendarDate runs, because
		// getDateView reaches cells through currentCalendar's children.
		currentCalendar = firstCalendar;
		this.addView(firstCalendar);
		drawFrame(firstCalendar);

		startDay = Calendar.getInstance(Locale.getDefault());// 本月第一天
		// Day 1 of the current month; its weekday decides how many leading cells belong to the
		// previous month.
		startDay.set(thisDay.get(Calendar.YEAR),
				thisDay.get(Calendar.MONTH), 1);

		setCalendarDate();
	}

	/**
	 * 绘制日历框架
	 * 
	 * @param calendar
	 *            日历页
	 */
	private void drawFrame(LinearLayout calendar) {
		LinearLayout titleLayout = new LinearLayout(getContext());
		titleLayout.setBackgroundColor(COLOR_BG_WEEK_TITLE);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		// With zero heights and weights of 0.5 for the title and 7.0 for the body, the title gets
		// about 1/15 of the page and the body's six rows share the rest equally.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0, 0.5f);
		tb = getResources().getDimension(R.dimen.historyscore_tb);
		param.setMargins(0, 0, 0, (int) (tb * 1.2));
		titleLayout.setLayoutParams(param);
		calendar.addView(titleLayout);

		// Column order follows the weekday array, so column 0 is Sunday, matching
		// Calendar.DAY_OF_WEEK where Sunday is 1.
		for (int col = 0; col < COLS_TOTAL; col++) {
			TextView week = new TextView(getContext());
			week.setGravity(Gravity.CENTER);
			week.setText(weekday[col]);
			week.setTextColor(COLOR_TX_WEEK_TITLE);
			param = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT,
					1.0f);
			week.setLayoutParams(param);
			titleLayout.addView(week);
		}

		LinearLayout bodyLayout = new LinearLayout(getContext());
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0, 7.0f));
		calendar.addView(bodyLayout);

		for (int row = 0; row < ROWS_TOTAL; row++) {
			LinearLayout lineLayout = new LinearLayout(getContext());
			lineLayout.setOrientation(LinearLayout.HORIZONTAL);
			lineLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 0, 1.0f));
			bodyLayout.addView(lineLayout);
			for (int col = 0; col < COLS_TOTAL; col++) {
				RelativeLayout dateLayout = new RelativeLayout(getContext());
				dateLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
						LayoutParams.FILL_PARENT, 1.0f));
				dateLayout.setBackgroundResource(R.drawable.calendar_day_bg);
				lineLayout.addView(dateLayout);
				// Cells start empty; setCalendarDate adds the day TextView as child 0 and
				// setMarker may add a marker as child 1.
				dateLayout.setOnClickListener(new DayClickListener());
			}
		}
	}

	private class DayClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Finds the tapped cell by comparing references against every cell of the current
			// page; no callback fires when no listener is set.
			for (int row = 0; row < ROWS_TOTAL; row++) {
				for (int col = 0; col < COLS_TOTAL; col++) {
					RelativeLayout dateView = getDateView(row, col);

					if (v == dateView) {
						CalendarViewDate cDate = dates[row][col];
						if (cDate != null) {
							if (onCalendarClickListener != null) {
								onCalendarClickListener.onCalendarClick(row,
										col, cDate);
							}
							break;
						}

					}

				}
			}

		}

	}

	/** 设置日历信息 */
	private void setCalendarDate() {
		// k runs from 1 for Sunday to 7 for Saturday, so k - 1 leading cells are taken by the
		// previous month.
		int k = startDay.get(Calendar.DAY_OF_WEEK);
		int thisMonthDay = 1;
		int dateNum = getDateNum(startDay.get(Calendar.YEAR),
				startDay.get(Calendar.MONTH));
		int nextMonthDay = 1;

		for (int row = 0; row < ROWS_TOTAL; row++) {
			for (int col = 0; col < COLS_TOTAL; col++) {
				// The whole leading run is filled in one pass when the loop reaches cell (0,0).
				if (row == 0 && col == 0 && k != 1) {
					// 如果这个月的第一天，不是礼拜天，将上个月的日期填上
					int year;
					int month;

					// January's previous month is December of the previous year.
					if (startDay.get(Calendar.MONTH) == 0) {
						year = startDay.get(Calendar.YEAR) - 1;
						month = 11;
					} else {
						year = startDay.get(Calendar.YEAR);
						month = startDay.get(Calendar.MONTH) - 1;
					}

					// Example: the month starts on a Wednesday (k = 4) and the previous month has
					// 30 days, so temp = 30 - 3 + 1 = 28 and the cells show 28, 29, 30.
					int temp = getDateNum(year, month) - (k - 1) + 1;// 上个月需要显示的第一天

					for (int col1 = 0; col1 < (k - 1); col1++) {
						int viewDate = temp + col1;
						RelativeLayout currentView = getDateView(0, col1);
						currentView.setGravity(Gravity.CENTER);
						TextView tx;
						// TextViews are created on the first fill and reused afterwards, so a
						// redraw only changes text, colours and backgrounds.
						if (currentView.getChildCount() > 0) {
							tx = (TextView) currentView.getChildAt(0);
						} else {
							LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
									LayoutParams.FILL_PARENT,
									LayoutParams.FILL_PARENT);
							tx = new TextView(getContext());
							tx.setLayoutParams(param);
							tx.setGravity(Gravity.CENTER);
							currentView.addView(tx);
						}
						tx.setText(Integer.toString(viewDate));
						tx.setTextColor(COLOR_TX_OTHER_MONTH_DAY);
						Calendar temCal = Calendar.getInstance(Locale
								.getDefault());
						temCal.set(year, month, viewDate);
						dates[0][col1] = new CalendarViewDate(temCal);
						if (dayBgColorMap.get(dates[0][col1].toString()) != null) {
							tx.setBackgroundResource(dayBgColorMap.get(dates[0][col1]
											.toString()));
						} else {
							tx.setBackgroundColor(Color.TRANSPARENT);
						}
						setMarker(currentView, 0, col1);

					}
					// The loop's col++ then lands on column k - 1: with k = 4, col becomes 2 and
					// the next pass handles column 3, the first day of this month.
					col = k - 2;

				} else {// 本月日期
					RelativeLayout currentView = getDateView(row, col);
					currentView.setGravity(Gravity.CENTER);
					TextView tx;
					if (currentView.getChildCount() > 0) {
						tx = (TextView) currentView.getChildAt(0);
					} else {
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.FILL_PARENT);
						tx = new TextView(getContext());
						tx.setLayoutParams(param);
						tx.setGravity(Gravity.CENTER);
						currentView.addView(tx);
					}

					// Six rows give 42 cells and at most 31 + 6 = 37 are needed, so the remaining
					// cells continue into the next month from day 1.
					if (thisMonthDay <= dateNum) {// 本月
						Calendar temCal = Calendar.getInstance(Locale
								.getDefault());
						temCal.set(startDay.get(Calendar.YEAR),
								startDay.get(Calendar.MONTH), thisMonthDay);
						dates[row][col] = new CalendarViewDate(temCal);
						tx.setText(Integer.toString(thisMonthDay));

						// Today is matched on day, month and year against thisDay, so after
						// showCalendar(day) the given day carries the "今天" label.
						if ((thisDay.get(Calendar.DAY_OF_MONTH) == thisMonthDay)
								&& (thisDay.get(Calendar.MONTH) == startDay
										.get(Calendar.MONTH))
								&& (thisDay.get(Calendar.YEAR) == startDay
										.get(Calendar.YEAR))) {
							// 今天
							tx.setText("今天");
							tx.setTextColor(COLOR_TX_WEEK_TITLE);
							tx.setBackgroundColor(Color.TRANSPARENT);
						} else {
							tx.setTextColor(COLOR_TX_THIS_MONTH_DAY);
							tx.setBackgroundColor(Color.TRANSPARENT);
						}
						// A highlighted day overrides the colours set just above with white text
						// over the drawable from dayBgColorMap.
						if (dayBgColorMap.get(dates[row][col].toString()) != null) {
							tx.setTextColor(Color.WHITE);
							tx.setBackgroundResource(dayBgColorMap.get(dates[row][col].toString()));// 设置日期背景色
						}
						setMarker(currentView, row, col);
						thisMonthDay++;
					} else {// 不是本月
						Calendar temCal = Calendar.getInstance(Locale
								.getDefault());
						// December's next month is January of the following year.
						if (startDay.get(Calendar.MONTH) == 11) {
							temCal.set(startDay.get(Calendar.YEAR) + 1, 0,
									nextMonthDay);
							dates[row][col] = new CalendarViewDate(temCal);
						} else {
							temCal.set(startDay.get(Calendar.YEAR),
									startDay.get(Calendar.MONTH) + 1,
									nextMonthDay);
							dates[row][col] = new CalendarViewDate(temCal);
						}
						tx.setText(Integer.toString(nextMonthDay));
						tx.setTextColor(COLOR_TX_OTHER_MONTH_DAY);
						if (dayBgColorMap.get(dates[row][col].toString()) == null) {
							tx.setBackgroundColor(Color.TRANSPARENT);
						} else {
							tx.setBackgroundResource(dayBgColorMap.get(dates[row][col].toString()));
						}
						setMarker(currentView, row, col);
						nextMonthDay++;
					}
				}
			}
		}
	}

	/**
	 * 显示日历
	 * 
	 * @param day
	 *            指定日历
	 */
	public void showCalendar(CalendarViewDate day) {
		this.calendarYear = day.getYear();
		// getMonth() is reduced by one to fit Calendar's zero-based month.
		this.calendarMonth = day.getMonth() - 1;
		this.calendarDay = day.getDate();
		this.thisDay.set(calendarYear, calendarMonth, calendarDay);
		this.startDay.set(calendarYear, calendarMonth, 1);
		setCalendarDate();
	}

	/**
	 * 显示日历
	 * 
	 */
	public void showCalendar() {
		// Resets thisDay to the real current date and shows its month; the existing startDay
		// object is reused and only its fields change.
		thisDay = Calendar.getInstance(Locale.getDefault());
		startDay.set(thisDay.get(Calendar.YEAR),
				thisDay.get(Calendar.MONTH), 1);
		setCalendarDate();
	}

	/** 获得当前的年 */
	public int getCalendarYear() {
		return this.thisDay.get(Calendar.YEAR);
	}

	/** 获得当前的月 */
	public int getCalendarMonth() {
		// Adding one turns Calendar's zero-based month into the range 1 to 12.
		return this.thisDay.get(Calendar.MONTH) + 1;
	}

	/** 获得当前的日 */
	public int getCalendarDate() {
		return this.thisDay.get(Calendar.DAY_OF_MONTH);
	}

	/** 添加一个记号 */
	public void addMark(CalendarViewDate day) {
		// Every mark uses the same drawable; equal toString() values from different
		// CalendarViewDate instances map to the same entry.
		marksMap.put(day.toString(), R.drawable.calendar_bg_tag);

		setCalendarDate();
	}

	public void addMarks(List<CalendarViewDate> days) {
		// Redraws once after all entries are stored, rather than once per day.
		for (int i = 0; i < days.size(); i++) {
			marksMap.put(days.get(i).toString(),
					R.drawable.calendar_bg_tag);
		}
		setCalendarDate();
	}

	public void removeMark(CalendarViewDate day) {
		marksMap.remove(day.toString());

		setCalendarDate();
	}

	/** 删除所有的记号 */
	public void removeAllMarks() {
		marksMap.clear();
		setCalendarDate();
	}

	public void setCalendarDayBackground(CalendarViewDate day) {
		// Values here are drawable resource ids passed to setBackgroundResource; setting the same
		// day again just overwrites its entry.
		dayBgColorMap.put(day.toString(), R.drawable.calendar_date_focused);
		setCalendarDate();
	}

	public void setCalendarDaysBackground(List<CalendarViewDate> days) {
		for (int i = 0; i < days.size(); i++) {
			dayBgColorMap.put(days.get(i).toString(),
					R.drawable.calendar_date_focused);
		}

		setCalendarDate();
	}

	/** 删除日期背景色 */
	public void removeCalendarDayBgColor(CalendarViewDate day) {
		dayBgColorMap.remove(day.toString());
		setCalendarDate();
	}

	/** 删除所有的背景色 */
	public void removeAllBgColor() {
		dayBgColorMap.clear();
		setCalendarDate();
	}

	/**
	 * 获取日历中的日期
	 */

	public CalendarViewDate getDate(int row, int col) {
		// row must be 0 to 5 and col 0 to 6, otherwise an ArrayIndexOutOfBoundsException is
		// thrown.
		return dates[row][col];
	}

	/**
	 * 判断响应的日期是否被标记
	 * 
	 * @return true 标记 false 非标记
	 */
	public boolean hasMarked(CalendarViewDate day) {
		if (marksMap.get(day.toString()) != null) {
			return true;
		} else {
			return false;
		}
	}

	/** 删除全部数据 */
	public void clearAll() {
		// Clears both maps without redrawing, so the grid keeps its old marks and backgrounds
		// until something next calls setCalendarDate.
		this.marksMap.clear();
		this.dayBgColorMap.clear();
	}

	/** 设置记号显示与否 */
	private void setMarker(RelativeLayout currentView, int row, int col) {
		// Relies on child 0 being the day TextView and child 1 the marker, so two or more children
		// mean a marker is already shown.
		int childNum = currentView.getChildCount();
		if (marksMap.get(dates[row][col].toString()) != null) {

			if (childNum >= 2) {/**
								 * Do nothing
								 */
			} else {
				// The marker is a square of tb × 1.3 pixels pinned to the cell's bottom-right
				// corner with a 1-pixel inset.
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (tb * 1.3),
						(int) (tb * 1.3));
				param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				param.setMargins(0, 0, 1, 1);
				ImageView marker = new ImageView(getContext());
				marker.setImageResource(marksMap.get(dates[row][col].toString()));
				marker.setLayoutParams(param);
				marker.setBackgroundResource(R.drawable.calendar_bg_tag);
				currentView.addView(marker);

			}

		} else {
			// An unmarked day drops the marker left over from whatever date the cell showed
			// before.
			if (childNum > 1) {
				currentView.removeView(currentView.getChildAt(1));
			}
		}

	}

	/** 获得本月的天数 */
	private int getDateNum(int year, int month) {
		Calendar temCal = Calendar.getInstance(Locale.getDefault());
		// clear() resets the other fields so getActualMaximum depends only on year and month; e.g.
		// month 1 gives 28 or 29 depending on the year.
		temCal.clear();
		temCal.set(Calendar.YEAR, year);
		temCal.set(Calendar.MONTH, month);
		return temCal.getActualMaximum(Calendar.DAY_OF_MONTH);// 返回几天
	}

	/** 获得日期所在view */
	private RelativeLayout getDateView(int row, int col) {
		// Child 1 is the body because drawFrame adds the title row first.
		LinearLayout bodyLayout = (LinearLayout) this.currentCalendar
				.getChildAt(1);
		LinearLayout lineLayout = (LinearLayout) bodyLayout.getChildAt(row);
		RelativeLayout dateView = (RelativeLayout) lineLayout.getChildAt(col);
		return dateView;
	}

	/**
	 * Left-pads to 2 or 4 characters: addZero(7, 2) gives "07" and addZero(42, 4) gives "0042";
	 * longer numbers or any other length come back unpadded, e.g. addZero(123, 2) gives "123".
	 */
	public static String addZero(int number, int length) {
		if (length == 2) {
			if (number < 10) {
				return "0" + number;
			}
		} else if (length == 4) {
			if (number < 10) {
				return "000" + number;
			} else if (number < 100 && number >= 10) {
				return "00" + number;
			} else if (number < 1000 && number >= 100) {
				return "0" + number;
			}
		}
		return number + "";
	}

	/**
	 * None of the gesture callbacks acts, and those that return a value return false, so no
	 * gesture is consumed here.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	/**
	 * Package-visible and read by DayClickListener; while it is null, taps produce no callback.
	 */
	OnCalendarClickListener onCalendarClickListener;

	/**
	 * 点击事件的Listener
	 */
	public OnCalendarClickListener getOnCalendarClickListener() {
		return onCalendarClickListener;
	}

	public void setOnCalendarClickListener(
			OnCalendarClickListener onCalendarClickListener) {
		this.onCalendarClickListener = onCalendarClickListener;
	}

	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	public OnCalendarDateChangedListener getOnCalendarDateChangedListener() {
		return onCalendarDateChangedListener;
	}

	public void setOnCalendarDateChangedListener(
			OnCalendarDateChangedListener onCalendarDateChangedListener) {
		this.onCalendarDateChangedListener = onCalendarDateChangedListener;
	}

	/**
	 * 点击日历事件的接口
	 */
	public interface OnCalendarClickListener {
		/**
		 * 点击日历回调的接口
		 * 
		 * @param row
		 *            第几行
		 * @param col
		 *            第几列
		 * @param date
		 *            对应的时间
		 */
		public void onCalendarClick(int row, int col, CalendarViewDate date);
	}

	/**
	 * 月份改变的事件的接口
	 */
	public interface OnCalendarDateChangedListener {

		public void onCalendarDateChanged(int year, int month);
	}

	/**
	 * 获取当日日历
	 */
	public Calendar getThisday() {
		// Returns the internal Calendar itself, so changes the caller makes alter which day is
		// labelled today at the next redraw.
		return thisDay;
	}
	
	/**
	 * 设置当日日历
	 * @param thisDay
	 */
	public void setThisday(Calendar thisDay) {
		// Replaces the reference without redrawing.
		this.thisDay = thisDay;
	}

	public Map<String, Integer> getDayBgColorMap() {
		return dayBgColorMap;
	}

	public void setDayBgColorMap(Map<String, Integer> dayBgColorMap) {
		// Replaces the map object itself, so later add and remove calls write into the caller's
		// map; the grid changes only at the next redraw.
		this.dayBgColorMap = dayBgColorMap;
	}
}
