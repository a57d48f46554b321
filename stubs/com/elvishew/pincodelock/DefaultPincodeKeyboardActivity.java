/*
 * Stand-in for the PIN keypad library's activity: shows pincode_keyboard and runs
 * PincodeKeyboardController with the intent's extra "type" (0 set, 3 verify); the controller ends
 * it with RESULT_OK on success, back cancels.
 */
package com.elvishew.pincodelock;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.zalvabex.common.LayoutResources;

public class DefaultPincodeKeyboardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(LayoutResources.pincode_keyboard, null);
        setContentView(root);
        new PincodeKeyboardController(root, this, getIntent().getIntExtra("type", PincodeKeyboardController.TYPE_VERIFY));
    }
}
