/*
 * List adapter of installed home-screen apps, used by a chooser dialog. The constructor queries
 * the package manager once for activities that handle ACTION_MAIN with CATEGORY_HOME and drops
 * those whose package matches the app's own prefixes, so the list is fixed for the adapter's
 * lifetime. getView draws one row's icon and label. selectApp stores the chosen row as the
 * preferred launcher and refreshes the home preference summary on the activity.
 */
package com.zalvabex.common.settings;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvabex.common.IdResources;
import com.zalvabex.common.LayoutResources;

import java.util.ArrayList;
import java.util.List;

class HomeAppAdapter extends BaseAdapter {
    final LockHomeActivity homeActivity;
    private List<ResolveInfo> apps = new ArrayList<ResolveInfo>();

    public HomeAppAdapter(LockHomeActivity activity) {
        this.homeActivity = activity;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // A null result is tolerated and leaves the list empty.
        List<ResolveInfo> resolveList = activity.packageManager.queryIntentActivities(intent, 0);
        if (resolveList != null) {
            for (ResolveInfo info : resolveList) {
                if (!this.isOwnApp(info)) {
                    apps.add(info);
                }
            }
        }
    }

    /**
     * True only when the activity's package name starts with one of the two prefixes below. Any
     * null along the chain counts as not own, so such an entry stays in the list.
     */
    private boolean isOwnApp(ResolveInfo info) {
        boolean result = false;
        if (info != null) {
            if (info.activityInfo != null) {
                String pkgName = info.activityInfo.packageName;
                if (pkgName != null) {
                    if (pkgName.startsWith("com.zalvabex.")
                            || pkgName.startsWith("com.zalvotix.lockscreen.")) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Out-of-range positions, including negative button codes, are ignored. A null activityInfo
     * stores null for both the package and the class. The summary is refreshed right after saving
     * so it shows the new choice.
     */
    public void selectApp(int position) {
        if (position < 0 || position >= apps.size()) {
            return;
        }
        ResolveInfo info = apps.get(position);
        LockscreenSettings.setPreferredLauncher(homeActivity, info.activityInfo != null ?
                info.activityInfo.packageName : null,
                        info.activityInfo != null ? info.activityInfo.name : null);
        this.homeActivity.preferredHomePref.setSummary(this.homeActivity.getHomeLabel());
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0l;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given and inflates the row layout only for new rows. The
        // icon and label are reloaded from the package manager on every call.
        View v = convertView;
        if (v == null) {
            LayoutInflater inflate = LayoutInflater.from(this.homeActivity);
            v = inflate.inflate(LayoutResources.home_item, null);
        }
        ImageView iconView = (ImageView)v.findViewById(IdResources.file_icon);
        TextView textView = (TextView)v.findViewById(IdResources.file_name);

        ResolveInfo info = apps.get(position);
        iconView.setImageDrawable(info.loadIcon(homeActivity.packageManager));
        textView.setText(info.loadLabel(homeActivity.packageManager));
        return v;
    }
}
