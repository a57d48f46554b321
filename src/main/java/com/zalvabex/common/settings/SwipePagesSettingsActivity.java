/*
 * An empty FragmentHostActivity. Its launching intent must still supply the fragment extra.
 */
package com.zalvabex.common.settings;

public class SwipePagesSettingsActivity extends FragmentHostActivity {
}
