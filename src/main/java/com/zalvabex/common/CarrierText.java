/*
 * Builds the lockscreen carrier label from the SIM state, SIM name and operator name. On attach it
 * registers a SimStateReceiver for SIM-state and SPN broadcasts and fills the text at once from
 * TelephonyManager. updateText maps the raw state to a SimState in toSimState and picks a message
 * in textForState, then swaps in the user's saved text when the label type selects it.
 * onFinishInflate loads the shared separator and hides the view when the label type is 0.
 */
package com.zalvabex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalvabex.common.settings.LockscreenSettings;

public class CarrierText extends TextView {
    /**
     * Static, so it is shared by all instances and reloaded by each onFinishInflate; joinText
     * appends it, so it must be loaded before two non-empty parts are joined.
     */
    private static CharSequence separator;
    private BroadcastReceiver receiver = new SimStateReceiver(this);
    private StatusTextHelper textSource;

    /**
     * A missing SIM on a device that is not yet provisioned maps to SimMissingLocked. Any other
     * state maps straight from the TelephonyManager constant, with UNKNOWN, ABSENT and unlisted
     * values all becoming SimMissing; for example PIN_REQUIRED gives SimLocked.
     */
    private SimState toSimState(int simState) {
        SimState res;
        boolean missingUnprovisioned = false;
        if (isDeviceProvisioned() || simState != TelephonyManager.SIM_STATE_ABSENT) {
            missingUnprovisioned = false;
        } else {
            missingUnprovisioned = true;
        }
        if (missingUnprovisioned) {
            res = SimState.SimMissingLocked;
        } else {
            switch (simState) {
                case TelephonyManager.SIM_STATE_READY:
                    res = SimState.Normal;
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    res = SimState.SimMissing;
                    break;
                case TelephonyManager.SIM_STATE_ABSENT:
                    res = SimState.SimMissing;
                    break;
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    res = SimState.SimLocked;
                    break;
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    res = SimState.SimPukLocked;
                    break;
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    res = SimState.NetworkLocked;
                    break;
                default:
                    res = SimState.SimMissing;
                    break;
            }
        }
        return res;
    }

    /**
     * Null or empty parts are dropped: ("Carrier", "") gives "Carrier", two parts give name,
     * separator, number, and neither gives "".
     */
    private static CharSequence joinText(CharSequence simName, CharSequence simNumber) {
        boolean hasSimName = true;
        boolean hasSimNumber = true;
        CharSequence text = null;
        if (TextUtils.isEmpty(simName)) {
            hasSimName = false;
        }

        if (TextUtils.isEmpty(simNumber)) {
            hasSimNumber = false;
        }

        if (hasSimName && hasSimNumber) {
            text = new StringBuilder().append(simName).append(separator).
                append(simNumber).toString();
        } else if (hasSimName) {
            text = simName;
        } else if (hasSimNumber) {
            text = simNumber;
        } else {
            text = "";
        }
        return text;
    }

    private boolean isDeviceProvisioned() {
        // A missing DEVICE_PROVISIONED secure setting defaults to 0 and counts as not provisioned.
        return android.provider.Settings.Secure.getInt(
                    getContext().getContentResolver(),
                    android.provider.Settings.Secure.DEVICE_PROVISIONED, 0) != 0;
    }

    /**
     * When textSource reports unavailable, only the state message is shown; otherwise the SIM name
     * is appended through joinText.
     */
    private CharSequence maybeCombine(CharSequence primary, CharSequence secondary) {
        return textSource.isAvailable()
            ? joinText(primary, secondary)
            : primary;
    }

    final CharSequence getDefaultPlmn() {
        return getContext().getResources()
            .getText(ResourceIds.lockscreen_carrier_default);
    }

    /**
     * Each state other than Normal shows a resource message, possibly joined with simName; Normal
     * shows only name and number. SimMissing and SimMissingLocked share the same short message.
     */
    private CharSequence textForState(int simState, CharSequence simName,
            CharSequence simNumber) {
        CharSequence carrierTip = null;
        SimState state = toSimState(simState);
        switch (state) {
            case SimMissing:
                carrierTip = maybeCombine(getContext().getText(
                            ResourceIds.lockscreen_missing_sim_message_short), simName);
                break;
            case SimMissingLocked:
                carrierTip = maybeCombine(getContext().getText(
                            ResourceIds.lockscreen_missing_sim_message_short), simName);
                break;
            case SimPukLocked:
                carrierTip = maybeCombine(getContext().getText(
                            ResourceIds.lockscreen_sim_puk_locked_message), simName);
                break;
            case SimLocked:
                carrierTip = maybeCombine(getContext().getText(
                            ResourceIds.lockscreen_sim_locked_message), simName);
                break;
            case Normal:
                carrierTip = joinText(simName, simNumber);
                break;
            case NetworkLocked:
                carrierTip = maybeCombine(getContext().getText(
                            ResourceIds.lockscreen_network_locked_message), simName);
                break;
        }
        return carrierTip;
    }

    protected void updateText(int simState, CharSequence simName, CharSequence simNumber) {
        CharSequence carrierTip = textForState(simState, simName, simNumber);
        // textForState runs even when the saved custom label takes its place.
        int carrierLabelType = LockscreenSettings.getCarrierTextType(getContext());
        // 2: user-defined carrier label
        if (carrierLabelType == 2) {
            setText(LockscreenSettings.getSavedCarrierText(getContext()));
        } else {
            setText(carrierTip);
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SIM_STATE_CHANGED");
        intentFilter.addAction("android.provider.Telephony.SPN_STRINGS_UPDATED");
        getContext().registerReceiver(receiver, intentFilter);

        TelephonyManager tm = (TelephonyManager)getContext()
            .getSystemService(Context.TELEPHONY_SERVICE);
        // Fills the label right away instead of waiting for a broadcast; simName is null, so the
        // operator name fills the second slot and error states show only their message.
        updateText(tm.getSimState(), null, tm.getSimOperatorName());
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(receiver);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        separator = getResources().getString(ResourceIds.kg_text_message_separator);
        setSelected(true);

        int carrierLabelType = LockscreenSettings.getCarrierTextType(getContext());
        // 0: carrier label hidden
        if (carrierLabelType == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public CarrierText(Context context) {
        this(context, null);
    }

    public CarrierText(Context context, AttributeSet attr) {
        super(context, attr);
        textSource = new StatusTextHelper(getContext());
    }
}
