/*
 * Drives the AM/PM label of a clock layout, found by the resource name am_pm. Every method does
 * nothing when the layout has no such view. The AM and PM strings come from the default locale's
 * date format symbols and are read once at construction.
 */
package com.zalvabex.common;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormatSymbols;

class ClockDisplay{
	private String amString;
	private String pmString;
	private TextView amPmView;
	
	ClockDisplay(View root, Typeface clockFont){
		amPmView = (TextView) root.findViewById(ResourceLookup.getIdByName(root.getContext(), "am_pm"));
		if(amPmView != null && clockFont != null) 
			amPmView.setTypeface(clockFont);
		
		DateFormatSymbols dfs = new DateFormatSymbols();
		String[] amPm = dfs.getAmPmStrings();
		// In the AM/PM strings, index 0 is AM and index 1 is PM.
		amString = amPm[0];
		pmString = amPm[1];
		
	}
	void setTypeface(Typeface pmAmFont) {
		if (amPmView != null)
			amPmView.setTypeface(pmAmFont);
	}

	void setVisible(boolean show) {
		if (amPmView != null) {
			amPmView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	void setAmPmText(boolean am) {
		if (amPmView != null) {
			amPmView.setText(am ? amString : pmString); 
		}
	}
}
