/*
 * Stand-in for the lock-pattern library's result listener: LockPatternController
 * reports the outcome of a create or compare through it, as an activity result code
 * and its data. Written from its callers.
 */
package group.pals.android.lib.ui.lockpattern;

import android.content.Intent;

public interface LockPatternResultListener {

    void onResult(int resultCode, Intent data);
}
