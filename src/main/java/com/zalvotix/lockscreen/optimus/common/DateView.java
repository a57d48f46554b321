/*
 * Shows the current date either as one formatted text or split across weekday, day, month and year
 * fields, depending on which child views the layout contains. onFinishInflate reads the date
 * format and the child views, then draws once. A receiver registered while the view is attached
 * redraws on time ticks, time changes and time zone changes, and gaining window focus also
 * redraws. Arabic and Persian locales get their digits replaced, Greek keeps the case of weekday
 * and month names, and all other locales are upper-cased.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.Locale;

/**
 * Displays the date
 */
public class DateView extends RelativeLayout {

	private static final String TAG = DateView.class.getSimpleName();

	/**
	 * Read once in onFinishInflate, so a later change to the system date format setting is not
	 * seen until the view is inflated again.
	 */
	private CharSequence dateFormat;
	private TextView weekView;
	private TextView dayView;
	private TextView monthView;
	private TextView yearView;
	private TextView dateView;

	/**
	 * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
	 */
	private BroadcastReceiver timeReceiver = new DateChangeReceiver(this);

	public DateView(Context context) {
		this(context, null, 0);
	}

	public DateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Character.digit returns 0 to 9 for any decimal digit character and -1 otherwise. Each digit
	 * is therefore replaced by a fixed base code point plus its value, and every other character
	 * is copied. For example, 07 becomes the characters 1632 and 1639.
	 */
	private static String toArabicDigits(String value) {
		char[] converted = new char[value.length()];
		char ch;
		for (int i = 0; i < value.length(); i++) {
			ch = value.charAt(i);
			int digit = Character.digit(ch, 10);
			if (digit >= 0 && digit <= 9) {
				ch = (char) (1632 + digit);
				converted[i] = ch;
			} else {
				converted[i] = value.charAt(i);
			}
		}
		return new String(converted);
	}

	/**
	 * Same mapping as toArabicDigits but with base 1776, so 18 becomes the characters 1777 and
	 * 1784.
	 */
	private static String toPersianDigits(String value) {
		char[] converted = new char[value.length()];
		char ch;
		for (int i = 0; i < value.length(); i++) {
			ch = value.charAt(i);
			int digit = Character.digit(ch, 10);
			if (digit >= 0 && digit <= 9) {
				ch = (char) (1776 + digit);
				converted[i] = ch;
			} else {
				converted[i] = value.charAt(i);
			}
		}
		return new String(converted);
	}

	/**
	 * Uses the system date format setting, or the resource default when that setting is empty. The
	 * three numeric patterns (year-first, month-first and day-first) are swapped for abbreviated
	 * weekday and month forms without a year. Any other pattern is returned unchanged.
	 */
	private String getDateFormat() {
		String dateFormat = Settings.System.getString(getContext().getContentResolver(), Settings.System.DATE_FORMAT);
		if (TextUtils.isEmpty(dateFormat)) {
			dateFormat = getContext().getString(StringResources.abbrev_wday_month_day_no_year);
		}

		if ("yyyy-MM-dd".equals(dateFormat) || "MM-dd-yyyy".equals(dateFormat)) {
			dateFormat = getContext().getString(StringResources.abbrev_wday_abbrev_month_day_no_year);
		} else if ("dd-MM-yyyy".equals(dateFormat)) {
			dateFormat = getContext().getString(StringResources.abbrev_wday_day_abbrev_month_no_year);
		}

		return dateFormat;
	}

	/**
	 * Update the date.
	 */
	void updateDate() {

		final Date date = new Date();

		// Single-field mode; the separate fields are ignored even if they exist.
		if (dateView != null) {
			dateView.setText(DateFormat.format(dateFormat, new Date()));
			return;
		}

		// Without the single date field, all four separate fields must exist, or this throws.
		if (weekView == null || dayView == null || monthView == null || yearView == null) {
			throw new IllegalArgumentException("Week, day, month and year fields are all needed.");
		}

		if (isArabic()) {

			// Arabic and Persian show the month as a number rather than by name.
			weekView.setText(DateFormat.format("EEEE", date).toString().toUpperCase());

			String dd = DateFormat.format("dd", date).toString(); // 18
			dayView.setText(toArabicDigits(dd));

			String month = DateFormat.format("MM", date).toString(); // 07
			monthView.setText(toArabicDigits(month));

			String year = DateFormat.format("yyyy", date).toString(); // 1977
			yearView.setText(toArabicDigits(year));

		} else if (isPersian()) {

			weekView.setText(DateFormat.format("EEEE", date).toString().toUpperCase());

			String day = DateFormat.format("dd", date).toString(); // 18
			dayView.setText(toPersianDigits(day));

			String month = DateFormat.format("MM", date).toString(); // 07
			monthView.setText(toPersianDigits(month));

			String year = DateFormat.format("yyyy", date).toString(); // 1977
			yearView.setText(toPersianDigits(year));

		} else if (isGreek()) {

			// Greek weekday and month names keep their case.
			weekView.setText(DateFormat.format("EEEE", date).toString());
			dayView.setText(DateFormat.format("dd", date).toString().toUpperCase()); // 09
			monthView.setText(DateFormat.format("MMMM", date).toString()); // February
			yearView.setText(DateFormat.format("yyyy", date).toString()); // 1900

		} else {

			weekView.setText(DateFormat.format("EEEE", date).toString().toUpperCase()); // MONDAY
			dayView.setText(DateFormat.format("dd", date).toString().toUpperCase()); // 09
			monthView.setText(DateFormat.format("MMMM", date).toString().toUpperCase()); // FEBRUARY
			yearView.setText(DateFormat.format("yyyy", date).toString().toUpperCase()); // 1900

		}
	}

	/**
	 * Is current locale Arabic.
	 * 
	 * @return true means the language of current locale is Arabic
	 */
	public boolean isArabic() {
		String language = Locale.getDefault().getLanguage();
		return "ar".equals(language);
	}

	/**
	 * Is current locale Persian.
	 * 
	 * @return true means the language of current locale is Persian
	 */
	public boolean isPersian() {
		String language = Locale.getDefault().getLanguage();
		return "fa".equals(language);
	}

	/**
	 * Is current locale Greek.
	 * 
	 * @return true means the language of current locale is Greek
	 */
	public boolean isGreek() {
		String language = Locale.getDefault().getLanguage();
		return "el".equals(language);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

		getContext().registerReceiver(timeReceiver, filter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().unregisterReceiver(timeReceiver);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Read before updateDate runs below, because single-field mode formats with it.
		dateFormat = getDateFormat();
		dayView = (TextView) findViewById(IdResources.day);
		weekView = (TextView) findViewById(IdResources.week);
		yearView = (TextView) findViewById(IdResources.year);
		monthView = (TextView) findViewById(IdResources.month);

		dateView = (TextView) findViewById(IdResources.date);

		if (dateView != null) {
			dateView.setSelected(true);
		}

		updateDate();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			updateDate();
		}
	}
}
