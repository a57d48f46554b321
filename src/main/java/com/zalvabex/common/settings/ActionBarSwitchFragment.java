/*
 * A preference fragment base that puts an on/off Switch in the host activity's action bar and
 * passes toggles to onSwitchToggled, which subclasses override. The switch is created in
 * onActivityCreated and attached as the action bar's custom view in onStart, so setSwitchChecked
 * can only be used after onActivityCreated has run.
 */
package com.zalvabex.common.settings;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Switch;

import com.zalvabex.common.DimenResourceIds;

@SuppressLint("NewApi")
public class ActionBarSwitchFragment extends PreferenceFragment implements OnCheckedChangeListener {
	private Switch switchWidget;
	
	/**
	 * The listener is already attached, so a call that changes the state also reaches
	 * onSwitchToggled, just as a user toggle would.
	 */
	protected void setSwitchChecked(boolean checked) {
		switchWidget.setChecked(checked);
	}
	
	/**
	 * Does nothing here; subclasses override it to react to the new state.
	 */
	protected void onSwitchToggled(boolean isChecked) { }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final Activity activity = getActivity();
		
		switchWidget = new Switch(activity);
		// A right padding from a dimension resource keeps the switch off the edge of the action
		// bar.
		int padding = activity.getResources().getDimensionPixelSize(DimenResourceIds.action_bar_switch_padding);
		switchWidget.setPadding(0, 0, padding, 0);
		
		switchWidget.setOnCheckedChangeListener(this);
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == switchWidget)
			onSwitchToggled(isChecked);
	}
	@Override
	public void onStart() {
		super.onStart();
		final Activity activity = getActivity();
		ActionBar ab = activity.getActionBar();
		// Turns on only the custom view display option and leaves the other action bar options
		// unchanged.
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
		ActionBar.LayoutParams lp = 
		new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		ab.setCustomView(switchWidget, lp);
	}
}
