/*
 * Stand-in for the lock-pattern library's controller, which binds the pattern screen
 * (alp_lock_pattern_activity) to its PatternView, both inside LockPatternActivity and embedded in
 * the lockscreen's security view. Written from its callers and the library files beside it.
 *
 * PatternLock.create_pattern: draw at least the minimum dots (DisplayPrefs.getMinWiredDots),
 * Continue, draw the same again, Confirm; the pattern is stored through SecurityPrefs when auto-save
 * is on (SecurityPrefs.isAutoSavePattern) and returned as extra.
 * PatternLock.compare_pattern: the drawing is compared with the stored pattern
 * (SecurityPrefs.getPattern); a match reports RESULT_OK, each miss counts, and at the maximum
 * retries (DisplayPrefs.getMaxRetries) it gives up with RESULT_FAILED. Cancel reports
 * RESULT_CANCELED. A pattern is stored as the dots' digits '1'..'9'.
 */
package group.pals.android.lib.ui.lockpattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvabex.common.IdResources;
import com.zalvabex.common.ResourceIds;

import group.pals.android.lib.ui.lockpattern.prefs.DisplayPrefs;
import group.pals.android.lib.ui.lockpattern.prefs.SecurityPrefs;

import java.util.Arrays;
import java.util.List;

public class LockPatternController implements PatternView.Listener, View.OnClickListener {

    public static final String ACTION_CREATE_PATTERN = "PatternLock.create_pattern";
    public static final String ACTION_COMPARE_PATTERN = "PatternLock.compare_pattern";
    public static final String EXTRA_CONFIRM_SAVED_PATTERN = "PatternLock.confirm_saved_pattern";
    public static final String EXTRA_PATTERN = "PatternLock.pattern";
    public static final String EXTRA_RETRY_COUNT = "PatternLock.retry_count";
    /** Reported when the compare gives up after the maximum retries. */
    public static final int RESULT_FAILED = Activity.RESULT_FIRST_USER + 1;

    private final Context context;
    private final String action;
    private final LockPatternResultListener listener;
    private boolean embedded;
    private boolean confirming;
    private boolean done;
    private int retryCount;
    private char[] firstPattern;
    private char[] newPattern;

    private TextView info;
    private PatternView patternView;
    private Button cancelButton;
    private Button confirmButton;

    public LockPatternController(Context context, String action, LockPatternResultListener listener) {
        this.context = context;
        this.action = action;
        this.listener = listener;
    }

    /** Embedded in another window (the lockscreen): the footer with its buttons is hidden. */
    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    /** Binds the inflated pattern screen; the intent (may be null) carries the caller's extras. */
    public void bind(View root, Intent intent) {
        info = (TextView) root.findViewById(IdResources.alp_textview_info);
        patternView = (PatternView) root.findViewById(IdResources.alp_view_lock_pattern);
        cancelButton = (Button) root.findViewById(IdResources.alp_button_cancel);
        confirmButton = (Button) root.findViewById(IdResources.alp_button_confirm);
        root.findViewById(IdResources.alp_viewgroup_footer).setVisibility(embedded ? View.GONE : View.VISIBLE);

        patternView.setListener(this);
        patternView.setStealthMode(DisplayPrefs.isStealthMode(context));
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        if (isCreate()) {
            info.setText(ResourceIds.alp_msg_draw_an_unlock_pattern);
            confirmButton.setText(ResourceIds.alp_cmd_continue);
            confirmButton.setEnabled(false);
        } else {
            boolean confirmSaved = intent != null && intent.getBooleanExtra(EXTRA_CONFIRM_SAVED_PATTERN, false);
            info.setText(confirmSaved ? ResourceIds.alp_msg_confirm_saved_pattern : ResourceIds.alp_msg_draw_pattern_to_unlock);
            confirmButton.setVisibility(View.GONE);
        }
    }

    private boolean isCreate() {
        return ACTION_CREATE_PATTERN.equals(action);
    }

    private static char[] encode(List<Integer> cells) {
        char[] pattern = new char[cells.size()];
        for (int i = 0; i < pattern.length; i++) {
            pattern[i] = (char) ('1' + cells.get(i));
        }
        return pattern;
    }

    private void finish(int resultCode, Intent data) {
        done = true;
        patternView.setInputEnabled(false);
        listener.onResult(resultCode, data);
    }

    @Override
    public void onPatternStart() {
        info.setText(ResourceIds.alp_msg_release_finger_when_done);
    }

    @Override
    public void onPatternDetected(List<Integer> cells) {
        char[] pattern = encode(cells);
        if (!isCreate()) {
            if (Arrays.equals(pattern, SecurityPrefs.getPattern(context))) {
                finish(Activity.RESULT_OK, null);
                return;
            }
            retryCount++;
            patternView.setWrong(true);
            info.setText(ResourceIds.alp_msg_try_again);
            if (retryCount >= DisplayPrefs.getMaxRetries(context)) {
                finish(RESULT_FAILED, new Intent().putExtra(EXTRA_RETRY_COUNT, retryCount));
            }
        } else if (!confirming) {
            int minDots = DisplayPrefs.getMinWiredDots(context);
            firstPattern = cells.size() < minDots ? null : pattern;
            if (firstPattern == null) {
                patternView.setWrong(true);
                info.setText(context.getString(ResourceIds.alp_msg_connect_4dots, minDots));
            } else {
                info.setText(ResourceIds.alp_msg_pattern_recorded);
            }
            confirmButton.setEnabled(firstPattern != null);
        } else {
            newPattern = Arrays.equals(pattern, firstPattern) ? pattern : null;
            if (newPattern == null) {
                patternView.setWrong(true);
                info.setText(ResourceIds.alp_msg_try_again);
            } else {
                info.setText(ResourceIds.alp_msg_your_new_unlock_pattern);
            }
            confirmButton.setEnabled(newPattern != null);
        }
    }

    @Override
    public void onClick(View v) {
        if (done) {
            return;
        }
        if (v == cancelButton) {
            finish(Activity.RESULT_CANCELED, null);
        } else if (!confirming) {
            confirming = true;
            patternView.clearPattern();
            info.setText(ResourceIds.alp_msg_redraw_pattern_to_confirm);
            confirmButton.setText(ResourceIds.alp_cmd_confirm);
            confirmButton.setEnabled(false);
        } else if (newPattern != null) {
            if (SecurityPrefs.isAutoSavePattern(context)) {
                SecurityPrefs.setPattern(context, newPattern);
            }
            finish(Activity.RESULT_OK, new Intent().putExtra(EXTRA_PATTERN, newPattern));
        }
    }
}
