/*
 * Stand-in for the lock-pattern library's activity: shows alp_lock_pattern_activity and runs
 * LockPatternController for the intent's action (PatternLock.create_pattern or
 * PatternLock.compare_pattern); the controller's result becomes this activity's result.
 */
package group.pals.android.lib.ui.lockpattern;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvabex.common.LayoutResources;
import com.zalvabex.common.ResourceIds;

public class LockPatternActivity extends Activity implements LockPatternResultListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean create = LockPatternController.ACTION_CREATE_PATTERN.equals(getIntent().getAction());
        setTitle(create ? ResourceIds.alp_activity_title_choose_your_pattern
                : ResourceIds.alp_activity_title_confirm_your_pattern);
        View root = getLayoutInflater().inflate(LayoutResources.alp_lock_pattern_activity, null);
        setContentView(root);
        LockPatternController controller = new LockPatternController(this, getIntent().getAction(), this);
        controller.setEmbedded(false);
        controller.bind(root, getIntent());
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
