/*
 * Runs the lock security flows under Robolectric. It covers choosing a pattern or a PIN from the
 * security settings, the check that settings demands when a lock already exists, and unlocking
 * from the lockscreen or from a bare security view. store seeds the three values every test
 * depends on: the type in config, the pattern in the pattern library's prefs and the PIN in the
 * package's _pincode prefs. draw turns dot indices into touch events over the laid-out pattern
 * view, and pressKeys clicks keypad buttons by id; both idle the main looper afterwards. Results
 * of started activities are passed back by hand with receiveResult, and Result counts unlock
 * outcomes.
 */
package com.zalvabex.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zalvotix.lockscreen.optimus.crystal.PreferenceRows.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elvishew.pincodelock.DefaultPincodeKeyboardActivity;
import com.zalvabex.common.AnimRes;
import com.zalvabex.common.ArrayResourceIds;
import com.zalvabex.common.IdResources;
import com.zalvabex.common.KeyguardActivity;
import com.zalvabex.common.LayoutResources;
import com.zalvabex.common.ResourceIds;
import com.zalvabex.common.settings.SecurityPreferenceActivity;
import com.zalvotix.lockscreen.optimus.crystal.CrystalKeyguardActivity;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;
import group.pals.android.lib.ui.lockpattern.PatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null pattern reaches the library as null, and a null PIN removes the key, as
     * SharedPreferences does for a null string. Type 0 with both null is the no-lock start state.
     */
    private void store(int type, String pattern, String pin) {
        app.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit().putInt("security_type", type).commit();
        group.pals.android.lib.ui.lockpattern.prefs.SecurityPrefs.setPattern(app, pattern == null ? null : pattern.toCharArray());
        app.getSharedPreferences(app.getPackageName() + "_pincode", Context.MODE_MULTI_PROCESS).edit()
                .putString("pincode", pin).commit();
    }

    private SecurityPreferenceActivity openSettings() {
        // Idles after setup so anything posted during start-up has run before the test reads the
        // started activities.
        SecurityPreferenceActivity activity = Robolectric.buildActivity(SecurityPreferenceActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Drags a finger over the dots (0..8, row by row) of the pattern view inside target. */
    private static void draw(View target, int... cells) {
        // Events go to target, so positions are made relative to target's window origin rather
        // than the pattern view's own origin.
        PatternView view = find(target, PatternView.class);
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        target.getLocationInWindow(origin);
        // Each dot sits in the middle of its third of the padded width. A zero width means the
        // view was never laid out, and every event would then fall at one corner.
        float cell = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        assertTrue("pattern view laid out", cell > 0);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Example: with a 300 px content width, no padding and the view at target's origin,
            // cell is 100. Dot 5 (column 2, row 1) then lands at x 250, y 150.
            float x = at[0] - origin[0] + view.getPaddingLeft() + (cells[i] % 3 + 0.5f) * cell;
            float y = at[1] - origin[1] + view.getPaddingTop() + (cells[i] / 3 + 0.5f) * cell;
            // The first dot gets DOWN and later dots get MOVE, with event times 1 ms apart. An UP
            // at the last dot, 1 ms later, ends the drawing.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == cells.length - 1) {
                target.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search that returns the first view of the type, root included, or null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void pressKeys(View root, String keys) {
        for (char key : keys.toCharArray()) {
            // 'c' is clear, 'd' is delete, and a digit maps to key 0's id plus that digit. For
            // example, '7' gives pincode_keyboard_0 + 7, which relies on the ten digit ids being
            // consecutive.
            int id = key == 'c' ? IdResources.pincode_keyboard_clr : key == 'd' ? IdResources.pincode_keyboard_del
                    : IdResources.pincode_keyboard_0 + (key - '0');
            root.findViewById(id).performClick();
        }
        idle();
    }

    private static View decor(Activity activity) {
        // Searching from the decor view covers the whole window, not just the content view.
        return activity.getWindow().getDecorView();
    }

    /** Records what the security view reports. */
    static class Result implements AuthCallback {
        /**
         * Each callback only increments its counter, so tests can check for exactly one success or
         * failure, or none.
         */
        int success;
        int failure;

        @Override
        public void onSuccess() {
            success++;
        }

        @Override
        public void onFailure() {
            failure++;
        }
    }

    private KeyguardSecurityView showSecurity(Result result) {
        // Inflates the secured view into a plain host activity, outside any lockscreen, and starts
        // unlocking against the stored type.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KeyguardSecurityView view = (KeyguardSecurityView) LayoutInflater.from(host)
                .inflate(LayoutResources.keyguard_secured_view, null);
        host.setContentView(view);
        view.startUnlock(result);
        idle();
        return view;
    }

    // Job 1: settings -> pattern row -> draw twice -> saved, type 1; a different second drawing is refused.
    @Test
    public void setPattern() {
        // No lock is set, so settings opens on its rows without first asking for a check.
        store(0, null, null);
        SecurityPreferenceActivity settings = openSettings();
        click(settings, "security_pattern");
        // The pattern row starts the library's create action for a result. The test builds that
        // activity from the same intent and returns its result by hand.
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("PatternLock.create_pattern", started.intent.getAction());
        LockPatternActivity lock = Robolectric.buildActivity(LockPatternActivity.class, started.intent).setup().get();
        idle();
        View root = decor(lock);
        // The first drawing is dots 0, 1, 2, 5: the top row, then middle right. A second drawing
        // ending at 4 differs, so try-again shows and confirm stays disabled.
        draw(root, 0, 1, 2, 5);
        assertEquals(app.getString(ResourceIds.alp_msg_pattern_recorded), text(root, IdResources.alp_textview_info));
        root.findViewById(IdResources.alp_button_confirm).performClick();
        draw(root, 0, 1, 2, 4);
        assertEquals(app.getString(ResourceIds.alp_msg_try_again), text(root, IdResources.alp_textview_info));
        assertFalse(root.findViewById(IdResources.alp_button_confirm).isEnabled());
        // The matching drawing enables confirm, and confirming finishes with OK. Once settings
        // gets the result, the type becomes 1, the pattern is stored as the characters 1236 and
        // settings closes.
        draw(root, 0, 1, 2, 5);
        root.findViewById(IdResources.alp_button_confirm).performClick();
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(lock).getResultIntent());
        assertEquals(1, SecurityPreferenceActivity.getSecurityType(app));
        assertArrayEquals("1236".toCharArray(), group.pals.android.lib.ui.lockpattern.prefs.SecurityPrefs.getPattern(app));
        assertTrue(settings.isFinishing());
    }

    // Job 2: settings -> PIN row -> four digits twice -> saved, type 2; a mismatch is refused.
    @Test
    public void setPin() {
        store(0, null, null);
        SecurityPreferenceActivity settings = openSettings();
        click(settings, "security_pin");
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(DefaultPincodeKeyboardActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity keypad = Robolectric.buildActivity(DefaultPincodeKeyboardActivity.class, started.intent).setup().get();
        View root = decor(keypad);
        // A first four-digit entry asks for re-entry. A different second entry shows the wrong-PIN
        // message and keeps the keypad open.
        pressKeys(root, "1234");
        assertEquals(app.getString(ResourceIds.pincode_re_enter_pincode), text(root, IdResources.pincode_user_message));
        pressKeys(root, "1235");
        assertEquals(app.getString(ResourceIds.pincode_wrong_pincode), text(root, IdResources.pincode_user_message));
        assertFalse(keypad.isFinishing());
        // Eight keys: a new first entry and then its matching repeat. The keypad finishes with OK,
        // and settings then stores type 2.
        pressKeys(root, "12341234");
        assertTrue(keypad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(keypad).getResultCode());
        shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(2, SecurityPreferenceActivity.getSecurityType(app));
    }

    // Job 3: with a pattern set, settings first asks for it; then show-pattern and none are stored.
    @Test
    public void changeSecurityAfterVerifyingPattern() {
        store(1, "1236", null);
        SecurityPreferenceActivity settings = openSettings();
        // With a pattern set, opening settings starts the compare action at once, flagged to
        // confirm the saved pattern, before any row is touched.
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("PatternLock.compare_pattern", started.intent.getAction());
        assertTrue(started.intent.getBooleanExtra("PatternLock.confirm_saved_pattern", false));
        LockPatternActivity lock = Robolectric.buildActivity(LockPatternActivity.class, started.intent).setup().get();
        idle();
        // Drawing the stored pattern returns OK, and passing that back leaves settings open for
        // changes.
        draw(decor(lock), 0, 1, 2, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertFalse(settings.isFinishing());

        // The row's checked state before the click must equal stealth mode after it. Stealth mode
        // is therefore always the opposite of the row's new state.
        boolean visible = ((android.preference.CheckBoxPreference) settings.findPreference("show_pattern")).isChecked();
        click(settings, "show_pattern");
        assertEquals(visible, group.pals.android.lib.ui.lockpattern.prefs.DisplayPrefs.isStealthMode(app));
        // Choosing none stores type 0 and closes settings.
        click(settings, "security_none");
        assertEquals(0, SecurityPreferenceActivity.getSecurityType(app));
        assertTrue(settings.isFinishing());
    }

    // Job 3 (PIN): the check is the keypad with type 3; a failed check closes settings, type kept.
    @Test
    public void pinCheckFirstAndFailedCheckClosesSettings() {
        store(2, null, "4321");
        SecurityPreferenceActivity settings = openSettings();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        // With a PIN set, the check is the keypad started with type 3.
        assertEquals(3, started.intent.getIntExtra("type", -1));
        Activity keypad = Robolectric.buildActivity(DefaultPincodeKeyboardActivity.class, started.intent).setup().get();
        // A wrong PIN keeps the keypad open. The cancelled result settings then receives closes
        // it, and the stored type stays 2.
        pressKeys(decor(keypad), "1111");
        assertFalse(keypad.isFinishing());
        shadowOf(settings).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(settings.isFinishing());
        assertEquals(2, SecurityPreferenceActivity.getSecurityType(app));
    }

    /** The lockscreen as the service starts it, with an unlock request (a swipe) made on it. */
    private KeyguardActivity lockscreenUnlockRequest(Result result) {
        // Built with the lockscreen action, as the service starts it. requestUnlock then brings up
        // the security window, with an idle after each step.
        KeyguardActivity lock = Robolectric.buildActivity(CrystalKeyguardActivity.class,
                new Intent(KeyguardActivity.getLockscreenAction(app))).setup().get();
        idle();
        lock.requestUnlock(true, result);
        idle();
        return lock;
    }

    private KeyguardSecurityView securityWindow() {
        // The security view is a separate window added through the window manager, so it is found
        // among the shadow window manager's views, not inside the activity.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v instanceof KeyguardSecurityView) {
                return (KeyguardSecurityView) v;
            }
        }
        throw new AssertionError("no security window");
    }

    // Job 4 (pattern): an unlock request shows the pattern; a wrong one stays locked, the right one unlocks.
    @Test
    public void unlockWithPattern() {
        store(1, "1236", null);
        Result result = new Result();
        KeyguardActivity lock = lockscreenUnlockRequest(result);
        KeyguardSecurityView view = securityWindow();
        assertEquals(View.VISIBLE, view.getVisibility());
        // Dots 0, 3, 6, 7 (down the left column, then bottom middle) are wrong: try-again shows
        // and no callback fires.
        draw(view, 0, 3, 6, 7);
        assertEquals(app.getString(ResourceIds.alp_msg_try_again), text(view, IdResources.alp_textview_info));
        assertEquals(0, result.success + result.failure);
        draw(view, 0, 1, 2, 5);
        assertEquals(1, result.success);
        // The activity finishes only after the view's unlock delay, so looper time is advanced by
        // exactly that amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(view.getUnlockDelay()));
        assertTrue(lock.isFinishing());
    }

    // Job 4 (PIN): the keypad; a wrong PIN shakes and vibrates and stays, the right one unlocks.
    @Test
    public void unlockWithPin() {
        store(2, null, "4321");
        Result result = new Result();
        KeyguardActivity lock = lockscreenUnlockRequest(result);
        KeyguardSecurityView view = securityWindow();
        // A wrong PIN shows the message and vibrates with as many timings as the shake-vibrate
        // array resource holds. No success is reported and the lockscreen stays.
        pressKeys(view, "4320");
        assertEquals(app.getString(ResourceIds.pincode_wrong_pincode), text(view, IdResources.pincode_user_message));
        long[] vibration = shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
        assertEquals(app.getResources().getIntArray(ArrayResourceIds.pincode_anim_shake_vibrate_pattern).length,
                vibration.length);
        assertEquals(0, result.success);
        assertFalse(lock.isFinishing());
        pressKeys(view, "4321");
        assertEquals(1, result.success);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(view.getUnlockDelay()));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void patternGivesUpAfterMaxRetries() {
        store(1, "1236", null);
        Result result = new Result();
        KeyguardSecurityView view = showSecurity(result);
        // Four wrong drawings report nothing. The fifth reports one failure, after which even the
        // right pattern reports no success.
        for (int i = 0; i < 4; i++) {
            draw(view, 0, 3, 6, 7);
        }
        assertEquals(0, result.failure);
        draw(view, 0, 3, 6, 7);
        assertEquals(1, result.failure);
        draw(view, 0, 1, 2, 5);
        assertEquals(0, result.success);
    }

    @Test
    public void unknownSecurityTypeUnlocksAtOnce() {
        // Type 5 is answered with an immediate success and no child views, even though both a
        // pattern and a PIN are stored.
        store(5, "1236", "4321");
        Result result = new Result();
        KeyguardSecurityView view = showSecurity(result);
        assertEquals(1, result.success);
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void upClosesSettingsWithSlideOut() {
        store(0, null, null);
        SecurityPreferenceActivity settings = openSettings();
        // The action bar home item closes settings with the push-right-out exit animation.
        assertTrue(shadowOf(settings).clickMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
        assertEquals(AnimRes.push_right_out, shadowOf(settings).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void tooFewDotsAreRefused() {
        LockPatternActivity lock = Robolectric.buildActivity(LockPatternActivity.class,
                new Intent("PatternLock.create_pattern")).setup().get();
        idle();
        View root = decor(lock);
        // Three dots are under the minimum of four. The message is formatted with 4, and confirm
        // stays disabled.
        draw(root, 0, 1, 2);
        assertEquals(app.getString(ResourceIds.alp_msg_connect_4dots, 4), text(root, IdResources.alp_textview_info));
        assertFalse(root.findViewById(IdResources.alp_button_confirm).isEnabled());
    }

    @Test
    public void pinKeypadDeleteAndClear() {
        store(2, null, "4321");
        Activity keypad = Robolectric.buildActivity(DefaultPincodeKeyboardActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        // "12c" clears to empty, "439d" leaves 43, then "21" completes 4321, the stored PIN, so
        // the type-3 check finishes.
        pressKeys(decor(keypad), "12c439d21");
        assertTrue(keypad.isFinishing());
    }
}
