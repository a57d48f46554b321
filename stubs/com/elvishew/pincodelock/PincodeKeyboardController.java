/*
 * Stand-in for the PIN keypad library's keypad controller, bound to an inflated pincode_keyboard:
 * digit keys fill the four dots, CLR clears them, DEL removes the last digit. Type 0 sets a PIN
 * (enter, then re-enter; a mismatch starts over), any other type (3) verifies against the stored
 * PIN. A wrong entry shows its message, shakes the dots and vibrates. On success the listener is
 * told and, when a host activity is given, that activity ends with RESULT_OK.
 */
package com.elvishew.pincodelock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvabex.common.ArrayResourceIds;
import com.zalvabex.common.DrawableResourceIds;
import com.zalvabex.common.IdResources;
import com.zalvabex.common.IntegerResources;
import com.zalvabex.common.ResourceIds;

public class PincodeKeyboardController implements View.OnClickListener {

    public static final int TYPE_SET = 0;
    public static final int TYPE_VERIFY = 3;
    private static final int LENGTH = 4;
    private static final int[] DIGIT_IDS = {IdResources.pincode_keyboard_0, IdResources.pincode_keyboard_1,
            IdResources.pincode_keyboard_2, IdResources.pincode_keyboard_3, IdResources.pincode_keyboard_4,
            IdResources.pincode_keyboard_5, IdResources.pincode_keyboard_6, IdResources.pincode_keyboard_7,
            IdResources.pincode_keyboard_8, IdResources.pincode_keyboard_9};
    private static final int[] DOT_IDS = {IdResources.pincode_pin_dot_1, IdResources.pincode_pin_dot_2,
            IdResources.pincode_pin_dot_3, IdResources.pincode_pin_dot_4};

    private final Context context;
    private final ViewGroup root;
    private final Activity host;
    private final int type;
    private final StringBuilder digits = new StringBuilder();
    private final TextView message;
    private String firstPin;
    private PincodeResultListener listener;

    public PincodeKeyboardController(ViewGroup root, Activity host, int type) {
        this.context = root.getContext();
        this.root = root;
        this.host = host;
        this.type = type;
        message = (TextView) root.findViewById(IdResources.pincode_user_message);
        for (int id : DIGIT_IDS) {
            root.findViewById(id).setOnClickListener(this);
        }
        root.findViewById(IdResources.pincode_keyboard_clr).setOnClickListener(this);
        root.findViewById(IdResources.pincode_keyboard_del).setOnClickListener(this);
        message.setText(ResourceIds.pincode_enter_pincode);
        updateDots();
    }

    public void setListener(PincodeResultListener listener) {
        this.listener = listener;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_pincode", Context.MODE_MULTI_PROCESS);
    }

    private void updateDots() {
        for (int i = 0; i < LENGTH; i++) {
            ((ImageView) root.findViewById(DOT_IDS[i])).setImageResource(i < digits.length()
                    ? DrawableResourceIds.pincode_pin_dot_has_digit : DrawableResourceIds.pincode_pin_dot_empty);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdResources.pincode_keyboard_clr) {
            digits.setLength(0);
        } else if (id == IdResources.pincode_keyboard_del) {
            if (digits.length() > 0) {
                digits.setLength(digits.length() - 1);
            }
        } else if (digits.length() < LENGTH) {
            for (int i = 0; i < DIGIT_IDS.length; i++) {
                if (DIGIT_IDS[i] == id) {
                    digits.append(i);
                }
            }
        }
        updateDots();
        if (digits.length() == LENGTH) {
            String pin = digits.toString();
            digits.setLength(0);
            updateDots();
            onPinEntered(pin);
        }
    }

    private void onPinEntered(String pin) {
        if (type != TYPE_SET) {
            if (pin.equals(prefs(context).getString("pincode", null))) {
                succeed();
            } else {
                refuse();
            }
        } else if (firstPin == null) {
            firstPin = pin;
            message.setText(ResourceIds.pincode_re_enter_pincode);
        } else if (firstPin.equals(pin)) {
            prefs(context).edit().putString("pincode", pin).commit();
            succeed();
        } else {
            firstPin = null;
            refuse();
        }
    }

    private void succeed() {
        if (listener != null) {
            listener.onPincodeAccepted(type);
        }
        if (host != null) {
            host.setResult(Activity.RESULT_OK);
            host.finish();
        }
    }

    private void refuse() {
        message.setText(ResourceIds.pincode_wrong_pincode);
        TranslateAnimation shake = new TranslateAnimation(0, 20, 0, 0);
        shake.setDuration(context.getResources().getInteger(IntegerResources.pincode_anim_shake_duration));
        shake.setInterpolator(new CycleInterpolator(3));
        root.findViewById(IdResources.pincode_pin_dot_group).startAnimation(shake);
        int[] pattern = context.getResources().getIntArray(ArrayResourceIds.pincode_anim_shake_vibrate_pattern);
        long[] timings = new long[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            timings[i] = pattern[i];
        }
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(timings, -1);
    }
}
